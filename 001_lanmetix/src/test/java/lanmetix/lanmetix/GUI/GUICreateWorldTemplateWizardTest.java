/*
 * Templates made from saved worlds: from the wizard's saved-world panel and from the template
 * window's own main, through its checks to the map window showing the new template; then the
 * files the worker writes and its refusal without a tag.
 */
package lanmetix.lanmetix.GUI;

import static GUI.ServerWizardTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import GUI.ServerWizardGUI;
import GUI.StartGUI;
import lanmetix.maps.MapInfo;
import lanmetix.workers.WorkerThread;
import testsupport.Ui;
import veltavel.global.util.EduUtils;

/**
 * All tests share one main window. setUp adds a template named Castle, which the name check must
 * refuse. It also adds Lesson1, a copy of the tutorial with its own name_de and tag2, to show that
 * a new template does not take these over and that the save itself stays unchanged.
 */
public class GUICreateWorldTemplateWizardTest {
    private static StartGUI gui;
    /**
     * An 8×8 JPEG written in setUp serves as the screenshot file in every test.
     */
    private static File picture = new File("shot.jpg");

    @BeforeClass
    public static void setUp() throws Exception {
        gui = start();
        // a template named Castle, and a save of another template with its old details
        EduUtils.writeSetting("worlds/localworlds/Existing/EduMapInfo.ini", "name_en", "Castle");
        EduUtils.writeSetting("worlds/localworlds/Existing/EduTAC.ini", "tag1", "1");
        EduUtils.writeSetting("worlds/localworlds/Existing/EduWorldSettings.ini", "allow-nether", "true");
        EduUtils.copyDirectory("worlds/tutorial", "worlds/savedworlds/Lesson1");
        EduUtils.writeSetting("worlds/savedworlds/Lesson1/EduMapInfo.ini", "name_de", "Alt");
        EduUtils.writeSetting("worlds/savedworlds/Lesson1/EduTAC.ini", "tag2", "4");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Ui.onEdt(() -> {
            // The map table is refreshed so that it lists the Castle template before any name
            // check runs.
            gui.getLanmeTix().getController().refreshLocalTable();
            return null;
        });
    }

    @Test
    public void savedWorldPanelMakesATemplateThatTheMapWindowShows() throws Exception {
        click(gui, "SelectSavedWorldArrow");
        ServerWizardGUI wizard = gui.getServerWizardGUI();
        Ui.onEdt(() -> {
            wizard.savedWorldList.setSelectedValue("Lesson1", true);
            return null;
        });
        click(wizard, "CreateWorldTemplate");
        GUICreateWorldTemplate window = shownWindow();
        // The save chosen in the wizard's list carries over as the window's selected saved world.
        assertEquals("Lesson1", window.savedWorldCombo.getSelectedItem());
        createThroughTheCards(window, "River");
        assertEquals("River", selectedInMapWindow(gui).getName("en"));
    }

    @Test
    public void mainOpensTheWindowWithAnOwnerSoNextAndCreateWork() throws Exception {
        // on the event thread, so its look and feel change does not race the windows already open
        Ui.onEdt(() -> {
            // main is run on the event thread, which is where the window has to come up with an
            // owner.
            GUICreateWorldTemplate.main(new String[0]);
            return null;
        });
        GUICreateWorldTemplate window = shownWindow();
        // The owner is set, so Next and Create can reach the map window of the main window that
        // main built.
        assertNotNull(window.owner);
        createThroughTheCards(window, "Hill");
        assertEquals("Hill", selectedInMapWindow(window.owner.gui.owner).getName("en"));
    }

    @Test
    public void workerNeedsATagAndWritesTheTemplatesFiles() throws Exception {
        // The window is built but never shown; its fields are filled in directly for the worker to
        // read.
        GUICreateWorldTemplate window = Ui.onEdt(GUICreateWorldTemplate::new);
        window.setSavedWorld("Lesson1");
        window.setOwner(gui.getLanmeTix().getController());
        window.nameField.setText("Lake");
        window.authorField.setText("Ms T");
        window.versionField.setText("1.2");
        window.descriptionArea.setText("Fish");
        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION));
        // No tag is chosen yet, so this worker run ends in the NoTagChosen dialog.
        new WorkerThread(window).start();
        Ui.waitFor(() -> seen.size() == 1);
        assertTrue(seen.get(0), seen.get(0).endsWith(translate("NoTagChosen")));

        // A file in worlds/tmpworldtemplate is expected to end up in the template's
        // VeltaVel/material folder.
        EduUtils.writeSetting("worlds/tmpworldtemplate/sheet.txt", "page", "1");
        // Only slot 1 of 2 holds a picture, so exactly one screenshot is written, named
        // Screenshot2.png: the slot index plus one.
        window.screenshotCount = 2;
        window.screenshots[1] = picture;
        ((JComboBox) Ui.field(window, "tagCombo2")).setSelectedIndex(3);
        WorkerThread worker = new WorkerThread(window);
        worker.start();
        // join waits for the worker, and the empty onEdt call lets the event thread finish the
        // updates the worker posted to it.
        worker.join();
        Ui.onEdt(() -> null);
        String id = selectedInMapWindow(gui).getUniqueId();
        String dir = "worlds/localworlds/" + id + "/";
        assertEquals("Lake", EduUtils.readSetting(dir + "EduMapInfo.ini", "name_en"));
        // name_de is null because the save's old German name (Alt) is not copied into the new
        // template.
        assertEquals(null, EduUtils.readSetting(dir + "EduMapInfo.ini", "name_de"));
        assertEquals("Ms T", EduUtils.readSetting(dir + "EduMapInfo.ini", "author"));
        assertEquals("Fish", EduUtils.readSetting(dir + "EduMapInfo.ini", "description_en"));
        assertEquals("1.2", EduUtils.readSetting(dir + "EduMapInfo.ini", "mapVersion"));
        assertEquals(id, EduUtils.readSetting(dir + "EduMapInfo.ini", "uniqueID"));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), EduUtils.readSetting(dir + "EduMapInfo.ini", "creationdate"));
        // tag1 was never chosen, so it is empty, while index 3 of the second tag box is stored as
        // 2 in place of the save's old value of 4.
        assertEquals("", EduUtils.readSetting(dir + "EduTAC.ini", "tag1"));
        assertEquals("2", EduUtils.readSetting(dir + "EduTAC.ini", "tag2"));
        assertEquals(1, new File(dir + "VeltaVel/screenshots").list().length);
        assertNotNull(ImageIO.read(new File(dir + "VeltaVel/screenshots/Screenshot2.png")));
        assertTrue(new File(dir + "VeltaVel/material/sheet.txt").isFile());
        assertTrue(new File(dir + "level.dat").isFile());
        // The save's own EduMapInfo.ini has to keep the German name it had.
        assertEquals("Alt", EduUtils.readSetting("worlds/savedworlds/Lesson1/EduMapInfo.ini", "name_de"));
    }

    /**
     * Walks the info card's checks (a name already used, empty fields), then the material and
     * tags cards, creates the template and waits for the map window.
     */
    private static void createThroughTheCards(GUICreateWorldTemplate window, String name) throws Exception {
        Ui.onEdt(() -> {
            // Castle is already in use, so the first Next must be refused with MapExists2.
            window.nameField.setText("Castle");
            window.authorField.setText("Ms T");
            window.descriptionArea.setText("Build it");
            return null;
        });
        // The two OK answers close the two refusals: the name already in use and then the blank
        // name.
        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION), Ui.press(JOptionPane.OK_OPTION));
        click(window, "Next");
        Ui.waitFor(() -> seen.size() == 1);
        // A name of one space counts as an unfilled field.
        window.nameField.setText(" ");
        click(window, "Next");
        Ui.waitFor(() -> seen.size() == 2);
        assertTrue(seen.get(0), seen.get(0).endsWith(translate("MapExists2")));
        assertTrue(seen.get(1), seen.get(1).endsWith(translate("FieldsNotFilled2")));
        window.nameField.setText(name);
        click(window, "Next");
        click(window, "AddScreenshot");
        // Slot 0 gets the picture directly, and that is the screenshot the template is created
        // with.
        window.screenshots[0] = picture;
        click(window, "Next");
        Ui.onEdt(() -> {
            ((JComboBox) Ui.field(window, "tagCombo1")).setSelectedIndex(1);
            return null;
        });
        click(window, "CreateWorldTemplate");
        Ui.waitFor(() -> !window.isShowing());
        Ui.onEdt(() -> null);
    }

    private static MapInfo selectedInMapWindow(StartGUI owner) throws Exception {
        // The map window has to be showing and have a selected map, which is the template just
        // created.
        Ui.waitFor(() -> owner.getLanmeTix().isShowing() && owner.getLanmeTix().getLeftTable().getSelectedMap() != null);
        return owner.getLanmeTix().getLeftTable().getSelectedMap();
    }

    private static GUICreateWorldTemplate shownWindow() throws Exception {
        // All open windows are scanned, because the template window is opened by the click or by
        // main and not returned.
        GUICreateWorldTemplate[] shown = new GUICreateWorldTemplate[1];
        Ui.waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof GUICreateWorldTemplate && window.isShowing()) {
                    shown[0] = (GUICreateWorldTemplate) window;
                }
            }
            return shown[0] != null;
        });
        // lets the event thread finish what it does after showing the window
        Ui.onEdt(() -> null);
        return shown[0];
    }
}
