/*
 * Runnable queued by GUIUpdate.main that builds an update window on its own and shows it; closing
 * it ends the program.
 */
package launcher.GUI;

import javax.swing.WindowConstants;

final class GUIUpdateRunner implements Runnable {

    public final void run() {
        GUIUpdate gui = new GUIUpdate();
        gui.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        gui.onShown(null);
    }
}
