/*
 * Forwards only mouse clicks to SettingsGUI.handleMouseClicked with the stored SettingsGUI;
 * presses, releases and moves keep MouseAdapter's empty defaults.
 */
package launcher.GUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SettingsMouseAdapter extends MouseAdapter {

    SettingsMouseAdapter(SettingsGUI instance) {
        settingsGUI = instance;
    }

    // Mouse has been clicked
    public final void mouseClicked(MouseEvent event) {
        SettingsGUI.handleMouseClicked(settingsGUI, event);
    }

    private SettingsGUI settingsGUI;
}
