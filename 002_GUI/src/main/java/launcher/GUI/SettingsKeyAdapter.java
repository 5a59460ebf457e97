/*
 * Sends key-released and key-typed events to static SettingsGUI handlers along with the stored
 * SettingsGUI; key-pressed events keep KeyAdapter's empty default and are ignored.
 */
package launcher.GUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SettingsKeyAdapter extends KeyAdapter {
    SettingsKeyAdapter(SettingsGUI instance) {
        settingsGUI = instance;
    }

    // Key has been released
    public final void keyReleased(KeyEvent event) {
        SettingsGUI.handleKeyReleased(settingsGUI, event);
    }

    // key has been typed "1" "a"
    public final void keyTyped(KeyEvent event) {
        SettingsGUI.handleKeyTyped(settingsGUI, event);
    }

    private SettingsGUI settingsGUI;
}
