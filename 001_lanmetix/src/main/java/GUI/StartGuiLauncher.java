/*
 * Creates a new StartGUI window and makes it visible when run.
 */
package GUI;

final class StartGuiLauncher implements Runnable {
    @Override
    public final void run() {
        StartGUI gui = new StartGUI();
        gui.setVisible(true);
    }
}
