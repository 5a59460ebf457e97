/*
 * Runnable that builds a new GUIMods window and shows it when run.
 */
package launcher.GUI;

final class GUIModsStarter implements Runnable {
    // Make mods GUI visible
    public final void run() {
        new GUIMods().setVisible(true);
    }
}
