/*
 * The launcher's own window: start, server tool, feedback forms, credits, shortcut,
 * exit, folders, language and skip-GUI mode, then the settings-file and language-file rules.
 */
package launcher.GUI;

import static launcher.GUI.TestSupport.SETTINGS;
import static launcher.GUI.TestSupport.answer;
import static launcher.GUI.TestSupport.click;
import static launcher.GUI.TestSupport.field;
import static launcher.GUI.TestSupport.read;
import static launcher.GUI.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.StubServer;
import veltavel.global.util.EduUtils;

public class LauncherWindowTest {
    /**
     * ELEMENTS and KEYS are parallel arrays: "disable-launcher-" plus the key at index i hides the
     * element at the same index, so both must keep the same order and length.
     */
    private static final String[] ELEMENTS = {"menuBar", "fileMenu", "openMenu", "settingsMenu", "languageMenu",
        "eduButton", "minecraftButton", "customButton", "serverToolButton", "updateButton"};
    private static final String[] KEYS = {"top-menu", "top-menu-file", "top-menu-open", "top-menu-settings",
        "top-menu-change-language", "minecraftedu-button", "minecraft-button", "minecraft-custom-button",
        "servertool-button", "updates-button"};

    /**
     * Rebuilds the working folder before each test; settingsFileRules also calls it between its
     * cases, so each start sees one change at a time.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshFolder();
    }

    /**
     * Disposes every window, so showing() and answer() in the next test find only that test's
     * windows.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.disposeAll();
    }

    /**
     * Works only for labels and buttons; any other component type fails with a ClassCastException.
     */
    private static String text(LauncherGUI gui, String name) throws Exception {
        Object component = field(gui, name);
        return component instanceof JLabel ? ((JLabel) component).getText() : ((AbstractButton) component).getText();
    }

    private static void clickItem(LauncherGUI gui, String name) throws Exception {
        click(TestSupport.<JMenuItem>field(gui, name));
    }

    /**
     * freshFolder sets English, so the texts come from the English language file, and the title
     * and version label show version 1.64 build 6.
     */
    @Test
    public void startShowsTheTranslatedWindow() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        assertTrue(gui.isShowing());
        assertEquals("Edu Launcher", text(gui, "titleLabel"));
        assertEquals("Start Edu client", text(gui, "eduButton"));
        assertEquals("VeltaVel Edu 1.64 build 6", text(gui, "versionLabel"));
        assertEquals("VeltaVel Edu 1.6.4", gui.getTitle());
    }

    @Test
    public void serverToolStartsInItsFolder() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        // The button runs servertool/lanmetix.jar, whose Probe main writes the folder it was
        // started in; the test then compares that folder with the absolute path of servertool.
        click(field(gui, "serverToolButton"));
        waitFor(() -> !read("servertool/started.txt").isEmpty());
        assertEquals(new File("servertool").getAbsolutePath(), read("servertool/started.txt"));
    }

    @Test
    public void feedbackFormsSendToTheServer() throws Exception {
        File data = new File("feedbackdata");
        // The data folder is emptied first, so the feedback folder can hold only what this test
        // sends.
        EduUtils.deleteDirectory(data.getPath());
        StubServer server = StubServer.start(0, data);
        TestSupport.useProxy(server.getPort());
        try {
            LauncherGUI gui = TestSupport.startLauncher();
            clickItem(gui, "reportProblemItem");
            GUISendRequest form = TestSupport.showing(GUISendRequest.class);
            assertEquals("Report problem", form.getTitle());
            TestSupport.<JTextArea>field(form, "messageTextArea").setText("It crashes");
            click(field(form, "sendButton"));
            // answer() waits for the message dialog, presses OK and returns its text.
            assertEquals("Thank you, your message has been sent.", answer("OK"));
            // The server keeps each message it receives as one file whose text contains the type
            // and the message.
            File[] sent = new File(data, "feedback").listFiles();
            assertEquals(1, sent.length);
            String report = read(sent[0].getPath());
            assertTrue(report, report.contains("type=problem") && report.contains("message=It crashes"));

            clickItem(gui, "featureRequestItem");
            // The same form is reused for the feature request; only its title changes.
            waitFor(() -> form.isShowing() && form.getTitle().equals("Send feature request"));
            click(field(form, "sendButton"));
            // An empty message is refused before anything is sent, so the count of stored files
            // stays at 1.
            assertEquals("Please write a message first.", answer("OK"));
            assertEquals(1, new File(data, "feedback").listFiles().length);
        } finally {
            server.stop();
        }
    }

    @Test
    public void creditsShortcutAndExit() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        clickItem(gui, "creditsItem");
        TestSupport.showing(CreditsGui.class);

        // user.home points into the working folder, so the shortcut is written there; the file
        // read below is the .desktop form with Path= and Exec= lines.
        System.setProperty("user.home", new File("home").getAbsolutePath());
        clickItem(gui, "createShortcutItem");
        assertEquals("The shortcut has been created.", answer("OK"));
        String shortcut = read("home/Desktop/VeltaVel Edu 1.6.4.desktop");
        // Path= must be the working folder, and the command must name the launcher's main class.
        assertTrue(shortcut, shortcut.contains("Path=" + new File("").getAbsolutePath() + "\n") && shortcut.contains("launcher.GUI.LauncherGUI"));

        int[] status = {-1};
        // This security manager allows every permission but records the exit code and throws, so
        // the exit item's System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            TestSupport.onEdt(() -> {
                try {
                    // The SecurityException from the refused exit is caught inside the task, so
                    // invokeAndWait returns normally.
                    TestSupport.<JMenuItem>field(gui, "exitItem").doClick();
                } catch (Exception e) {
                    // the exit that was refused
                }
            });
        } finally {
            // The manager is removed in finally, so later tests run without it.
            System.setSecurityManager(null);
        }
        // 0 shows that the exit item called System.exit with status 0.
        assertEquals(0, status[0]);
    }

    @Test
    public void openItemsHandTheFoldersToTheOpener() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        // Each item hands one folder to the opener, which records it as a line of opened.txt;
        // comparing the lines as a set ignores the order.
        for (String item : new String[] {"openMinecraftEduItem", "openMinecraftItem", "openServerToolItem", "openMapsItem"}) {
            clickItem(gui, item);
        }
        String root = new File("").getAbsolutePath();
        // The expected folders are the Edu root, minecraft, servertool and servertool/worlds.
        Set<String> expected = new HashSet<String>(Arrays.asList(root, root + "/minecraft", root + "/servertool",
                root + "/servertool/worlds"));
        waitFor(() -> new HashSet<String>(Arrays.asList(read("opened.txt").split("\n"))).equals(expected));
    }

    @Test
    public void languageChangesAtOnceAndIsSavedOnYes() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        // options.txt starts with a fov line and lang:en_US, to check that only the lang line
        // changes.
        TestSupport.write("minecraft/options.txt", "fov:70\nlang:en_US\n");
        // actionPerformed runs later on the event thread, so the test thread stays free to answer
        // the dialog it opens; the title is already German before the answer.
        javax.swing.SwingUtilities.invokeLater(() -> gui.actionPerformed(new ActionEvent(gui, 0, "Deutsch")));
        waitFor(() -> TestSupport.<JLabel>field(gui, "titleLabel").getText().equals("Edu-Launcher"));
        assertEquals("Diese Sprache für Launcher, Server-Tool und Spiel speichern?", answer("Ja"));
        // Yes writes the language to all three files: the launcher's language.ini, the server
        // tool's settings and the game's options.txt as de_DE.
        assertEquals("language=de", read("settings/language.ini").trim());
        assertEquals("lang=de", read("servertool/settings/serverwizardsettings.ini").trim());
        assertEquals("fov:70\nlang:de_DE", read("minecraft/options.txt").trim());
    }

    @Test
    public void skipGuiStartsTheChosenClientHidden() throws Exception {
        EduUtils.writeSetting(SETTINGS, "skip-gui-force-client-launch", "true");
        EduUtils.writeSetting(SETTINGS, "skip-gui-client-launch-type", "minecraftedu");
        LauncherGUI gui = TestSupport.startLauncher();
        GUIMCLauncher launch = field(gui, "mcLauncherGui");
        // The game output appears without any click, because skip-GUI starts the client itself.
        waitFor(() -> launch.logTextArea.getText().contains("Java arguments"));
        assertFalse(gui.isShowing());
        assertFalse(launch.isShowing());
        assertTrue(launch.logTextArea.getText().contains("Profile: MinecraftEdu"));
        // without the setting the launcher stays when the game ends
        TestSupport.freshFolder();
        launch.gameProcess.destroy();
    }

    @Test
    public void settingsFileRules() throws Exception {
        // client memory: written as 700 when missing or empty, kept otherwise
        String[][] cases = {{null, "700"}, {"", "700"}, {"1024", "1024"}};
        // A null entry means no memory setting is written; starting the launcher then stores 700,
        // and it also stores 700 over an empty value.
        for (String[] ram : cases) {
            TestSupport.freshFolder();
            if (ram[0] != null) {
                EduUtils.writeSetting(SETTINGS, "minecraft-client-ram", ram[0]);
            }
            TestSupport.startLauncher();
            assertEquals(ram[1], EduUtils.readSetting(SETTINGS, "minecraft-client-ram"));
        }
        // a missing file hides its button
        TestSupport.freshFolder();
        // Removing the 1.6.4 json, the custom jar and the server tool jar hides exactly those
        // three buttons.
        new File("minecraft/versions/1.6.4/1.6.4.json").delete();
        new File("minecraft/versions/custom/custom.jar").delete();
        new File("servertool/lanmetix.jar").delete();
        assertEquals(set("minecraftButton", "customButton", "serverToolButton"), hidden(TestSupport.startLauncher()));
        // each disable key hides exactly its element
        for (int i = 0; i < KEYS.length; i++) {
            TestSupport.freshFolder();
            EduUtils.writeSetting(SETTINGS, "disable-launcher-" + KEYS[i], "TRUE");
            // The key is the assertion message, so a failure names the key whose element was
            // wrong.
            assertEquals(KEYS[i], set(ELEMENTS[i]), hidden(TestSupport.startLauncher()));
        }
        TestSupport.freshFolder();
        // "TRUE" above hides its element but "yes" is not taken as true, so nothing is hidden
        // here.
        EduUtils.writeSetting(SETTINGS, "disable-launcher-updates-button", "yes");
        assertEquals(set(), hidden(TestSupport.startLauncher()));
    }

    private static Set<String> set(String... names) {
        return new HashSet<String>(Arrays.asList(names));
    }

    /**
     * Collects the ELEMENTS whose component is not visible.
     */
    private static Set<String> hidden(LauncherGUI gui) throws Exception {
        Set<String> hidden = new HashSet<String>();
        for (String name : ELEMENTS) {
            if (!TestSupport.<JComponent>field(gui, name).isVisible()) {
                hidden.add(name);
            }
        }
        return hidden;
    }

    @Test
    public void languageFileRules() throws Exception {
        // No writes nothing; Yes keeps the other keys of the server tool's file
        LauncherGUI gui = TestSupport.startLauncher();
        javax.swing.SwingUtilities.invokeLater(() -> gui.actionPerformed(new ActionEvent(gui, 0, "Deutsch")));
        // No leaves both language.ini and options.txt unwritten.
        answer("Nein");
        assertFalse(new File("settings/language.ini").exists() || new File("minecraft/options.txt").exists());
        TestSupport.write("servertool/settings/serverwizardsettings.ini", "password=x\nlang=de\n");
        javax.swing.SwingUtilities.invokeLater(() -> gui.actionPerformed(new ActionEvent(gui, 0, "English")));
        answer("Yes");
        // Yes rewrites only the lang line of the server tool's file and keeps its password line.
        assertEquals("password=x\nlang=en", read("servertool/settings/serverwizardsettings.ini").trim());
    }
}
