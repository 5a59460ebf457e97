/*
 * Starting the game client, downloading a version's missing game files, the client settings and
 * the mods, through LauncherGUI, GUIMCLauncher and LauncherRefreshTask with the launcher library's,
 * the game client's and the HTTP stand-ins; then the profile selection by launch type and the
 * settings rules.
 */
package launcher.GUI;

import static launcher.GUI.TestSupport.SETTINGS;
import static launcher.GUI.TestSupport.click;
import static launcher.GUI.TestSupport.field;
import static launcher.GUI.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.Profile;
import stubs.server.StubServer;
import veltavel.global.util.EduUtils;

public class GameLaunchTest {

    /**
     * Rebuilds the working folder before each test, so every test starts with the same game
     * versions, profiles, server tool jar and player name, whatever the previous test wrote into
     * profiles.properties or the settings file.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshFolder();
    }

    /**
     * Disposes every window on the event thread, so no launch window or dialog from one test is
     * still showing when showing() or answer() look for windows in the next.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.disposeAll();
    }

    /** Waits for the started game client's output and ends it. */
    private static String gameOutput(GUIMCLauncher launch) throws Exception {
        // The "Java arguments" line shows that the client process has started and written its
        // output; destroying the process before this would leave nothing to check.
        waitFor(() -> launch.logTextArea.getText().contains("Java arguments"));
        launch.gameProcess.destroy();
        // Waiting for the process to end first means the "Game ended" line is expected only after
        // the exit has really happened.
        launch.gameProcess.waitFor();
        waitFor(() -> launch.logTextArea.getText().contains("Game ended"));
        // the game's thread ends by enabling Play again; a launch started before that could see it
        waitFor(() -> launch.playButton.isEnabled());
        return launch.logTextArea.getText();
    }

    /**
     * Each row of buttons holds the launcher button field, the profile name the output must show
     * and the version: 1.6.4 from profiles.properties for the first two, custom for the custom
     * jar.
     */
    @Test
    public void gameButtonsStartTheirClients() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        GUIMCLauncher launch = field(gui, "mcLauncherGui");
        String[][] buttons = {{"eduButton", "MinecraftEdu", "1.6.4"}, {"minecraftButton", "Minecraft", "1.6.4"},
            {"customButton", "Custom", "custom"}};
        for (String[] button : buttons) {
            TestSupport.press(gui, button[0]);
            // One launch window is reused for all three buttons, so the loop waits until it is
            // showing again and Play is enabled before it clicks.
            waitFor(() -> launch.isShowing() && launch.playButton.isEnabled());
            click(launch.playButton);
            String output = gameOutput(launch);
            assertTrue(output, output.contains("Profile: " + button[1] + "\nVersion: " + button[2] + "\nPlayer: Alice"));
            // 700 MB is the heap used when no memory setting is stored, as settingsRules checks.
            assertTrue(output, output.contains("Java arguments: -Xmx700m"));
        }
    }

    @Test
    public void aVersionWithoutItsGameFilesGetsThemDownloaded() throws Exception {
        // The server serves this folder, and the game files under gamefiles/<version>/ are the
        // ones the launcher can fetch; only 1.7.2 exists here.
        File data = new File("gamefilesdata");
        TestSupport.write(data + "/gamefiles/1.7.2/1.7.2.jar", "game files of 1.7.2");
        StubServer server = StubServer.start(0, data);
        // All HTTP from the launcher goes through the proxy to the port the server reports.
        TestSupport.useProxy(server.getPort());
        try {
            // Both profiles point to versions that have a json file but no jar, so the launcher
            // has to fetch the jar before it enables Play.
            TestSupport.write("minecraft/profiles.properties", "Minecraft.version=1.7.2\nMinecraftEdu.version=1.7.9\n");
            TestSupport.write("minecraft/versions/1.7.2/1.7.2.json", "{}");
            TestSupport.write("minecraft/versions/1.7.9/1.7.9.json", "{}");
            LauncherGUI gui = TestSupport.startLauncher();
            GUIMCLauncher launch = field(gui, "mcLauncherGui");
            TestSupport.press(gui, "minecraftButton");
            waitFor(() -> launch.playButton.isEnabled());
            assertEquals("game files of 1.7.2", TestSupport.read("minecraft/versions/1.7.2/1.7.2.jar"));
            click(launch.playButton);
            assertTrue(gameOutput(launch).contains("Version: 1.7.2"));

            // 1.7.9 is not on the server, so the download fails: the status names the 404 and Play
            // stays disabled.
            TestSupport.press(gui, "eduButton");
            JLabel status = field(launch, "statusLabel");
            waitFor(() -> status.getText().startsWith("The game files of this version are missing. "));
            assertTrue(status.getText(), status.getText().contains("404"));
            assertFalse(launch.playButton.isEnabled());
        } finally {
            server.stop();
        }
    }

    /**
     * Dispatching KEY_TYPED straight to the field lets its own key handling see each character,
     * which setText would skip.
     */
    private static void type(JTextField field, char c) {
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
    }

    @Test
    public void clientSettingsAreShownSavedAndUsed() throws Exception {
        EduUtils.writeSetting(SETTINGS, "minecraft-client-ram", "1024");
        LauncherGUI gui = TestSupport.startLauncher();
        click(field(gui, "clientSettingsItem"));
        SettingsGUI settings = TestSupport.showing(SettingsGUI.class);
        JTextField ram = field(settings, "ramField");
        assertEquals("1024", ram.getText());
        assertEquals("Alice", TestSupport.<JTextField>field(settings, "usernameField").getText());
        // The field is emptied and each character typed in one event-thread task; in "2x04a8" the
        // letters are dropped, leaving "2048".
        TestSupport.onEdt(() -> {
            ram.setText("");
            ram.setCaretPosition(0);
            for (char c : "2x04a8".toCharArray()) {
                type(ram, c);
            }
        });
        assertEquals("2048", ram.getText());
        // auto-launch brings auto-login with it
        TestSupport.press(settings, "autoLaunchCheckBox");
        TestSupport.press(settings, "saveButton");
        assertFalse(settings.isShowing());
        assertEquals("2048", EduUtils.readSetting(SETTINGS, "minecraft-client-ram"));
        // Only auto-launch was ticked, yet auto-login is saved as true too.
        assertEquals("true", EduUtils.readSetting(SETTINGS, "auto-login"));
        assertEquals("true", EduUtils.readSetting(SETTINGS, "auto-launch"));
        // the next start signs in and starts the client without a click
        TestSupport.press(gui, "eduButton");
        // -Xmx2048m shows that the saved memory reaches the client's Java arguments.
        assertTrue(gameOutput(field(gui, "mcLauncherGui")).contains("Java arguments: -Xmx2048m"));
    }

    /**
     * A file ending in .jar is an enabled mod and one ending in .jar.disabled a disabled one; the
     * list shows both by the .jar name and ticks only the enabled one.
     */
    @Test
    public void modsAreSwitchedOffAndOn() throws Exception {
        TestSupport.write("minecraft/mods/compass.jar", "mod");
        TestSupport.write("minecraft/mods/minimap.jar.disabled", "mod");
        LauncherGUI gui = TestSupport.startLauncher();
        click(field(gui, "clientSettingsItem"));
        click(field(TestSupport.showing(SettingsGUI.class), "modsButton"));
        GUIMods mods = TestSupport.showing(GUIMods.class);
        CheckBoxList list = field(mods, "modsList");
        JCheckBox compass = (JCheckBox) list.getModel().getElementAt(0);
        JCheckBox minimap = (JCheckBox) list.getModel().getElementAt(1);
        assertEquals("compass.jar", compass.getText());
        assertTrue(compass.isSelected());
        assertEquals("minimap.jar", minimap.getText());
        assertFalse(minimap.isSelected());
        // Saving after the checkboxes are flipped renames the files: compass gains the .disabled
        // suffix and minimap loses it.
        compass.setSelected(false);
        minimap.setSelected(true);
        TestSupport.press(mods, "saveButton");
        assertTrue(new File("minecraft/mods/compass.jar.disabled").isFile());
        assertTrue(new File("minecraft/mods/minimap.jar").isFile());
    }

    /** Prepares the client of the type and returns the selected profile and the status shown. */
    private static String prepare(GUIMCLauncher launch, int type) throws Exception {
        // The empty second task waits until anything the first one queued on the event thread has
        // run; after that the test waits for the status to leave "Preparing the game...".
        TestSupport.onEdt(() -> launch.startLaunch(null, type));
        TestSupport.onEdt(() -> { });
        JLabel status = field(launch, "statusLabel");
        waitFor(() -> !status.getText().equals("Preparing the game..."));
        Profile profile = Launcher.getInstance().getProfileManager().getSelectedProfile();
        return profile.getName() + " " + profile.getLastVersionId() + ": " + status.getText();
    }

    @Test
    public void profileSelectionByLaunchType() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        GUIMCLauncher launch = field(gui, "mcLauncherGui");
        // With an empty profiles file the defaults apply: type 0 and type 1 get 1.6.4, and type 2
        // gets custom.
        TestSupport.write("minecraft/profiles.properties", "");
        String ready = ": Ready. Enter your player name and press Play.";
        assertEquals("Minecraft 1.6.4" + ready, prepare(launch, 0));
        assertEquals("MinecraftEdu 1.6.4" + ready, prepare(launch, 1));
        assertEquals("Custom custom" + ready, prepare(launch, 2));
        // Once a mceduforge jar exists, type 1 picks it instead of 1.6.4.
        TestSupport.write("minecraft/versions/mceduforge/mceduforge.jar", "forge");
        assertEquals("MinecraftEdu mceduforge" + ready, prepare(launch, 1));
        // the profiles file names the version; an unknown one is missing
        TestSupport.write("minecraft/profiles.properties", "Minecraft.version=snapshot\n");
        assertEquals("Minecraft snapshot: This version of the game is not installed.", prepare(launch, 0));
        assertFalse(launch.playButton.isEnabled());
    }

    @Test
    public void settingsRules() throws Exception {
        // memory: digits only, 700 when there are none
        String[][] rams = {{"12a4", "124"}, {"", "700"}, {"abc", "700"}};
        for (String[] ram : rams) {
            EduUtils.writeSetting(SETTINGS, "minecraft-client-ram", ram[0]);
            assertEquals(ram[1], SettingsGUI.getClientRam());
        }
        // With no settings file at all, memory is 700, the three flags are false and the skip-GUI
        // type is minecraftedu.
        new File(SETTINGS).delete();
        assertEquals("700", SettingsGUI.getClientRam());
        assertFalse(SettingsGUI.isAutoLogin() || SettingsGUI.isAutoLaunch() || SettingsGUI.isSkipGuiAndForceClientLaunch());
        assertEquals("minecraftedu", SettingsGUI.getSkipGuiClientLaunchType());
        // skip-GUI forces sign-in and start
        EduUtils.writeSetting(SETTINGS, "skip-gui-force-client-launch", "true");
        assertTrue(SettingsGUI.isAutoLogin() && SettingsGUI.isAutoLaunch());
    }
}
