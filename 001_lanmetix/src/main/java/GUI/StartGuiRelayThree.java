/*
 * Forwards every action event, together with the StartGUI instance given at construction, to the
 * static StartGUI.access$000 method.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartGuiRelayThree implements ActionListener {
    private StartGUI gui;

    StartGuiRelayThree(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        StartGUI.access$000(this.gui, event);
    }
}
