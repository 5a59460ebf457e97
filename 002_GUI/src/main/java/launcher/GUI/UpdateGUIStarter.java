/*
 * Runnable queued by UpdateGUI.main that shows an update frame with an empty message and version
 * 0.0.
 */
package launcher.GUI;

final class UpdateGUIStarter implements Runnable {
    // Make update GUI visible

    public final void run() {
        new UpdateGUI("", 0.0, true).setVisible(true);
    }
}
