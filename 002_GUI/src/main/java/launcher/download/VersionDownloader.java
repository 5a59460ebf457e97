/*
 * Downloads one version's file from the update server into the target file, in a thread of its
 * own, while the update window shows its download card with the progress bar and a log. A file
 * that is already there is only fetched again when the forced download box is set; with the
 * integrity box set, the received size is checked against the size the server announced. The
 * target file is opened at once, so Back finds it and can stop the download, close the file
 * (cleanUp) and delete it.
 */
package launcher.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.swing.SwingUtilities;

import launcher.Authenticator;
import launcher.GUI.GUIUpdate;
import veltavel.global.util.EduUtils;
import versions.VersionInfo;

public class VersionDownloader implements Runnable {
    public static final String DOWNLOAD_URL = "http://www.updates.example/launcher/download.php";
    /** True from the start of a download until it ends or is stopped. */
    public static volatile boolean downloading;
    private final GUIUpdate gui;
    private final File target;
    private final String file;
    private final String user;
    private final String hash;
    private final boolean verify;
    private Thread thread;
    private OutputStream out;
    private HttpURLConnection connection;
    private volatile boolean stopped;

    public VersionDownloader(VersionInfo version, String user, String password, String targetFile, GUIUpdate gui) {
        this.gui = gui;
        this.target = new File(targetFile);
        this.file = version.getName() + "_" + version.getRelease() + ".jar";
        this.user = user;
        this.hash = gui.freshLogin ? Authenticator.hashPassword(user, password) : password;
        this.verify = gui.verifyIntegrityCheckBox.isSelected();
        gui.progressBar.setValue(0);
        gui.showDownloadCard();
        if (target.exists() && !gui.forceDownloadCheckBox.isSelected()) {
            gui.appendLog("updatestatus.alreadyDownloaded");
            gui.updateButton.setEnabled(true);
            return;
        }
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            gui.appendLog(e.toString());
            gui.updateButton.setEnabled(true);
            return;
        }
        downloading = true;
        thread = new Thread(this, "version-download");
        thread.start();
    }

    public boolean isAlive() {
        return thread != null && thread.isAlive();
    }

    @Override
    public void run() {
        log("updatestatus.connecting");
        long received = 0;
        long size = -1;
        try {
            connection = EduUtils.sendForm(DOWNLOAD_URL, "user", user, "hash", hash, "file", file);
            if (connection.getResponseCode() != 200) {
                String answer = EduUtils.readAnswer(connection);
                fail(answer.isEmpty() ? "HTTP " + connection.getResponseCode() : answer);
                return;
            }
            size = connection.getContentLengthLong();
            byte[] buffer = new byte[8192];
            int percent = 0;
            try (InputStream in = connection.getInputStream()) {
                int n;
                while (!stopped && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    received += n;
                    if (size > 0 && received * 100 / size != percent) {
                        percent = (int) (received * 100 / size);
                        int value = percent;
                        SwingUtilities.invokeLater(() -> gui.progressBar.setValue(value));
                    }
                }
            }
        } catch (IOException e) {
            if (!stopped) {
                fail(e.toString());
            }
            return;
        }
        if (stopped) {
            return;
        }
        cleanUp();
        if (verify && received != size) {
            fail("updatestatus.corrupt");
            return;
        }
        if (verify) {
            log("updatestatus.verified");
        }
        SwingUtilities.invokeLater(() -> gui.progressBar.setValue(100));
        log("updatestatus.done");
        log(target.getPath());
    }

    /** A failed download leaves no file behind. */
    private void fail(String reason) {
        cleanUp();
        target.delete();
        log("updatestatus.failed");
        log(reason);
    }

    private void log(String message) {
        SwingUtilities.invokeLater(() -> gui.appendLog(message));
    }

    /** Asks the running download to end. */
    public void stop() {
        stopped = true;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Closes the target file, so it can be deleted, and lets a new download start. */
    public void cleanUp() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            System.out.println("Could not close " + target + ": " + e);
        }
        downloading = false;
        SwingUtilities.invokeLater(() -> gui.updateButton.setEnabled(true));
    }
}
