/*
 * Shares a local template: zips its folder into the temporary transfers folder and posts the zip
 * to the map library with the signed-in account, then reloads the online list. A refusal is shown
 * through LanmeTixController.logOff. Statuses: 200 queued, 201 packing, 202 uploading, 203
 * finished.
 */
package lanmetix.transfer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.maps.EditableMap;
import lanmetix.settings.Account;
import lanmetix.settings.ServerSettings;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

/**
 * Runs the upload on its own thread. It packs the folder into a zip named after the map id and
 * streams it as the body of a POST whose query carries the account and id, reporting the
 * percentage sent, then reads the library's one-line answer. The answer is handled on the event
 * thread before the transfer finishes and hands the queue on.
 */
public class UploadTransfer extends Transfer {
    private final File mapDir;
    private final URL url;

    public UploadTransfer(String mapDir, String uploadUrl, GUILanmeTix gui, EditableMap map, String language) throws MalformedURLException {
        super(200, map, gui, language);
        this.mapDir = new File(mapDir);
        Account account = Account.getInstance();
        // The name, password and id are URL-encoded in UTF-8, so a name like "a b" is sent as
        // "a+b".
        this.url = new URL(uploadUrl + "?user=" + URLEncoder.encode(account.getName(), StandardCharsets.UTF_8)
                + "&password=" + URLEncoder.encode(account.getPassword(), StandardCharsets.UTF_8)
                + "&id=" + URLEncoder.encode(map.getUniqueId(), StandardCharsets.UTF_8));
    }

    @Override
    public void run() {
        Localization translator = Localization.getInstance();
        try {
            report(201, translator.translate("Packing"));
            File zipFile = new File(ServerSettings.getInstance().tmpTransfersDir, this.map.getUniqueId() + ".zip");
            EduUtils.zip(this.mapDir, zipFile);
            HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/zip");
            // Fixed-length mode sends the zip's size as the body length and streams without
            // buffering the whole file.
            connection.setFixedLengthStreamingMode(zipFile.length());
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = Files.newInputStream(zipFile.toPath()); OutputStream out = connection.getOutputStream()) {
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Math.max keeps an empty zip from dividing by zero; 8192 of 16384 bytes shows
                    // 50%, and report skips a percentage equal to the last.
                    report(202, translator.translate("Uploading") + " " + done * 100 / Math.max(zipFile.length(), 1) + "%");
                }
            }
            final String answer = EduUtils.readAnswer(connection);
            zipFile.delete();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (answer.equals("OK")) {
                        gui.getController().startListDownload();
                    } else {
                        // Strips a leading "ERROR " only; an answer without it goes to the log-off
                        // whole.
                        gui.getController().logOff(answer.replaceFirst("^ERROR ", ""));
                    }
                }
            });
            finish(203, translator.translate(answer.equals("OK") ? "Uploaded" : "TransferFailed"));
        } catch (Exception e) {
            // A failure while zipping, sending or reading the answer also ends with status 203 and
            // shows the message.
            fail(203, e);
        }
    }
}
