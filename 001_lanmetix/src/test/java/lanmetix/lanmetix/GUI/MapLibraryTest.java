/*
 * Tests the online map library of the LanmeTix window against a StubServer that serves a folder of
 * zipped maps, owner files and an accounts file. Before each test the data folder and the tool's
 * working folders are rebuilt, and the JVM's HTTP proxy properties are pointed at the server's
 * port. The signed-in account is cleared and the start window is built on the event thread. After
 * each test the controller must have no current transfer before the server stops, so no transfer
 * outlives its server. The tests sign in and refresh the online list, then drive downloads,
 * uploads, deletes, reports and the transfer queue through buttons, menu items and popup items.
 * They check the dialog texts collected by Ui.answer and the files the server wrote.
 */
package lanmetix.lanmetix.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import GUI.StartGUI;
import lanmetix.lanmetix.LanmeTixController;
import lanmetix.maps.MapInfo;
import lanmetix.settings.Account;
import lanmetix.table.MapTable;
import stubs.server.StubServer;
import testsupport.Ui;
import veltavel.global.util.EduUtils;

public class MapLibraryTest {
    /**
     * Rebuilt by start for every test; window and controller are read from gui, so the tests act
     * on the same instances the buttons and menus use.
     */
    private StubServer server;
    private File data;
    private StartGUI gui;
    private GUILanmeTix window;
    private LanmeTixController controller;

    /**
     * Starts the map library stand-in with two accounts and two maps (lake by teacher, in two
     * languages, hill by pupil) and the tool, reaching the stand-in through the proxy settings.
     */
    @Before
    public void start() throws Exception {
        // With the password settings stored, building StartGUI below opens no password question
        // that would block the event thread.
        Ui.freshFolder(true);
        data = new File("stubdata");
        // Deleting the whole data folder first keeps maps, owners and reports from an earlier test
        // out of this one; the maps folder is recreated right after.
        EduUtils.deleteDirectory(data.getPath());
        new File(data, "maps").mkdirs();
        // One user=password pair per line; the login tests depend on teacher's password being
        // secret and fail it with any other text.
        Files.write(new File(data, "accounts.properties").toPath(), "teacher=secret\npupil=letmein\n".getBytes());
        // lake has English and German names and one tag line, while hill has only an English name,
        // so selecting Deutsch later leaves exactly one online row.
        serverMap("lake", "teacher", "name_en=Lake\nname_de=See\nauthor=Tea Cher\n", "tag1=2\n", 0);
        serverMap("hill", "pupil", "name_en=Hill\nauthor=Pu Pil\n", "", 0);
        // Port 0 is passed here, and the proxy port below is read back from server.getPort()
        // rather than assumed.
        server = StubServer.start(0, data);
        // The tool's HTTP requests go through the standard JVM proxy properties, so they reach the
        // StubServer whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
        // Clearing the account makes the online templates button ask for a login instead of
        // listing at once.
        Account.getInstance().clear();
        gui = Ui.onEdt(() -> new StartGUI());
        window = gui.getLanmeTix();
        controller = window.getController();
    }

    @After
    public void stop() throws Exception {
        // A transfer still running when the server stops would fail and could open an error dialog
        // in a later test, so teardown waits for the queue to go idle first.
        Ui.waitFor(() -> controller.getCurrentTransfer() == null);
        server.stop();
    }

    /**
     * Puts a zipped template on the server; extra bytes make its download take a while.
     */
    private void serverMap(String id, String owner, String info, String tags, int extraBytes) throws Exception {
        // The map is built as a local template named upload-<id> so it cannot clash with a local
        // template of the same id, then zipped into the server's maps folder and deleted.
        File dir = Ui.template("upload-" + id, info, tags);
        // Random(1) always yields the same ints, and each is appended as decimal text, so the file
        // holds far more than extraBytes bytes: 3000000 ints of up to 11 characters each make
        // several megabytes, while 0 leaves the file empty.
        Files.write(new File(dir, "region/big.mca").toPath(), new java.util.Random(1).ints(extraBytes).collect(StringBuilder::new, StringBuilder::append, StringBuilder::append).toString().getBytes());
        EduUtils.zip(dir, new File(data, "maps/" + id + ".zip"));
        // The owner file holds the account name; the delete test relies on lake being teacher's
        // and hill being pupil's.
        Files.write(new File(data, "maps/" + id + ".owner").toPath(), owner.getBytes());
        EduUtils.deleteDirectory(dir.getPath());
    }

    private void loginAndList() throws Exception {
        Account.getInstance().signIn("teacher", "secret", false);
        Ui.onEdt(() -> gui.showWindow(4, 0));
        // Signing in directly skips the login window, so only the list download is left to wait
        // for.
        refreshOnline();
    }

    private void refreshOnline() throws Exception {
        int before = listDownloads;
        Ui.onEdt(() -> {
            Ui.menuItem(gui.getJMenuBar(), "Refresh online templates").doClick();
            return null;
        });
        // The controller's listThread is the list download; once it is no longer alive the list
        // has arrived, and the extra 200 ms gives the table time to show it.
        Ui.waitFor(() -> !((Thread) fieldOrNull(controller, "listThread")).isAlive());
        Thread.sleep(200);
        listDownloads = before + 1;
    }

    private int listDownloads;

    /**
     * Reflection failures become null here so the lookup can run inside waitFor lambdas, which
     * cannot throw checked exceptions.
     */
    private static Object fieldOrNull(Object owner, String name) {
        try {
            return Ui.field(owner, name);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean lists(MapTable table, String id) {
        // Searches the table's whole left model by unique id, so a map counts as listed even when
        // a language or tag filter hides its row.
        return table.getLeftModel().getMaps().stream().anyMatch(m -> ((MapInfo) m).getUniqueId().equals(id));
    }

    private void selectOnline(String id) throws Exception {
        Ui.onEdt(() -> window.getRightTable().selectRowByName(id));
    }

    @Test(timeout = 60000)
    public void onlineTemplatesAskForALoginThatRefusesAWrongPasswordAndOpensTheListOnARightOne() throws Exception {
        // The account was cleared in start, so this click opens the login window rather than the
        // list.
        Ui.onEdt(() -> {
            ((JButton) Ui.field(gui, "onlineTemplatesButton")).doClick();
            return null;
        });
        GUILogin login = Ui.field(gui, "loginWindow");
        assertTrue(login.isVisible());
        // The helper thread is started before the login click, because that click shows an error
        // dialog and doClick on the event thread does not return until it closes.
        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION));
        Ui.onEdt(() -> {
            login.userField.setText("teacher");
            login.passwordField.setText("wrong");
            login.loginButton.doClick();
            return null;
        });
        // Recorded as "title | message"; after the wrong password the login window stays open and
        // the account stays incomplete.
        assertEquals("Authentication failed | Wrong password", seen.get(0));
        assertTrue(login.isVisible());
        assertTrue(Account.getInstance().isIncomplete());

        Ui.onEdt(() -> {
            login.passwordField.setText("secret");
            login.loginButton.doClick();
            return null;
        });
        assertFalse(login.isVisible());
        assertEquals("teacher", Account.getInstance().getName());
        assertTrue(window.isVisible());
        // The list loads in the background after a successful login, so the rows are waited for
        // rather than checked at once.
        Ui.waitFor(() -> lists(window.getRightTable(), "lake") && lists(window.getRightTable(), "hill"));
    }

    @Test(timeout = 60000)
    public void aLoginFromTheSettingsMenuAlsoLoadsTheOnlineList() throws Exception {
        Ui.onEdt(() -> {
            Ui.menuItem(gui.getJMenuBar(), "Log in").doClick();
            GUILogin login = Ui.field(gui, "loginWindow");
            login.userField.setText("teacher");
            login.passwordField.setText("secret");
            login.loginButton.doClick();
            return null;
        });
        Ui.waitFor(() -> lists(window.getRightTable(), "lake") && lists(window.getRightTable(), "hill"));
        Ui.onEdt(() -> {
            ((JButton) Ui.field(gui, "onlineTemplatesButton")).doClick();
            return null;
        });
        // Pressing the online button after a menu login shows the list already loaded, still with
        // exactly the two server maps.
        assertEquals(2, window.getRightTable().getRowCount());
    }

    @Test(timeout = 60000)
    public void theOnlineListFiltersAndShowsDetails() throws Exception {
        loginAndList();
        assertEquals(2, window.getRightTable().getRowCount());
        Ui.onEdt(() -> {
            // Deutsch hides hill, which has no German name, and column 1 then shows lake's German
            // name See.
            window.rightLanguageCombo.setSelectedItem("Deutsch");
            return null;
        });
        assertEquals(1, window.getRightTable().getRowCount());
        assertEquals("See", window.getRightTable().getValueAt(0, 1));
        selectOnline("lake");
        assertTrue(window.descriptionPane.getText().contains("Tea Cher"));
        // An online map can be downloaded but not started until it is local.
        assertTrue(window.downloadButton.isEnabled());
        assertFalse(window.startButton.isEnabled());
    }

    @Test(timeout = 60000)
    public void aDownloadGoesThroughTheTransfersAndASecondOneIsRefused() throws Exception {
        loginAndList();
        selectOnline("lake");
        Ui.onEdt(() -> {
            window.downloadButton.doClick();
            return null;
        });
        // Starting a download shows the traffic window at once, before any data arrives.
        assertTrue(window.getTrafficWindow().isVisible());
        Ui.waitFor(() -> lists(window.getLeftTable(), "lake"));
        // The download is unpacked into worlds/localworlds under the map's id, with its
        // EduMapInfo.ini.
        assertTrue(new File("worlds/localworlds/lake/EduMapInfo.ini").exists());

        selectOnline("lake");
        // A second download of an id already among the local templates is refused with a notice
        // and queues no transfer.
        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION));
        Ui.onEdt(() -> {
            window.downloadButton.doClick();
            return null;
        });
        assertEquals("Notice | This map is already among your local templates.", seen.get(0));
    }

    @Test(timeout = 60000)
    public void aFailedDownloadIsShownToTheUser() throws Exception {
        loginAndList();
        // The zip is removed after the list was loaded, so hill is still listed online but the
        // server cannot send it.
        new File(data, "maps/hill.zip").delete();
        selectOnline("hill");
        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION));
        Ui.onEdt(() -> {
            window.downloadButton.doClick();
            return null;
        });
        Ui.waitFor(() -> seen.size() == 1);
        // The message is only checked by its prefix because the failure reason after it comes from
        // the transfer.
        assertTrue(seen.get(0), seen.get(0).startsWith("Error | Transfer failed: "));
        assertFalse(lists(window.getLeftTable(), "hill"));
    }

    @Test(timeout = 60000)
    public void sharingALocalTemplatePutsItOnline() throws Exception {
        // Written before loginAndList so the local table refresh below finds it.
        Ui.template("castle", "name_en=Castle\nauthor=Me\n", "tag1=1\n");
        loginAndList();
        Ui.onEdt(() -> {
            gui.showWindow(1, 0);
            window.getController().refreshLocalTable();
            return window.getLeftTable().selectRowByName("castle");
        });
        MapWindowTest.clickPopup(window.getLeftTable(), "Share");
        Ui.waitFor(() -> new File(data, "maps/castle.zip").exists());
        Ui.waitFor(() -> lists(window.getRightTable(), "castle"));
        // Sharing stores the zip and records the signed-in account as owner.
        assertEquals("teacher", new String(Files.readAllBytes(new File(data, "maps/castle.owner").toPath())).trim());
    }

    @Test(timeout = 60000)
    public void onlyOwnMapsCanBeDeleted() throws Exception {
        loginAndList();
        selectOnline("hill");
        // hill belongs to pupil, so the signed-in teacher gets no Delete item for it.
        assertNull(MapWindowTest.popupItem(window.getRightTable(), "Delete"));
        selectOnline("lake");
        // YES confirms the single delete question; the test checks that no second dialog came.
        List<String> seen = Ui.answer(Ui.press(JOptionPane.YES_OPTION));
        MapWindowTest.clickPopup(window.getRightTable(), "Delete");
        Ui.waitFor(() -> !lists(window.getRightTable(), "lake"));
        assertFalse(new File(data, "maps/lake.zip").exists());
        assertEquals(1, seen.size());
    }

    @Test(timeout = 60000)
    public void aReportReachesTheServerWithItsReason() throws Exception {
        loginAndList();
        selectOnline("hill");
        MapWindowTest.clickPopup(window.getRightTable(), "Report");
        GUIReportMap report = null;
        // The report form is found among all open windows; the last visible GUIReportMap is kept.
        for (Window candidate : Window.getWindows()) {
            if (candidate instanceof GUIReportMap && candidate.isVisible()) {
                report = (GUIReportMap) candidate;
            }
        }
        // A final copy is needed because report is reassigned in the loop and a lambda can only
        // capture final or effectively final locals.
        final GUIReportMap form = report;
        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION));
        Ui.onEdt(() -> {
            // Reason index 1 is saved as the text "The map does not work", which the saved report
            // must contain together with the map id and message.
            form.reasonCombo.setSelectedIndex(1);
            form.messageArea.setText("Spawn is under water");
            form.sendButton.doClick();
            return null;
        });
        assertEquals("Report map | The report was sent.", seen.get(0));
        // Only one report is sent in this test, so the first file in the reports folder is that
        // report.
        String saved = new String(Files.readAllBytes(new File(data, "reports").listFiles()[0].toPath()));
        assertTrue(saved, saved.contains("hill") && saved.contains("The map does not work") && saved.contains("Spawn is under water"));
    }

    @Test(timeout = 60000)
    public void queuedTransfersAreListedAndExitAsksWhileTheyRun() throws Exception {
        // Several megabytes of padding keep big's download running while hill is queued behind it.
        serverMap("big", "pupil", "name_en=Big\n", "", 3000000);
        loginAndList();
        Ui.onEdt(() -> {
            window.getRightTable().selectRowByName("big");
            window.downloadButton.doClick();
            window.getRightTable().selectRowByName("hill");
            window.downloadButton.doClick();
            MapTable traffic = window.getTrafficWindow().getTrafficTable();
            // The traffic table lists only the queued transfer, so its one row is hill with the
            // Download kind, not the running big download.
            assertEquals(1, traffic.getRowCount());
            assertEquals("Hill", traffic.getValueAt(0, 0));
            assertEquals("Download", traffic.getValueAt(0, 1));
            traffic.setRowSelectionInterval(0, 0);
            assertTrue(((javax.swing.JEditorPane) Ui.field(window.getTrafficWindow(), "detailsPane")).getText().contains("Hill"));
            return null;
        });
        // press(1) picks the second option of the exit question; confirmExit then returns false
        // and the tool stays open.
        List<String> seen = Ui.answer(Ui.press(1));
        assertFalse(Ui.onEdt(() -> gui.confirmExit(true)));
        assertTrue(seen.get(0), seen.get(0).contains("File transfers are in progress."));
    }

    @Test(timeout = 60000)
    public void theQueueRunsOneAtATimeAndGoesIdleWhenEmpty() throws Exception {
        serverMap("big", "pupil", "name_en=Big\n", "", 3000000);
        loginAndList();
        // Both clicks run in one event-thread task, so the big download cannot finish between them
        // and hill is sure to wait in the queue.
        Ui.onEdt(() -> {
            window.getRightTable().selectRowByName("big");
            window.downloadButton.doClick();
            window.getRightTable().selectRowByName("hill");
            window.downloadButton.doClick();
            // A transfer is running and exactly one, hill, is pending behind it.
            assertTrue(controller.getCurrentTransfer().getStatus() < 103);
            assertEquals(1, controller.getPendingTransfers().size());
            return null;
        });
        Ui.waitFor(() -> lists(window.getLeftTable(), "big") && lists(window.getLeftTable(), "hill"));
        Ui.waitFor(() -> controller.getCurrentTransfer() == null);
        assertEquals(0, controller.getPendingTransfers().size());
        // Once the queue is empty the traffic window's name label is cleared to an empty string
        // and the status label to a single space.
        assertEquals("", ((javax.swing.JLabel) Ui.field(window.getTrafficWindow(), "transferNameLabel")).getText());
        assertEquals(" ", ((javax.swing.JLabel) Ui.field(window, "statusLabel")).getText());
    }

    @Test(timeout = 60000)
    public void refreshingReloadsTheListAndARunningListDownloadIsTold() throws Exception {
        loginAndList();
        // Added after the first list was loaded, so only a second refresh can show dune.
        serverMap("dune", "pupil", "name_en=Dune\n", "", 0);
        refreshOnline();
        assertTrue(lists(window.getRightTable(), "dune"));

        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION));
        Ui.onEdt(() -> {
            // The second call comes while the first list thread still runs and gets a notice
            // instead of starting another download.
            controller.startListDownload();
            controller.startListDownload();
            return null;
        });
        assertEquals("Notice | The map list is still being downloaded.", seen.get(0));
    }

    @Test(timeout = 60000)
    public void aRefusedUploadLogsOff() throws Exception {
        Ui.template("castle", "name_en=Castle\n", "");
        loginAndList();
        // The account keeps the name but gets a password the server rejects, so the next upload
        // fails authentication.
        Account.getInstance().signIn("teacher", "changed", false);
        Ui.onEdt(() -> {
            controller.refreshLocalTable();
            return window.getLeftTable().selectRowByName("castle");
        });
        List<String> seen = Ui.answer(Ui.press(JOptionPane.OK_OPTION));
        Ui.onEdt(() -> {
            // Queues an upload of the selected castle template without going through the popup
            // menu.
            controller.queueTransfer("up");
            return null;
        });
        Ui.waitFor(() -> seen.size() == 1);
        // A refused upload logs the account off, reopens the login window and leaves no zip on the
        // server.
        assertEquals("Logging off... | Authentication failed. Reason: Wrong password", seen.get(0));
        Ui.waitFor(() -> ((GUILogin) fieldOrNull(gui, "loginWindow")).isVisible());
        assertFalse(new File(data, "maps/castle.zip").exists());
    }
}
