/*
 * Runnable that builds a new GUISendRequest window and shows it when run.
 */
package launcher.GUI;

final class SendRequestGUIStarter implements Runnable {

    // make send-request visible
    public final void run() {
        new GUISendRequest().setVisible(true);
    }
}
