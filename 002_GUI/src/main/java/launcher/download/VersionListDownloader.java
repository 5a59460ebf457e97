/*
 * Fetches the update server's version list in a thread of its own while the update window shows
 * its loading card. The versions fill the combo box as "<formatted version> <build word>
 * <release> (<note>)", which GUIUpdate parses back, and the selected version's description is
 * shown; then the login card comes up. When asked, a launcher version on the server newer than
 * this one opens the version report with the server's message. A list that cannot be had is
 * reported while the update window is open, and may be fetched again later.
 */
package launcher.download;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.SwingUtilities;

import launcher.GUI.GUIUpdate;
import launcher.GUI.UpdateGUI;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.Version;
import veltavel.global.lang.Localization;
import versions.VersionInfo;

public class VersionListDownloader extends Thread {
    public static final String LIST_URL = "http://www.updates.example/launcher/versions.php";
    public static volatile boolean versionsLoaded;
    private final GUIUpdate gui;
    private final boolean checkLauncherVersion;

    public VersionListDownloader(GUIUpdate gui, boolean checkLauncherVersion) {
        this.gui = gui;
        this.checkLauncherVersion = checkLauncherVersion;
        gui.showLoadingCard();
        start();
    }

    @Override
    public void run() {
        Properties list = new Properties();
        try (InputStream in = new URL(LIST_URL).openStream()) {
            list.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            VersionInfo.load(list);
        } catch (Exception e) {
            System.out.println("Could not load the version list: " + e);
            SwingUtilities.invokeLater(() -> {
                gui.showLoginCard();
                if (gui.isShowing()) {
                    RowFilter.showMessage("Error", "VersionListFailed");
                }
            });
            return;
        }
        SwingUtilities.invokeLater(() -> fill(list));
    }

    private void fill(Properties list) {
        boolean first = !versionsLoaded;
        versionsLoaded = true;
        gui.versionComboBox.removeAllItems();
        for (int i = 0; i < VersionInfo.getVersions().size(); i++) {
            VersionInfo version = VersionInfo.getVersions().get(i);
            gui.versionComboBox.addItem(Version.getFormattedVersion(Double.parseDouble(version.getVersionNumber())) + " "
                    + Localization.getInstance().translate("build") + " " + version.getRelease() + " ("
                    + Localization.getInstance().translate(i == 0 ? "newest" : "older") + ")");
        }
        if (first) {
            gui.versionComboBox.addActionListener(evt -> showDescription());
        }
        showDescription();
        gui.showLoginCard();
        double launcherVersion = Double.parseDouble(list.getProperty("launcher-version", "0"));
        if (checkLauncherVersion && launcherVersion > Version.getVersion()) {
            UpdateGUI report = new UpdateGUI(list.getProperty("launcher-message", ""), launcherVersion, true);
            // sized again for the message, which the window gets after its layout
            report.pack();
            report.setVisible(true);
        }
    }

    private void showDescription() {
        int index = gui.versionComboBox.getSelectedIndex();
        gui.descriptionLabel.setText(index < 0 ? "" : "<html>" + VersionInfo.getVersions().get(index).getDescription() + "</html>");
    }
}
