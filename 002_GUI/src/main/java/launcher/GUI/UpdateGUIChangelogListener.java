/*
 * Opens a changelog page whose title ends with the running launcher version.
 */
package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import launcher.config.LauncherPaths;
import veltavel.global.Version;
import veltavel.global.util.EduUtils;

final class UpdateGUIChangelogListener
        implements ActionListener {

    public final void actionPerformed(ActionEvent action) {
        LauncherPaths.getInstance();
        // The double is appended as text, so version 1.5 gives a title ending "Release_1.5" and
        // 2.0 gives one ending "Release_2.0".
        EduUtils.openUrl("http://updates.example/wiki/index.php?title=Release_" + Version.getVersion());
    }

    UpdateGUIChangelogListener(UpdateGUI updateGUI1) {
        updateGUI = updateGUI1;
    }

    private UpdateGUI updateGUI;
}
