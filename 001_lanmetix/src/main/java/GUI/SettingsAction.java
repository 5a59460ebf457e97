/*
 * On every action, calls showWindow(7, 0) on the StartGUI given at construction, without reading
 * anything from the event.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsAction implements ActionListener {
    private StartGUI gui;

    SettingsAction(StartGUI gui) {
        this.gui = gui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.gui.showWindow(7, 0);
    }
}
