/*
 * Runnable that builds a new SettingsGUI and shows it when run.
 */
package launcher.GUI;

final class SettingsGUIStarter implements Runnable {
    // Make settings GUI visible
    public final void run() {
        new SettingsGUI().setVisible(true);
    }
}
