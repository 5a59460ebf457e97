/*
 * Runnable that builds a new LauncherGUI and shows it when run.
 */
package launcher.GUI;

final class LauncherGUIStarter implements Runnable {
    // Make launcher GUI visible
    public final void run() {
        new LauncherGUI().setVisible(true);
    }
}
