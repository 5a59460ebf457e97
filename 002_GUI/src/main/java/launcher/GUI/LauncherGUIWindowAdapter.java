/*
 * Reacts only to a window-closing request, by calling setMode(-1) on the LauncherGUI given at
 * construction; every other window event is ignored.
 */
package launcher.GUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class LauncherGUIWindowAdapter extends WindowAdapter {

    public LauncherGUIWindowAdapter(LauncherGUI gui) {
        launcherGUI = gui;
    }

    // when window is closed
    public final void windowClosing(WindowEvent event) {
        launcherGUI.setMode(-1);
    }

    private LauncherGUI launcherGUI;
}
