/*
 * Brings the StartGUI window back on every action, making it visible first and then raising it in
 * front of other windows.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WindowRaiseListener implements ActionListener {
    private StartGUI gui;

    WindowRaiseListener(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.gui.setVisible(true);
        this.gui.toFront();
    }
}
