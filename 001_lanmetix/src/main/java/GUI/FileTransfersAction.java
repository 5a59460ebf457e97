/*
 * Opens the file transfers window on every action, through showWindow(5, 0) on the StartGUI given
 * at construction, which sends the user to the login window first when needed.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FileTransfersAction implements ActionListener {
    private StartGUI gui;

    FileTransfersAction(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.gui.showWindow(5, 0);
    }
}
