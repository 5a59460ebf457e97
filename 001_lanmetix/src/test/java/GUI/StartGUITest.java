/*
 * Tests the main window's start and menus, each test in its own fresh working folder: the
 * teacher-password prompts at first start and on change, the settings keys that hide controls,
 * About and exit confirmation while transfers are pending, the Open menu, switching language, and
 * the tray actions. Ui.answer queues the dialog answers before the action that opens the dialogs.
 * It returns a list that gets one entry for each answer given, holding the dialog's text, so index
 * n belongs to the nth answer. The 60-second timeouts make a dialog left waiting fail the test
 * instead of hanging it.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.Test;

import lanmetix.util.IdHasher;
import testsupport.Ui;
import veltavel.global.Version;
import veltavel.global.util.EduUtils;

public class StartGUITest {
    private static final Integer OK = JOptionPane.OK_OPTION;

    /**
     * Built and shown on the event thread, like the windows in every test.
     */
    private static StartGUI start() throws Exception {
        return Ui.onEdt(() -> {
            StartGUI gui = new StartGUI();
            gui.setVisible(true);
            return gui;
        });
    }

    private static String setting(String key) {
        return EduUtils.readSetting(Ui.SETTINGS, key);
    }

    @Test(timeout = 60000)
    public void firstStartAsksUntilAValidPasswordIsStoredAndTheNextStartAsksNothing() throws Exception {
        // false leaves no teacher password stored, so start() has to ask. With true, the change
        // test below finds a stored one masked as a***.
        Ui.freshFolder(false);
        // Traced: abc (3 characters) and fifteen-chars!! (15) are each refused with Password not
        // set at entries 1 and 3. Cancel leads to Password needed at 5, and abcd is accepted at 7.
        // With the next test taking 14 characters, the accepted lengths here run from 4 to 14.
        List<String> seen = Ui.answer(Ui.type("abc"), Ui.press(OK), Ui.type("fifteen-chars!!"), Ui.press(OK),
                Ui.press(JOptionPane.CANCEL_OPTION), Ui.press(OK), Ui.type("abcd"), Ui.press(OK));
        start();
        assertEquals(8, seen.size());
        assertTrue(seen.get(1), seen.get(1).startsWith("Password not set"));
        assertTrue(seen.get(3), seen.get(3).startsWith("Password not set"));
        assertTrue(seen.get(5), seen.get(5).startsWith("Password needed"));
        assertTrue(seen.get(7), seen.get(7).startsWith("Teacher password changed"));
        // The password is kept as its IdHasher hash, together with its length and first character,
        // which are what the masked prompt shows later.
        assertEquals(IdHasher.hash("abcd"), setting("password"));
        assertEquals("4", setting("password-length"));
        assertEquals("a", setting("password-first-character"));

        // A second start finds the password and asks nothing, so the list still holds 8 entries.
        start();
        assertEquals(8, seen.size());
    }

    @Test(timeout = 60000)
    public void passwordRulesRefuseEmptyAndBlankAndTakeFourteenCharacters() throws Exception {
        Ui.freshFolder(false);
        List<String> seen = Ui.answer(Ui.type(""), Ui.press(OK), Ui.type("    "), Ui.press(OK), Ui.type("abcdefghijklmn"), Ui.press(OK));
        // The prompt is called directly, with no window. Empty and blank answers are both refused
        // before the 14-character one is stored.
        StartGUI.promptTeacherPassword(true);
        assertTrue(seen.get(1).startsWith("Password not set"));
        assertTrue(seen.get(3).startsWith("Password not set"));
        assertEquals("14", setting("password-length"));
        assertEquals(IdHasher.hash("abcdefghijklmn"), setting("password"));
    }

    @Test(timeout = 60000)
    public void changingThePasswordShowsTheMaskedOneAndAnEmptyAnswerKeepsIt() throws Exception {
        Ui.freshFolder(true);
        StartGUI gui = start();
        // The third answer, an empty one, is given at the second change prompt.
        List<String> seen = Ui.answer(Ui.type("wxyz1"), Ui.press(OK), Ui.type(""));
        Ui.click(Ui.menuItem(gui.getJMenuBar(), "Change teacher password"));
        Ui.waitFor(() -> seen.size() == 2);
        // The mask is the first character and then one star for each further character: a stored
        // 4-character password starting with a shows a***., and wxyz1 then shows w****.
        assertTrue(seen.get(0), seen.get(0).contains("a***."));
        Ui.waitFor(() -> IdHasher.hash("wxyz1").equals(setting("password")));
        assertEquals("5", setting("password-length"));

        Ui.click(Ui.menuItem(gui.getJMenuBar(), "Change teacher password"));
        Ui.waitFor(() -> seen.size() == 3);
        assertTrue(seen.get(2), seen.get(2).contains("w****."));
        // An empty answer changes nothing there is to wait for, so the test waits a fixed 500 ms
        // and then checks that the hash is still that of wxyz1.
        Thread.sleep(500);
        assertEquals(IdHasher.hash("wxyz1"), setting("password"));
    }

    @Test(timeout = 60000)
    public void disableKeysHideExactlyTheirControls() throws Exception {
        Ui.freshFolder(true);
        // TRUE hides its control like true does, while yes does not: createNewWorldButton is still
        // expected to be visible below.
        EduUtils.writeSetting(Ui.SETTINGS, "disable-servertool-button-last", "true");
        EduUtils.writeSetting(Ui.SETTINGS, "disable-servertool-button-online", "TRUE");
        EduUtils.writeSetting(Ui.SETTINGS, "disable-servertool-top-menu-open", "true");
        EduUtils.writeSetting(Ui.SETTINGS, "disable-servertool-button-new", "yes");
        StartGUI gui = start();
        // Ui.field reads the window's fields by name, so these strings have to match the field
        // names.
        for (String hidden : new String[] {"loadLastWorldButton", "onlineTemplatesButton", "openMenu"}) {
            assertFalse(hidden, ((javax.swing.JComponent) Ui.field(gui, hidden)).isVisible());
        }
        for (String shown : new String[] {"createNewWorldButton", "chooseTemplateButton", "savedWorldButton", "tutorialButton", "fileMenu", "settingsMenu", "languageMenu", "menuBar"}) {
            assertTrue(shown, ((javax.swing.JComponent) Ui.field(gui, shown)).isVisible());
        }
    }

    @Test(timeout = 60000)
    public void aboutShowsTheVersionAndClosingAsksWhileTransfersArePending() throws Exception {
        Ui.freshFolder(true);
        StartGUI gui = start();
        // The About box is closed with OK. Each of the two exit questions is answered with 1,
        // which is JOptionPane.NO_OPTION.
        List<String> seen = Ui.answer(Ui.press(OK), Ui.press(1), Ui.press(1));
        Ui.click(Ui.menuItem(gui.getJMenuBar(), "About"));
        Ui.waitFor(() -> seen.size() == 1);
        assertTrue(seen.get(0), seen.get(0).contains("Version: " + Version.getVersion() + " (" + Version.getBuildNumber() + ", " + Version.getReleaseDate() + ")"));

        // With no transfer pending, confirmExit(true) returns true without a dialog; the list
        // stays at one entry.
        assertTrue(gui.confirmExit(true));
        gui.getLanmeTix().getController().getPendingTransfers().add("queued");
        Ui.click(Ui.menuItem(gui.getJMenuBar(), "Close"));
        Ui.waitFor(() -> seen.size() == 2);
        assertTrue(seen.get(1), seen.get(1).contains("File transfers are in progress. Exit?"));
        Ui.onEdt(() -> {
            // Closing the window asks the same question, and the No answer keeps the window
            // displayable.
            gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        Ui.waitFor(() -> seen.size() == 3);
        assertTrue(gui.isDisplayable());
    }

    @Test(timeout = 60000)
    public void openMenuCreatesTheFoldersAndHandsThemToTheOpener() throws Exception {
        Ui.freshFolder(true);
        StartGUI gui = start();
        // The worlds folder is deleted after start, so the Maps folder item has to create it again
        // before handing it on.
        EduUtils.deleteDirectory("worlds");
        Ui.click(Ui.menuItem(gui.getJMenuBar(), "Maps folder"));
        Ui.click(Ui.menuItem(gui.getJMenuBar(), "Server tool folder"));
        String root = new File("").getAbsolutePath();
        // Ui.openedLines holds the paths given to the opener; the two items have to yield exactly
        // the working folder and its worlds folder.
        Ui.waitFor(() -> Ui.openedLines().equals(new java.util.HashSet<String>(java.util.Arrays.asList(root, root + File.separator + "worlds"))));
        assertTrue(new File("worlds").isDirectory());
    }

    @Test(timeout = 60000)
    public void theSavedLanguageIsUsedAndChoosingOneRetranslatesThisAndTheOtherWindows() throws Exception {
        Ui.freshFolder(true);
        EduUtils.writeSetting(Ui.SETTINGS, "lang", "de");
        StartGUI gui = start();
        assertEquals("Weltvorlage wählen >", ((javax.swing.JButton) Ui.field(gui, "chooseTemplateButton")).getText());
        Ui.onEdt(() -> {
            ((JMenu) Ui.menuItem(gui.getJMenuBar(), "Sprache")).getItem(0).doClick();
            return null;
        });
        assertEquals("Choose world template >", ((javax.swing.JButton) Ui.field(gui, "chooseTemplateButton")).getText());
        JMenu languageMenu = (JMenu) Ui.menuItem(gui.getJMenuBar(), "Language");
        assertEquals(2, languageMenu.getItemCount());
        assertEquals("English", languageMenu.getItem(0).getText());
        assertEquals("Deutsch", languageMenu.getItem(1).getText());
        Ui.onEdt(() -> {
            languageMenu.getItem(1).doClick();
            return null;
        });
        assertEquals("Weltvorlage wählen >", ((javax.swing.JButton) Ui.field(gui, "chooseTemplateButton")).getText());
        // Switching back to German retitles the map window and the traffic window too, not just
        // the main window.
        assertEquals("Weltvorlagen", gui.getLanmeTix().getTitle());
        assertEquals("Dateiübertragungen", gui.getLanmeTix().getTrafficWindow().getTitle());
    }

    @Test(timeout = 60000)
    public void trayActionsDoWhatTheirMenuItemsDo() throws Exception {
        Ui.freshFolder(true);
        StartGUI gui = start();
        Ui.onEdt(() -> {
            gui.setVisible(false);
            // The tray actions are called with a null event while the window is hidden; the raise
            // action has to show it again.
            new WindowRaiseListener(gui).actionPerformed(null);
            new FileTransfersAction(gui).actionPerformed(null);
            return null;
        });
        assertTrue(gui.isVisible());
        assertTrue(((javax.swing.JFrame) Ui.field(gui, "loginWindow")).isVisible());
        Ui.onEdt(() -> {
            new SettingsAction(gui).actionPerformed(null);
            return null;
        });
        assertTrue(((javax.swing.JFrame) Ui.field(gui, "serverSettings")).isVisible());

        gui.getLanmeTix().getController().getPendingTransfers().add("queued");
        // Answer 1 (No) to the warning, so quitting does not end the test's JVM.
        List<String> seen = Ui.answer(Ui.press(1));
        Ui.onEdt(() -> {
            new QuitAction(gui).actionPerformed(null);
            return null;
        });
        assertTrue(seen.get(0), seen.get(0).startsWith("Warning"));
    }
}
