/*
 * Tests the local templates side of the LanmeTix window: the table of template folders, its
 * language, tag and search filters, the details pane, the row popup menu, starting a game server
 * and EditableMap's loading rules. openWithTemplates writes three template folders through
 * Ui.template and opens the window, and visibleIds reads back which maps the filtered and possibly
 * sorted table shows. popupItem and clickPopup open a table row's popup by calling its
 * TablePopupListener with a right-button release, and MapLibraryTest reuses them for the online
 * table.
 */
package lanmetix.lanmetix.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.junit.Test;

import GUI.StartGUI;
import lanmetix.maps.EditableMap;
import lanmetix.table.CompositeIcon;
import lanmetix.table.MapTable;
import lanmetix.table.TablePopupListener;
import testsupport.Ui;

public class MapWindowTest {
    /**
     * castle's info has two names, a version, an English description and a worldInfoURL, which the
     * Detailed info popup item must open.
     */
    private static final String CASTLE = "name_en=Castle\nname_de=Burg\nauthor=Alice\nmapVersion=1.2\ncreationdate=01/02/2026\n"
            + "description_en=A castle\nworldInfoURL=http://info.example/castle\n";

    /**
     * Writes three templates (castle in two languages with tags 1 and 3, farm in English without
     * tags, and one without a named language), starts the tool and opens the local templates.
     */
    private static GUILanmeTix openWithTemplates() throws Exception {
        Ui.freshFolder(true);
        Ui.template("castle", CASTLE, "tag1=1\ntag2=3\n");
        Ui.template("farm", "name_en=Farm\nauthor=Bob\ncreationdate=01/02/2026\n", "");
        // This template has no name line and so fails EditableMap.load, which is why the lists
        // below hold only castle and farm.
        Ui.template("nameless", "author=Nobody\ndescription_en=No name\n", "tag1=2\n");
        return Ui.onEdt(() -> {
            StartGUI gui = new StartGUI();
            gui.setVisible(true);
            gui.showWindow(1, 0);
            return gui.getLanmeTix();
        });
    }

    private static List<String> visibleIds(MapTable table) {
        List<String> ids = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Sorting and filtering reorder view rows, so each row is converted to its model index
            // before the map is read; the ids are then sorted so asserts do not depend on table
            // order.
            ids.add(table.getLeftMapAt(table.convertRowIndexToModel(row)).getUniqueId());
        }
        java.util.Collections.sort(ids);
        return ids;
    }

    private static void select(GUILanmeTix window, String id) throws Exception {
        Ui.onEdt(() -> window.getLeftTable().selectRowByName(id));
    }

    /**
     * Right-clicks the selected row and returns the popup menu's items by their text.
     */
    static JMenuItem popupItem(MapTable table, String text) throws Exception {
        // The last TablePopupListener among the table's mouse listeners is used; null stays if the
        // table has none.
        TablePopupListener listener = null;
        for (java.awt.event.MouseListener candidate : table.getMouseListeners()) {
            if (candidate instanceof TablePopupListener) {
                listener = (TablePopupListener) candidate;
            }
        }
        final TablePopupListener popupListener = listener;
        // The event lands 5 pixels inside column 1 of the selected row, so the listener opens the
        // popup for that row.
        java.awt.Rectangle cell = table.getCellRect(table.getSelectedRow(), 1, true);
        JPopupMenu menu = Ui.onEdt(() -> {
            // Calling mouseReleased directly builds the popup without a real mouse press on
            // screen.
            popupListener.mouseReleased(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON3_DOWN_MASK,
                    cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON3));
            // The listener keeps the menu it built in its popupMenu field, so reading it after the
            // call gives this row's items.
            return Ui.field(popupListener, "popupMenu");
        });
        for (java.awt.Component item : menu.getComponents()) {
            if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text)) {
                return (JMenuItem) item;
            }
        }
        // null means the row's popup has no item with this exact text, which tests use to show an
        // item is missing.
        return null;
    }

    static void clickPopup(MapTable table, String text) throws Exception {
        JMenuItem item = popupItem(table, text);
        Ui.onEdt(() -> {
            item.doClick();
            return null;
        });
    }

    @Test(timeout = 60000)
    public void listsLoadableTemplatesWithTagsNameAndAgeOrTheNoMapsMessage() throws Exception {
        GUILanmeTix window = openWithTemplates();
        MapTable table = window.getLeftTable();
        // nameless fails to load and is never listed.
        assertEquals(java.util.Arrays.asList("castle", "farm"), visibleIds(table));
        // The model index of castle, found by unique id, since model order need not follow folder
        // names.
        int castle = table.getLeftModel().getMaps().indexOf(table.getLeftModel().getMaps().stream().filter(m -> ((EditableMap) m).getUniqueId().equals("castle")).findFirst().get());
        // Column 0 holds one icon per tag, two for castle's tags 1 and 3.
        assertEquals(2, ((CompositeIcon) table.getLeftModel().getValueAt(castle, 0)).icons.length);
        assertEquals("Castle", table.getLeftModel().getValueAt(castle, 1));
        assertEquals(table.getLeftMapAt(castle).getAgeDays(), table.getLeftModel().getValueAt(castle, 2));

        // With every template folder gone, a refresh leaves the table empty and its first column
        // header becomes the no-maps message.
        for (File dir : new File("worlds/localworlds").listFiles()) {
            veltavel.global.util.EduUtils.deleteDirectory(dir.getPath());
        }
        Ui.onEdt(() -> {
            window.getController().refreshLocalTable();
            return null;
        });
        assertEquals("No maps found", table.getColumnName(0));
    }

    @Test(timeout = 60000)
    public void theLanguageComboHidesMapsWithoutThatLanguageAndNamesThem() throws Exception {
        GUILanmeTix window = openWithTemplates();
        Ui.onEdt(() -> {
            window.leftLanguageCombo.setSelectedItem("Deutsch");
            return null;
        });
        assertEquals(java.util.Arrays.asList("castle"), visibleIds(window.getLeftTable()));
        // With Deutsch selected only castle remains, and column 1 shows its German name Burg.
        assertEquals("Burg", window.getLeftTable().getValueAt(0, 1));
    }

    @Test(timeout = 60000)
    public void filterRulesForTagsAndEachSearchKind() throws Exception {
        GUILanmeTix window = openWithTemplates();
        MapTable table = window.getLeftTable();
        // Tag combo index = tag + 1 here: index 2 (tag 1) keeps castle, index 1 (tag 0) keeps the
        // untagged farm, index 3 (tag 2) keeps nothing since nameless is not loaded, and index 0
        // keeps all; upper-case author text still finds farm, and blank search text filters
        // nothing.
        String[][] cases = {
            // tag combo index, search-by index, search text, expected ids
            {"2", "0", "", "castle"}, {"1", "0", "", "farm"}, {"0", "0", "cas", "castle"},
            {"0", "1", "BOB", "farm"}, {"0", "2", "arm", "farm"}, {"0", "0", "   ", "castle,farm"}, {"3", "0", "", ""},
        };
        for (String[] c : cases) {
            Ui.onEdt(() -> {
                window.leftTagCombo.setSelectedIndex(Integer.parseInt(c[0]));
                window.leftSearchByCombo.setSelectedIndex(Integer.parseInt(c[1]));
                window.leftSearchField.setText(c[2]);
                return null;
            });
            // The joined case fields become the failure message, so a failing row names its
            // inputs.
            assertEquals(String.join("|", c), c[3], String.join(",", visibleIds(table)));
        }
    }

    @Test(timeout = 60000)
    public void selectingAMapShowsItsDetails() throws Exception {
        GUILanmeTix window = openWithTemplates();
        assertFalse(window.startButton.isEnabled());
        // a sorted table still selects the map asked for
        Ui.onEdt(() -> {
            // The table is sorted descending by column 1 first, so selection must go through the
            // view-to-model index mapping.
            window.getLeftTable().setSortOrder(1, javax.swing.SortOrder.DESCENDING);
            return null;
        });
        select(window, "castle");
        String details = window.descriptionPane.getText();
        for (String part : new String[] {"Castle", "Burg", "Alice", "1.2", "A castle"}) {
            assertTrue(part, details.contains(part));
        }
        assertTrue(window.startButton.isEnabled());
        // A local template can be started but not downloaded.
        assertFalse(window.downloadButton.isEnabled());

        // a whole 1024 MB, in a sparse file
        File dateless = Ui.template("dateless", "name_en=Dateless\n", "");
        try (java.io.RandomAccessFile big = new java.io.RandomAccessFile(new File(dateless, "region/big.mca"), "rw")) {
            // setLength makes a sparse file sized 1 GiB (1 << 30 bytes) minus what the folder
            // already holds, so the folder totals exactly 1024 MB and the details must show 1024.
            big.setLength((1L << 30) - veltavel.global.util.EduUtils.getFolderSize(dateless.getPath()));
        }
        Ui.onEdt(() -> {
            window.getController().refreshLocalTable();
            return window.getLeftTable().selectRowByName("dateless");
        });
        assertTrue(window.descriptionPane.getText().contains("Dateless"));
        assertFalse(window.descriptionPane.getText().contains("99999"));
        assertTrue(window.descriptionPane.getText().replaceAll("\\s+", " ").contains("(MB):</b> 1024<"));
    }

    @Test(timeout = 60000)
    public void startRunsAGameServerOnTheSelectedTemplate() throws Exception {
        StartGUI gui = GUI.ServerWizardTestSupport.start();
        Ui.template("castle", CASTLE, "tag1=1\n");
        GUILanmeTix window = Ui.onEdt(() -> {
            gui.showWindow(1, 0);
            gui.getLanmeTix().getController().refreshLocalTable();
            return gui.getLanmeTix();
        });
        select(window, "castle");
        // Ui.click posts the click without waiting, so runServer can collect the game server's
        // output; it must include the template's spawn-animals setting and its region folder.
        String output = GUI.ServerWizardTestSupport.runServer(gui, () -> Ui.click(window.startButton));
        assertTrue(output, output.contains("spawn-animals=true") && output.contains("region"));
    }

    @Test(timeout = 60000)
    public void thePopupMenuOpensExportsFiltersAndDeletes() throws Exception {
        GUILanmeTix window = openWithTemplates();
        MapTable table = window.getLeftTable();
        select(window, "farm");
        // farm's info has no worldInfoURL line, and its popup has no Detailed info item.
        assertEquals(null, popupItem(table, "Detailed info"));
        select(window, "castle");
        String castle = new File("worlds/localworlds/castle").getAbsolutePath();
        for (String item : new String[] {"Detailed info", "Open folder", "Show material", "Export to zip"}) {
            clickPopup(table, item);
        }
        String exported = new File("worlds/exported").getAbsolutePath();
        // Each of the four items records one line in opened.txt: the info URL, the template
        // folder, its VeltaVel/material folder and the export folder.
        Ui.waitFor(() -> Ui.openedLines().size() == 4);
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("http://info.example/castle", castle,
                castle + "/VeltaVel/material", exported)), Ui.openedLines());
        assertTrue(new File("worlds/exported/castle.zip").length() > 0);

        clickPopup(table, "Filter by author");
        assertEquals("Alice", window.leftSearchField.getText());
        // Filter by author copies castle's author into the search field and switches search-by to
        // author, index 1.
        assertEquals(1, window.leftSearchByCombo.getSelectedIndex());
        clickPopup(table, "Filter by tag History");
        // History is castle's tag 3, so its filter selects tag combo index 4.
        assertEquals(4, window.leftTagCombo.getSelectedIndex());

        // YES confirms the delete question; the folder and the model entry must both be gone
        // afterwards.
        List<String> seen = Ui.answer(Ui.press(JOptionPane.YES_OPTION));
        clickPopup(table, "Delete");
        assertTrue(seen.get(0), seen.get(0).contains("delete this map"));
        assertFalse(new File("worlds/localworlds/castle").exists());
        assertFalse(table.getLeftModel().getMaps().stream().anyMatch(m -> ((EditableMap) m).getUniqueId().equals("castle")));
    }

    @Test(timeout = 60000)
    public void refreshLocalTemplatesFindsAFolderAddedByHand() throws Exception {
        GUILanmeTix window = openWithTemplates();
        // Written after the window opened, so only the refresh menu item can make it appear.
        Ui.template("island", "name_en=Island\n", "tag1=2\n");
        Ui.onEdt(() -> {
            Ui.menuItem(window.owner.getJMenuBar(), "Refresh local templates").doClick();
            return null;
        });
        assertEquals(java.util.Arrays.asList("castle", "farm", "island"), visibleIds(window.getLeftTable()));
    }

    @Test(timeout = 60000)
    public void mapInfoShowsTheSelectedMap() throws Exception {
        GUILanmeTix window = openWithTemplates();
        select(window, "castle");
        GUIMapInfo info = Ui.onEdt(() -> {
            ((javax.swing.JButton) Ui.field(window, "mapInfoButton")).doClick();
            // The map info window is kept in the start window's mapInfo field and is read back
            // after the button opened it.
            return Ui.field(window.owner, "mapInfo");
        });
        assertTrue(info.isVisible());
        assertEquals("Map info: Castle", info.getTitle());
        String text = ((javax.swing.JEditorPane) Ui.field(info, "infoPane")).getText();
        // The info text names castle's German name, its tag names and its id.
        assertTrue(text, text.contains("Burg") && text.contains("Mathematics, History") && text.contains("castle"));
    }

    @Test
    public void editableMapLoadRules() throws Exception {
        // No window is opened here, so no password setting is needed.
        Ui.freshFolder(false);
        // A map with only a description and no name line fails to load.
        assertFalse(new EditableMap(Ui.template("a", "description_en=Only a description\n", "")).load());
        EditableMap untagged = new EditableMap(Ui.template("b", "name_de=Nur deutsch\n", ""));
        assertTrue(untagged.load());
        assertEquals(java.util.Arrays.asList("de"), untagged.getLanguages());
        // An empty tag file loads as one tag, "0".
        assertEquals(1, untagged.getTagCount());
        assertEquals("0", untagged.getTag(0));
        EditableMap repeated = new EditableMap(Ui.template("c", "name_en=C\n", "tag1=2\ntag2=4\ntag3=2\ntag5=2\n"));
        assertTrue(repeated.load());
        // Repeated tag values collapse: tags 2, 4, 2, 2 load as two distinct tags, 2 and 4.
        assertEquals(2, repeated.getTagCount());
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("2", "4")), new java.util.HashSet<String>(java.util.Arrays.asList(repeated.getTag(0), repeated.getTag(1))));
    }
}
