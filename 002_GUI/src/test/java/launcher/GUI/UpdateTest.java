/*
 * Checking for updates, signing in and downloading a version, through GUIUpdate and the
 * download classes as the launcher opens them, against the HTTP stand-in; then the sign-in paths.
 */
package launcher.GUI;

import static launcher.GUI.TestSupport.answer;
import static launcher.GUI.TestSupport.click;
import static launcher.GUI.TestSupport.field;
import static launcher.GUI.TestSupport.read;
import static launcher.GUI.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import launcher.Authenticator;
import launcher.download.VersionDownloader;
import launcher.download.VersionListDownloader;
import stubs.server.StubServer;
import veltavel.global.util.EduUtils;

/**
 * Tests the update window against a local stub server that answers from the DATA folder, covering
 * the version list, sign-in, downloads, remembered sign-in, stopping a download, wiki links, the
 * newer-launcher report and refused sign-ins. The class setup writes the accounts file and both
 * version jars once. setUp rewrites the version list, removes any notice and clears the static
 * list flag before each test, so every test starts from the same server answers. Most tests enter
 * through openUpdates, which starts the launcher, clicks its update button and waits for both
 * entries.
 */
public class UpdateTest {
    /**
     * Folder the stub server answers from; files written here change what the window receives.
     */
    private static final File DATA = new File("updatedata");
    /**
     * Two entries share number and name and differ only in release, 6 and 5; the tests expect
     * release 6 listed first as newest and release 5 second as older.
     */
    private static final String LIST = "launcher-version=1.64\nlauncher-message=Get the new launcher\nversions=2\n"
            + "version.1.number=1.64\nversion.1.release=6\nversion.1.name=1.6.4\nversion.1.wiki=http://wiki.example/b6\n"
            + "version.1.description=Build six\nversion.2.number=1.64\nversion.2.release=5\nversion.2.name=1.6.4\n"
            + "version.2.wiki=http://wiki.example/b5\nversion.2.description=Build five\n";
    private static StubServer server;
    /**
     * Random content seeded with 1, so every run serves the same bytes, compared byte for byte
     * after a download.
     */
    private static byte[] build6 = new byte[300000];

    @BeforeClass
    public static void startServer() throws Exception {
        // Clears what an earlier run left, since every file below is written into the same folder.
        EduUtils.deleteDirectory(DATA.getPath());
        new Random(1).nextBytes(build6);
        TestSupport.write("updatedata/accounts.properties", "teacher=secret\n");
        new File(DATA, "versions").mkdirs();
        Files.write(new File(DATA, "versions/1.6.4_6.jar").toPath(), build6);
        // Build 5 is 3000000 bytes, ten times build 6. Through slowProxy it takes at least 367
        // reads of 8192 bytes, each followed by a 20 ms pause, over 7 seconds, so it is still
        // running when Back is pressed.
        Files.write(new File(DATA, "versions/1.6.4_5.jar").toPath(), new byte[3000000]);
        // Port 0 lets the system choose a free port, which getPort then reports.
        server = StubServer.start(0, DATA);
        TestSupport.useProxy(server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshFolder();
        TestSupport.write("updatedata/versions.properties", LIST);
        // Written by signInPaths; a leftover notice would be shown instead of letting later
        // sign-ins download.
        new File(DATA, "notice.txt").delete();
        // Static, so it outlives a test; cleared here together with the fresh working folder.
        VersionListDownloader.versionsLoaded = false;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.disposeAll();
        // A test may route requests through slowProxy; this points later tests back at the stub
        // server directly.
        TestSupport.useProxy(server.getPort());
    }

    /** Opens the update window from the launcher and waits for the version list. */
    private static GUIUpdate openUpdates() throws Exception {
        LauncherGUI gui = TestSupport.startLauncher();
        click(field(gui, "updateButton"));
        GUIUpdate update = TestSupport.showing(GUIUpdate.class);
        // The list arrives after the window opens, so the count is polled rather than read at
        // once.
        waitFor(() -> update.versionComboBox.getItemCount() == 2);
        return update;
    }

    private static void signIn(GUIUpdate update, String user, String password) throws Exception {
        // Text is set on the event thread, as Swing requires, before the update button is pressed.
        TestSupport.onEdt(() -> {
            update.usernameField.setText(user);
            update.passwordField.setText(password);
        });
        click(update.updateButton);
    }

    private static boolean shown(GUIUpdate update, String panel) throws Exception {
        // The panel is looked up by field name, so renaming the field breaks this check.
        return TestSupport.<JPanel>field(update, panel).isVisible();
    }

    @Test
    public void checkUpdatesListsTheServersVersions() throws Exception {
        GUIUpdate update = openUpdates();
        assertEquals("1.6.4 build 6 (newest)", update.versionComboBox.getItemAt(0));
        assertEquals("1.6.4 build 5 (older)", update.versionComboBox.getItemAt(1));
        // Waited for, since the description follows the first entry only once the list has loaded.
        waitFor(() -> update.descriptionLabel.getText().equals("<html>Build six</html>"));
        TestSupport.onEdt(() -> update.versionComboBox.setSelectedIndex(1));
        assertEquals("<html>Build five</html>", update.descriptionLabel.getText());
        assertTrue(shown(update, "loginPanel"));
    }

    @Test
    public void rightSignInDownloadsTheVersion() throws Exception {
        GUIUpdate update = openUpdates();
        signIn(update, "teacher", "secret");
        waitFor(() -> update.logTextArea.getText().contains("Download finished"));
        assertTrue(shown(update, "downloadPanel"));
        assertEquals(100, update.progressBar.getValue());
        // A version lands in downloads/classroom as name, underscore, release, here 1.6.4_6.jar.
        assertArrayEquals(build6, Files.readAllBytes(new File("downloads/classroom/1.6.4_6.jar").toPath()));
    }

    @Test
    public void rememberMeKeepsTheHashedSignIn() throws Exception {
        GUIUpdate update = openUpdates();
        TestSupport.onEdt(update.rememberMeCheckBox::doClick);
        signIn(update, "teacher", "secret");
        waitFor(() -> update.logTextArea.getText().contains("Download finished"));
        String config = "settings/config.ini";
        assertEquals("teacher", EduUtils.readSetting(config, "username"));
        // The stored password is the hash from hashPassword, not the typed text.
        assertEquals(Authenticator.hashPassword("teacher", "secret"), EduUtils.readSetting(config, "password"));
        GUIUpdate next = new GUIUpdate();
        assertEquals("teacher", next.usernameField.getText());
        assertEquals(Authenticator.hashPassword("teacher", "secret"), next.passwordField.getText());
        // A window built from the stored settings marks its sign-in as not fresh.
        assertFalse(next.freshLogin);
        // Unticking wipes both settings to empty strings, not removing the keys.
        TestSupport.onEdt(next.rememberMeCheckBox::doClick);
        assertEquals("", EduUtils.readSetting(config, "username"));
        assertEquals("", EduUtils.readSetting(config, "password"));
        // remembered before any sign-in: the window still opens, empty
        TestSupport.write(config, "rememberupdatepassword=true\n");
        assertEquals("", new GUIUpdate().usernameField.getText());
    }

    /** A proxy in front of the stand-in that passes answers on slowly, so a download takes seconds. */
    private static int slowProxy() throws Exception {
        // Backlog 10, bound to loopback only.
        ServerSocket proxy = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    // Each accepted client gets its own connection to the server, with one pipe
                    // for each direction.
                    Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
                    pipe(client.getInputStream(), target.getOutputStream(), 0);
                    // Only the answer direction pauses, 20 ms after every chunk; requests pass at
                    // full speed.
                    pipe(target.getInputStream(), client.getOutputStream(), 20);
                }
            } catch (Exception e) {
                // closed with the test JVM
            }
        });
        accept.setDaemon(true);
        accept.start();
        return proxy.getLocalPort();
    }

    private static void pipe(InputStream in, OutputStream out, int pause) {
        Thread copy = new Thread(() -> {
            byte[] buffer = new byte[8192];
            int n;
            try {
                // read returns -1 at end of stream, which ends the copy; with a non-empty buffer
                // it never returns 0.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    Thread.sleep(pause);
                }
            } catch (Exception e) {
                // one side closed
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    @Test
    public void backStopsTheDownloadAndDownloadedVersionsOfferForcing() throws Exception {
        GUIUpdate update = openUpdates();
        // Switched after the list loads, so only the download is slowed.
        TestSupport.useProxy(slowProxy());
        TestSupport.onEdt(() -> update.versionComboBox.setSelectedIndex(1));
        signIn(update, "teacher", "secret");
        File partial = new File("downloads/classroom/1.6.4_5.jar");
        // Waits for the first bytes, so Back meets a running download instead of a finished one.
        waitFor(() -> partial.length() > 0);
        click(field(update, "backButton"));
        // answer presses Yes on the open dialog and gives back its message.
        assertEquals("<html>A download is running. Stop it and go back?</html>", answer("Yes"));
        // Stopping deletes the partial file and clears the static downloading flag.
        assertFalse(partial.exists());
        assertFalse(VersionDownloader.downloading);
        assertTrue(shown(update, "loginPanel"));
        waitFor(update.updateButton::isEnabled);

        // A file already present for build 6 makes its entry offer forced download; build 5's file
        // was deleted, so its entry does not.
        TestSupport.write("downloads/classroom/1.6.4_6.jar", "old");
        TestSupport.onEdt(() -> update.versionComboBox.setSelectedIndex(0));
        assertTrue(update.forceDownloadCheckBox.isVisible());
        TestSupport.onEdt(() -> update.versionComboBox.setSelectedIndex(1));
        assertFalse(update.forceDownloadCheckBox.isVisible());
    }

    @Test
    public void wikiButtonOpensTheVersionsPage() throws Exception {
        GUIUpdate update = openUpdates();
        TestSupport.onEdt(() -> update.versionComboBox.setSelectedIndex(1));
        click(field(update, "wikiButton"));
        // Expects build 5's page, the selected entry's, not the first entry's.
        waitFor(() -> read("opened.txt").equals("http://wiki.example/b5\n"));
    }

    @Test
    public void newerLauncherOpensTheVersionReport() throws Exception {
        // Raises the server's launcher version above the local 1.64 reported below.
        TestSupport.write("updatedata/versions.properties", LIST.replace("launcher-version=1.64", "launcher-version=1.7"));
        EduUtils.writeSetting(TestSupport.SETTINGS, "client-version", "1.63");
        openUpdates();
        // A newer launcher version opens the report window in addition to the update window.
        UpdateGUI report = TestSupport.showing(UpdateGUI.class);
        assertEquals("<html>Get the new launcher</html>", TestSupport.<JLabel>field(report, "extraVersionLabel").getText());
        assertEquals("Latest version: 1.7", TestSupport.<JLabel>field(report, "latestVersionLabel").getText());
        assertEquals("Local launcher version: 1.64", TestSupport.<JLabel>field(report, "launcherVersionLabel").getText());
        assertEquals("Local client version: 1.63", TestSupport.<JLabel>field(report, "clientVersionLabel").getText());
    }

    @Test
    public void mainsOpenTheirWindows() throws Exception {
        GUIUpdate.main(new String[0]);
        GUIUpdate update = TestSupport.showing(GUIUpdate.class);
        waitFor(() -> update.versionComboBox.getItemCount() == 2);
        UpdateGUI.main(new String[0]);
        // Opened on its own, with no list loaded, the report shows 0.0 as the latest version.
        assertEquals("Latest version: 0.0", TestSupport.<JLabel>field(TestSupport.showing(UpdateGUI.class), "latestVersionLabel").getText());
    }

    @Test
    public void signInPaths() throws Exception {
        GUIUpdate update = openUpdates();
        File downloads = new File("downloads");
        // Empty and wrong passwords are refused with a message and create no downloads folder.
        signIn(update, "teacher", "");
        assertEquals("Username or password cannot be empty", answer("OK"));
        signIn(update, "teacher", "wrong");
        assertEquals("Username or password invalid", answer("OK"));
        assertFalse(downloads.exists());
        // With a notice present, a correct sign-in shows the notice's text and still downloads
        // nothing.
        TestSupport.write("updatedata/notice.txt", "Closed on Friday");
        signIn(update, "teacher", "secret");
        assertEquals("Closed on Friday", answer("OK"));
        assertFalse(downloads.exists());
        new File(DATA, "notice.txt").delete();
        // a stored hash is sent as it is
        TestSupport.onEdt(() -> update.freshLogin = false);
        signIn(update, "teacher", Authenticator.hashPassword("teacher", "secret"));
        waitFor(() -> update.logTextArea.getText().contains("Download finished"));
        assertTrue(new File("downloads/classroom/1.6.4_6.jar").isFile());
    }
}
