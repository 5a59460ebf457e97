/*
 * Forwards every action event, together with the StartGUI instance given at construction, to the
 * static StartGUI.access$200 method.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartGuiRelayFive implements ActionListener {
    private StartGUI gui;

    StartGuiRelayFive(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StartGUI.access$200(this.gui, event);
    }
}
