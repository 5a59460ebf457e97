/*
 * Routes each action event to the static SettingsGUI.handleAutoLaunch together with the SettingsGUI
 * stored at construction, so the shared handler acts on that window.
 */
package launcher.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsAutoLaunchListener implements ActionListener {
    SettingsAutoLaunchListener(SettingsGUI settingsGUI1) {
        settingsGUI = settingsGUI1;
    }

    // when there is an event (click, type etc)
    public final void actionPerformed(ActionEvent action) {
        // calls our method
        SettingsGUI.handleAutoLaunch(settingsGUI, action);
    }

    private SettingsGUI settingsGUI;
}
