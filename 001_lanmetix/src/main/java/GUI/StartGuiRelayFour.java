/*
 * Forwards every action event, together with the StartGUI instance given at construction, to the
 * static StartGUI.access$100 method.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartGuiRelayFour implements ActionListener {
    private StartGUI gui;

    StartGuiRelayFour(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StartGUI.access$100(this.gui, event);
    }
}
