/*
 * Opens a changelog page whose title ends with the running launcher version.
 */
package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import launcher.config.LauncherPaths;
import veltavel.global.ProductInfo;
import veltavel.global.web.Browser;

final class UpdateGUIChangelogListener
        implements ActionListener {

    public final void actionPerformed(ActionEvent action) {
        LauncherPaths.getInstance();
        // The double is appended as text, so version 1.5 gives a title ending "Release_1.5" and
        // 2.0 gives one ending "Release_2.0".
        Browser.openUrl("http://updates.example/wiki/index.php?title=Release_" + ProductInfo.getLauncherVersion());
    }

    UpdateGUIChangelogListener(UpdateGUI updateGUI1) {
        updateGUI = updateGUI1;
    }

    private UpdateGUI updateGUI;
}
