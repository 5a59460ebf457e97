/*
 * Opens a download page in the browser, choosing the page by product edition when the download
 * button is clicked.
 */
package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import launcher.config.LauncherPaths;
import veltavel.global.ProductInfo;
import veltavel.global.web.Browser;

final class UpdateGUIDownloadListener
        implements ActionListener {

    public final void actionPerformed(ActionEvent action) {
        // Premium is checked first, so it wins if both flags are set; when neither is set, the
        // click does nothing.
        if (ProductInfo.isPremium()) {
            LauncherPaths.getInstance();
            Browser.openUrl("http://www.updates.example/members/premium/");
        } else if (ProductInfo.isClassroom()) {
            LauncherPaths.getInstance();
            Browser.openUrl("http://www.updates.example/members/classroom/");
        }
    }

    UpdateGUIDownloadListener(UpdateGUI updateGUI1) {
        updateGUI = updateGUI1;
    }
    private UpdateGUI updateGUI;
}
