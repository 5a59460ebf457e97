/*
 * The main window's server jobs, clicked as a user would, with the game-server stand-in as the
 * server: tutorial, new world, saved world, world last played and server settings; then the rules
 * they rest on: server.properties from a template's world settings and the refusals.
 */
package GUI;

import static GUI.ServerWizardTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import serverwizard.ServerWizard;
import testsupport.Ui;
import veltavel.global.util.EduUtils;

/**
 * The tests share one main window, built once, and one working folder, so settings, saves and
 * server.properties written by one test are still there in the next. Each run goes through
 * runServer, which stops the server and waits for the stopped status, so no server is left running
 * between tests.
 */
public class ServerWizardTest {
    private static StartGUI gui;

    @BeforeClass
    public static void setUp() throws Exception {
        // start() makes a new working folder, copies the tutorial world into it and sets the
        // server jar setting to the jar holding stubs.gameserver.GameServer. It also sends
        // System.out into OUTPUT, which is where every later check reads the server's printed
        // lines from.
        gui = start();
    }

    @Test
    public void tutorialButtonRunsTheTutorialWorldAndIsOffWithoutIt() throws Exception {
        String output = runServer(gui, () -> click(gui, "StartTutorialWorldServer"));
        assertTrue(output, output.contains("Loading world Tutorial") && output.contains("spawn-animals=true"));
        // After a stop, the status label holds the ServerStopped text followed by the save's name,
        // so savedName() yields the folder under worlds/savedworlds; Runs of 1 marks this save's
        // first run.
        assertTrue(savedName().startsWith("tutorial_"));
        assertEquals("1", level(savedName()).getProperty("Runs"));

        // Only a window built after the move is checked, and the shared gui keeps its button. The
        // finally block moves the folder back, because the later tutorial runs need it.
        new File("worlds/tutorial").renameTo(new File("worlds/away"));
        try {
            StartGUI withoutTutorial = Ui.onEdt(StartGUI::new);
            AbstractButton button = (AbstractButton) find(withoutTutorial, "StartTutorialWorldServer");
            assertFalse(button.isEnabled());
            assertEquals(translate("TutorialNotFound"), button.getToolTipText());
        } finally {
            new File("worlds/away").renameTo(new File("worlds/tutorial"));
        }
    }

    @Test
    public void newWorldRunsWithTheChosenOptions() throws Exception {
        click(gui, "CreateNewWorldArrow");
        ServerWizardGUI wizard = gui.getServerWizardGUI();
        Ui.waitFor(wizard::isShowing);
        // The new-world arrow opens the wizard without the saved-world panel.
        assertFalse(wizard.savedWorldPanel.isVisible());
        Ui.onEdt(() -> {
            ((AbstractButton) find(wizard, "SpawnAnimals")).setSelected(false);
            ((AbstractButton) find(wizard, "SpawnMonsters")).setSelected(true);
            ((AbstractButton) find(wizard, "AllowFlight")).setSelected(true);
            return null;
        });
        String output = runServer(gui, () -> click(wizard, "StartServer"));
        // allow-nether is not touched by any checkbox here, so allow-nether=false is the default
        // that has to reach the server.
        assertTrue(output, output.contains("Preparing new world") && output.contains("spawn-animals=false")
                && output.contains("spawn-monsters=true") && output.contains("allow-flight=true") && output.contains("allow-nether=false"));
        assertTrue(savedName().startsWith("NewWorld_"));
        // The chosen options are also kept with the save, in its own EduWorldSettings.ini.
        assertEquals("true", EduUtils.readSetting("worlds/savedworlds/" + savedName() + "/EduWorldSettings.ini", "spawn-monsters"));
    }

    @Test
    public void savedWorldListIsRefreshedAndTheChosenSaveRuns() throws Exception {
        click(gui, "SelectSavedWorldArrow");
        ServerWizardGUI wizard = gui.getServerWizardGUI();
        Ui.waitFor(() -> wizard.savedWorldPanel.isShowing());
        // Lesson1 is written only after the panel shows, so it can only get into the list through
        // the refresh. notes.txt is a plain file beside the save folders and must never be listed.
        EduUtils.writeSetting("worlds/savedworlds/Lesson1/EduWorldSettings.ini", "allow-nether", "true");
        EduUtils.writeSetting("worlds/savedworlds/Lesson1/level.dat", "LevelName", "Lesson1");
        EduUtils.writeSetting("worlds/savedworlds/Lesson1/level.dat", "Runs", "4");
        EduUtils.writeSetting("worlds/savedworlds/notes.txt", "note", "not a world");
        click(gui, "RefreshSavedWorlds");
        // The refresh can finish after the click returns, so the list model is polled until
        // Lesson1 appears.
        Ui.waitFor(() -> {
            for (int i = 0; i < wizard.savedWorldList.getModel().getSize(); i++) {
                if ("Lesson1".equals(wizard.savedWorldList.getModel().getElementAt(i))) {
                    return true;
                }
            }
            return false;
        });
        Ui.onEdt(() -> {
            for (int i = 0; i < wizard.savedWorldList.getModel().getSize(); i++) {
                assertFalse("notes.txt".equals(wizard.savedWorldList.getModel().getElementAt(i)));
            }
            wizard.savedWorldList.setSelectedValue("Lesson1", true);
            return null;
        });
        // A key from the world played before must not stay in server.properties
        EduUtils.writeSetting("server/server.properties", "spawn-monsters", "true");
        // The stored Runs of 4 is expected in the output as played 4 times, and after the stop it
        // is 5 (4 + 1). spawn-monsters, written into server.properties before the start, must not
        // show up in what the server reads.
        String output = runServer(gui, () -> click(wizard, "StartServer"));
        assertTrue(output, output.contains("Loading world Lesson1") && output.contains("played 4 times") && output.contains("allow-nether=true"));
        assertFalse(output, output.contains("spawn-monsters"));
        assertEquals("Lesson1", savedName());
        assertEquals("5", level("Lesson1").getProperty("Runs"));
    }

    @Test
    public void lastWorldSaysNoneYetThenRestartsTheWorldPlayedLast() throws Exception {
        // The last-world key is removed through the whole map, read and written with "=" as the
        // separator, so the button has no world to reopen.
        HashMap settings = EduUtils.readMap(Ui.SETTINGS, "=");
        settings.remove(ServerWizard.LAST_WORLD_KEY);
        EduUtils.writeMap(Ui.SETTINGS, settings, "=");
        click(gui, "LoadWorldLastPlayed");
        Ui.waitFor(() -> gui.statusLabel.getText().equals(translate("NoWorldPlayedYet")));

        runServer(gui, () -> click(gui, "StartTutorialWorldServer"));
        String played = savedName();
        // The tutorial run just before makes that save the last world played: the same save
        // reloads with played 1 times and its Runs goes from 1 to 2.
        String output = runServer(gui, () -> click(gui, "LoadWorldLastPlayed"));
        assertTrue(output, output.contains("Loading world Tutorial") && output.contains("played 1 times"));
        assertEquals(played, savedName());
        assertEquals("2", level(played).getProperty("Runs"));
    }

    @Test
    public void serverSettingsAreShownSavedAndUsedByTheNextStart() throws Exception {
        // motd is put in the settings before the window opens, so the field has to show it. The
        // port field shows 25565 while no server-port was saved.
        EduUtils.writeSetting(Ui.SETTINGS, "motd", "Class 7b");
        click(gui, "ServerSettings");
        // A one-element array lets the polling lambda hand out the window it found.
        ServerSettingsGUI[] shown = new ServerSettingsGUI[1];
        Ui.waitFor(() -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window instanceof ServerSettingsGUI && window.isShowing()) {
                    shown[0] = (ServerSettingsGUI) window;
                }
            }
            return shown[0] != null;
        });
        ServerSettingsGUI window = shown[0];
        assertEquals("Class 7b", window.motdField.getText());
        assertEquals("25565", window.portField.getText());
        Ui.onEdt(() -> {
            window.portField.setText("25599");
            // Index 1 of the game mode box is expected in the server's output as gamemode=1 on the
            // next start.
            window.gameModeCombo.setSelectedIndex(1);
            return null;
        });
        click(window, "Save");
        Ui.waitFor(() -> !window.isShowing());
        assertEquals("25599", EduUtils.readSetting(Ui.SETTINGS, "server-port"));

        String output = runServer(gui, () -> click(gui, "StartTutorialWorldServer"));
        assertTrue(output, output.contains("server-port=25599") && output.contains("gamemode=1") && output.contains("motd=Class 7b"));
    }

    /**
     * The map window's Start: mode 2 with the template's EduWorldSettings.ini.
     */
    @Test
    public void templateSettingsAndDefaultsMakeServerProperties() throws Exception {
        // Every key in SERVER_SETTINGS is removed, so server.properties has to fall back to
        // defaults: level-name world, max-players 20, motd Edu server.
        HashMap settings = EduUtils.readMap(Ui.SETTINGS, "=");
        for (String[] setting : ServerWizard.SERVER_SETTINGS) {
            settings.remove(setting[0]);
        }
        EduUtils.writeMap(Ui.SETTINGS, settings, "=");
        String template = "worlds/localworlds/abc123/";
        // Both keys of the template's EduWorldSettings.ini are expected in server.properties as
        // written, and name_en Castle makes the save name start with Castle_.
        EduUtils.writeSetting(template + "EduWorldSettings.ini", "allow-nether", "true");
        EduUtils.writeSetting(template + "EduWorldSettings.ini", "fine-and-tnt", "true");
        EduUtils.writeSetting(template + "EduMapInfo.ini", "name_en", "Castle");
        // Mode 2 is started directly rather than through a button. later() only posts the call, so
        // runServer waits on the server's output instead.
        runServer(gui, () -> later(() -> ServerWizard.startServer(2, template + "EduWorldSettings.ini", gui.getServerWizardGUI())));
        HashMap properties = EduUtils.readMap("server/server.properties", "=");
        assertEquals("true", properties.get("allow-nether"));
        assertEquals("true", properties.get("fine-and-tnt"));
        assertEquals("world", properties.get("level-name"));
        assertEquals("20", properties.get("max-players"));
        assertEquals("Edu server", properties.get("motd"));
        assertTrue(savedName().startsWith("Castle_"));
        // The template folder must come out of the run without a level.dat.
        assertFalse(new File(template + "level.dat").exists());
    }

    @Test
    public void startsAreRefusedWithTheReason() throws Exception {
        // OUTPUT is cleared so that the wait sees only the Type stop line of this run.
        OUTPUT.reset();
        click(gui, "StartTutorialWorldServer");
        Ui.waitFor(() -> OUTPUT.toString().contains("Type stop"));
        // A second start while the server runs is refused, and the status label gives
        // ServerAlreadyRunning.
        click(gui, "LoadWorldLastPlayed");
        Ui.waitFor(() -> gui.statusLabel.getText().equals(translate("ServerAlreadyRunning")));
        ServerWizard.sendCommand("stop");
        Ui.waitFor(() -> gui.statusLabel.getText().startsWith(translate("ServerStopped")));

        // Mode 3 with a save folder that does not exist is refused with WorldNotFound.
        later(() -> ServerWizard.startServer(3, "worlds/savedworlds/Gone/EduWorldSettings.ini", gui.getServerWizardGUI()));
        Ui.waitFor(() -> gui.statusLabel.getText().startsWith(translate("WorldNotFound")));
        // The jar path is kept and written back in finally, so a failure here still leaves later
        // starts a server to run.
        String jar = EduUtils.readSetting(Ui.SETTINGS, ServerWizard.SERVER_JAR_KEY);
        EduUtils.writeSetting(Ui.SETTINGS, ServerWizard.SERVER_JAR_KEY, "missing.jar");
        try {
            click(gui, "StartTutorialWorldServer");
            Ui.waitFor(() -> gui.statusLabel.getText().startsWith(translate("ServerJarNotFound")));
        } finally {
            EduUtils.writeSetting(Ui.SETTINGS, ServerWizard.SERVER_JAR_KEY, jar);
        }
    }

    /**
     * Unlike click(), this does not wait for the event queue, because the call it posts runs until
     * the server stops.
     */
    private static void later(Runnable task) {
        java.awt.EventQueue.invokeLater(task);
    }

    /**
     * Cuts off as many characters as the ServerStopped translation has. If that text is 9
     * characters long and the label reads it followed by Lesson1, the result is Lesson1.
     */
    private static String savedName() {
        return gui.statusLabel.getText().substring(translate("ServerStopped").length());
    }

    /**
     * level.dat is read as a Properties file, matching the key=value lines these tests write into
     * it with writeSetting.
     */
    private static Properties level(String save) throws Exception {
        Properties level = new Properties();
        try (FileInputStream stream = new FileInputStream("worlds/savedworlds/" + save + "/level.dat")) {
            level.load(stream);
        }
        return level;
    }
}
