/*
 * Opens a download page in the browser, choosing the page by product edition when the download
 * button is clicked.
 */
package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import launcher.config.LauncherPaths;
import veltavel.global.Version;
import veltavel.global.util.EduUtils;

final class UpdateGUIDownloadListener
        implements ActionListener {

    public final void actionPerformed(ActionEvent action) {
        // Premium is checked first, so it wins if both flags are set; when neither is set, the
        // click does nothing.
        if (Version.isPremium()) {
            LauncherPaths.getInstance();
            EduUtils.openUrl("http://www.updates.example/members/premium/");
        } else if (Version.isClassroom()) {
            LauncherPaths.getInstance();
            EduUtils.openUrl("http://www.updates.example/members/classroom/");
        }
    }

    UpdateGUIDownloadListener(UpdateGUI updateGUI1) {
        updateGUI = updateGUI1;
    }
    private UpdateGUI updateGUI;
}
