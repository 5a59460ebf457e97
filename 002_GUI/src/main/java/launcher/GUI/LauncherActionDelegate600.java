/*
 * Forwards every action event it receives to the static LauncherGUI.handleAction600, passing along
 * the LauncherGUI given at construction so the handler works on that window.
 */
package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LauncherActionDelegate600 implements ActionListener {
    LauncherActionDelegate600(LauncherGUI launcherGUI) {
        this.launcherGUI = launcherGUI;
    }

    // when there is an event (click, type etc)
    public final void actionPerformed(ActionEvent e) {
        // calls our method
        LauncherGUI.handleAction600(launcherGUI, e);
    }

    private LauncherGUI launcherGUI;
}
