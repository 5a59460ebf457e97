/*
 * On every action, calls exit() on the StartGUI given at construction; the event itself is not
 * read.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuitAction implements ActionListener {
    private StartGUI gui;

    QuitAction(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.gui.exit();
    }
}
