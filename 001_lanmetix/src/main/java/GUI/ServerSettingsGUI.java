/*
 * The server settings window (Settings > Server settings): the game server's jar and the
 * server.properties values that ServerWizard writes on every start (name, port, player limit, game
 * mode, difficulty, player against player). It shows the values of the tool's settings file, or
 * ServerWizard's defaults for keys the file lacks, and Save writes them back to that file.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import config.AppPaths;
import serverwizard.ServerWizard;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

/**
 * The window has no values until reloadValues runs. reloadValues reads each server.properties key
 * from the settings file through value, which falls back to ServerWizard.SERVER_SETTINGS. The save
 * handler writes the same keys back under the same names, so a key changed in one place must
 * change in the other. The game mode and difficulty combos hold translated words, so only their
 * index passes to and from the file. applyLocale simply reruns reloadValues, so a language switch
 * also replaces unsaved edits with the file's values.
 */
public class ServerSettingsGUI extends BaseFrame {

    public ServerSettingsGUI() {
        initComponents();
        // The background colour comes from AppPaths, the same value ServerWizardGUI uses.
        getContentPane().setBackground(new AppPaths().backgroundColor);
        // Closing only hides the window, so this instance and whatever was typed into it survive
        // until it is shown again or reloadValues runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Fills the window and shows it beside the main window.
     */
    public void setOwner(StartGUI gui) {
        // Reapplies the current look and feel to every component, so a look-and-feel change made
        // while the window was hidden shows before onShown displays it.
        javax.swing.SwingUtilities.updateComponentTreeUI(this);
        onShown(gui);
    }

    @Override
    public void applyLocale() {
        // The values must be reloaded along with the texts because the combo items are translated
        // words and have to be rebuilt in the new language.
        reloadValues();
    }

    /**
     * Translates the texts and shows the values of the settings file.
     */
    public void reloadValues() {
        Localization translator = Localization.getInstance();
        setTitle(translator.translate("ServerSettings"));
        // Each of these components was given a translation key as its text in initComponents, and
        // localize is applied to each one.
        for (javax.swing.JComponent component : new javax.swing.JComponent[] {serverJarLabel, motdLabel, portLabel, maxPlayersLabel,
                gameModeLabel, difficultyLabel, pvpCheckBox, saveButton}) {
            translator.localize(component);
        }
        // The combo is emptied before refilling, or each language change would add a second set of
        // items. The order is the stored number: Survival 0, Creative 1, Adventure 2. Reordering
        // this array would change what every saved value means.
        gameModeCombo.removeAllItems();
        for (String mode : new String[] {"Survival", "Creative", "Adventure"}) {
            gameModeCombo.addItem(translator.translate(mode));
        }
        // Difficulty follows the same rule as game mode: Peaceful 0, Easy 1, Normal 2, Hard 3.
        difficultyCombo.removeAllItems();
        for (String difficulty : new String[] {"Peaceful", "Easy", "Normal", "Hard"}) {
            difficultyCombo.addItem(translator.translate(difficulty));
        }
        // The jar is read without value's default lookup, so a missing key shows as an empty
        // field.
        String jar = EduUtils.readSetting(new AppPaths().settingsFile, ServerWizard.SERVER_JAR_KEY);
        serverJarField.setText(jar == null ? "" : jar);
        motdField.setText(value("motd"));
        portField.setText(value("server-port"));
        maxPlayersField.setText(value("max-players"));
        // This must run after the combos were refilled above, since the index has to exist. A
        // stored "1" selects the second item, the translated Creative.
        gameModeCombo.setSelectedIndex(Integer.parseInt(value("gamemode")));
        difficultyCombo.setSelectedIndex(Integer.parseInt(value("difficulty")));
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
        // text unticks the box.
        pvpCheckBox.setSelected(Boolean.parseBoolean(value("pvp")));
    }

    /**
     * The settings file's value for a server.properties key, or ServerWizard's default.
     */
    private static String value(String key) {
        // The file's value comes first. The loop then scans the pairs of SERVER_SETTINGS, with
        // position 0 the key and position 1 the default. It only sets value while value is still
        // null, so a file value is never replaced and the first matching pair wins. Example: if
        // the file lacks "pvp", the default of the pair whose key is "pvp" is returned. With
        // neither, null is returned.
        String value = EduUtils.readSetting(new AppPaths().settingsFile, key);
        for (String[] setting : ServerWizard.SERVER_SETTINGS) {
            if (value == null && setting[0].equals(key)) {
                value = setting[1];
            }
        }
        return value;
    }

    /**
     * Builds and lays out the widgets only; their values stay empty until reloadValues.
     */
    private void initComponents() {

        serverJarLabel = new javax.swing.JLabel();
        serverJarField = new javax.swing.JTextField();
        motdLabel = new javax.swing.JLabel();
        motdField = new javax.swing.JTextField();
        portLabel = new javax.swing.JLabel();
        portField = new javax.swing.JTextField();
        maxPlayersLabel = new javax.swing.JLabel();
        maxPlayersField = new javax.swing.JTextField();
        gameModeLabel = new javax.swing.JLabel();
        gameModeCombo = new javax.swing.JComboBox();
        difficultyLabel = new javax.swing.JLabel();
        difficultyCombo = new javax.swing.JComboBox();
        pvpCheckBox = new javax.swing.JCheckBox();
        saveButton = new javax.swing.JButton();

        setResizable(false);

        // Texts are translation keys that reloadValues translates
        serverJarLabel.setText("ServerJar");
        motdLabel.setText("ServerMotd");
        portLabel.setText("ServerPort");
        maxPlayersLabel.setText("MaxPlayers");
        gameModeLabel.setText("GameMode");
        difficultyLabel.setText("Difficulty");
        pvpCheckBox.setText("Pvp");
        pvpCheckBox.setOpaque(false);
        // Twenty-four columns set the jar field's preferred width, which also widens the whole
        // field column, since the fields share it.
        serverJarField.setColumns(24);
        // Port and player limit stay short; the server reads them as numbers
        portField.setDocument(new lanmetix.ui.LimitedDocument(5));
        maxPlayersField.setDocument(new lanmetix.ui.LimitedDocument(3));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/cog_edit.png")));
        saveButton.setText("Save");
        // The listener only forwards to saveButtonActionPerformed.
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        // Two columns: the labels, an unrelated-size gap, then the fields, combos and check box.
        // The combos may stretch to the column's width, and Save sits at its trailing edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(serverJarLabel)
                    .addComponent(motdLabel)
                    .addComponent(portLabel)
                    .addComponent(maxPlayersLabel)
                    .addComponent(gameModeLabel)
                    .addComponent(difficultyLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(serverJarField)
                    .addComponent(motdField)
                    .addComponent(portField)
                    .addComponent(maxPlayersField)
                    .addComponent(gameModeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(difficultyCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pvpCheckBox)
                    .addComponent(saveButton, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // One row per label and field, aligned on their text baselines, then the check box and,
        // after a wider gap, Save.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(serverJarLabel)
                    .addComponent(serverJarField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(motdLabel)
                    .addComponent(motdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(portLabel)
                    .addComponent(portField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(maxPlayersLabel)
                    .addComponent(maxPlayersField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(gameModeLabel)
                    .addComponent(gameModeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(difficultyLabel)
                    .addComponent(difficultyCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pvpCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(saveButton)
                .addContainerGap())
        );

        // pack sizes the window to the layout's preferred sizes; the user can't change that size
        // because the window isn't resizable.
        pack();
    }

    /**
     * Writes every value to the settings file, where the next server start reads it, and closes
     * the window. Game mode and difficulty are stored as their numbers, the combos' indexes.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        // The path is read once per save; each writeSetting call then stores one key in that file.
        String file = new AppPaths().settingsFile;
        // Jar, port and player limit are trimmed, while the message text is stored exactly as
        // typed, leading and trailing spaces included.
        EduUtils.writeSetting(file, ServerWizard.SERVER_JAR_KEY, serverJarField.getText().trim());
        EduUtils.writeSetting(file, "motd", motdField.getText());
        EduUtils.writeSetting(file, "server-port", portField.getText().trim());
        EduUtils.writeSetting(file, "max-players", maxPlayersField.getText().trim());
        // Stores the index as decimal text; for example, Hard gives "3", which reloadValues turns
        // back into the index.
        EduUtils.writeSetting(file, "gamemode", Integer.toString(gameModeCombo.getSelectedIndex()));
        EduUtils.writeSetting(file, "difficulty", Integer.toString(difficultyCombo.getSelectedIndex()));
        // Stored as "true" or "false", the form reloadValues parses.
        EduUtils.writeSetting(file, "pvp", Boolean.toString(pvpCheckBox.isSelected()));
        // Hiding rather than disposing, like the close operation, keeps this instance for the next
        // showing.
        setVisible(false);
    }

    // Variables declaration - do not modify
    javax.swing.JComboBox difficultyCombo;
    private javax.swing.JLabel difficultyLabel;
    /**
     * The combos, text fields and check box are package-private rather than private, so other
     * classes in the GUI package can reach them; the labels and Save stay private.
     */
    javax.swing.JComboBox gameModeCombo;
    private javax.swing.JLabel gameModeLabel;
    javax.swing.JTextField maxPlayersField;
    private javax.swing.JLabel maxPlayersLabel;
    javax.swing.JTextField motdField;
    private javax.swing.JLabel motdLabel;
    javax.swing.JTextField portField;
    private javax.swing.JLabel portLabel;
    javax.swing.JCheckBox pvpCheckBox;
    private javax.swing.JButton saveButton;
    javax.swing.JTextField serverJarField;
    private javax.swing.JLabel serverJarLabel;
    // End of variables declaration
}
