/*
 * Downloads an online template: fetches its zip from the map library into the temporary transfers
 * folder, unpacks it into the local worlds folder under the map's id, and refreshes the local
 * templates. Statuses: 100 queued, 101 downloading, 102 unpacking, 103 finished.
 */
package lanmetix.transfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.lanmetix.GUI.GUITraffic;
import lanmetix.lanmetix.LanmeTixController;
import lanmetix.maps.MapInfo;
import lanmetix.settings.ServerSettings;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

public class DownloadTransfer extends Transfer {
    private final URL url;
    private final File zipFile;

    /**
     * The map name is the zip's file name on the map library, the map's id plus ".zip".
     */
    public DownloadTransfer(String mapName, String zipPath, MapInfo map, GUITraffic trafficWindow, GUILanmeTix gui, LanmeTixController controller, String language) throws MalformedURLException {
        super(100, map, gui, language);
        this.url = new URL(ServerSettings.getInstance().mapsBaseUrl + mapName.replace(" ", "%20"));
        this.zipFile = new File(zipPath);
    }

    @Override
    public void run() {
        Localization translator = Localization.getInstance();
        try {
            HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException(EduUtils.readAnswer(connection));
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(this.zipFile)) {
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    report(101, translator.translate("Downloading") + " " + (total > 0 ? done * 100 / total : 0) + "%");
                }
            }
            report(102, translator.translate("Unpacking"));
            EduUtils.unzip(this.zipFile, new File(ServerSettings.getInstance().localWorldsDir, this.map.getUniqueId()));
            this.zipFile.delete();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    gui.getController().refreshLocalTable();
                }
            });
            finish(103, translator.translate("Downloaded"));
        } catch (Exception e) {
            fail(103, e);
        }
    }
}
