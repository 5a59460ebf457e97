/*
 * Forwards every action event, together with the StartGUI instance given at construction, to the
 * static StartGUI.access$1600 method.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartGuiRelayOne implements ActionListener {
    private StartGUI gui;

    StartGuiRelayOne(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StartGUI.access$1600(this.gui, event);
    }
}
