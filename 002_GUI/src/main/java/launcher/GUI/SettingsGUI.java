/*
 * The client settings window: the memory the game gets (digits only), the player name the game
 * signs in with, automatic sign-in and start, and the skip-GUI mode that starts a chosen client
 * at once without showing the launcher. Its buttons open the mods window and the mods folder,
 * restore the defaults, save or cancel. Each control reaches its static handler through its own
 * listener (SettingsSaveListener and the like), SettingsKeyAdapter or SettingsMouseAdapter. The
 * statics read the saved values from the launcher settings file for the rest of the launcher.
 */
package launcher.GUI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import launcher.config.LauncherPaths;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

/**
 * The settings window, with static handlers that each listener calls with this window, plus static
 * readers of the launcher settings file. The boxes keep one rule: auto-launch checked means
 * auto-login checked. The client radio buttons are enabled only while skip-GUI is checked.
 */
public class SettingsGUI extends BaseFrame {
    static final String DEFAULT_RAM = "700";
    /** The skip-GUI launch type that LauncherGUI starts as the edu client; any other is the plain game. */
    static final String EDU_CLIENT = "minecraftedu";
    /**
     * The launch type that saveSettings writes. It is kept apart from the radio buttons and
     * changed only by readValues, handleDefaults and the two radio handlers.
     */
    private String skipType = EDU_CLIENT;

    /**
     * The order matters: initComponents creates every control, then applyLocale translates them
     * and readValues fills them from the file; either call made earlier would meet null fields.
     */
    public SettingsGUI() {
        initComponents();
        applyLocale();
        readValues();
    }

    private void initComponents() {
        ramLabel = new JLabel();
        ramField = new JTextField();
        defaultRamLabel = new JLabel();
        usernameLabel = new JLabel();
        usernameField = new JTextField();
        autoLoginCheckBox = new JCheckBox();
        autoLaunchCheckBox = new JCheckBox();
        skipGuiCheckBox = new JCheckBox();
        eduClientRadio = new JRadioButton();
        plainClientRadio = new JRadioButton();
        modsButton = new JButton();
        openModsFolderButton = new JButton();
        defaultsButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Closing disposes only this window, and Save and Cancel merely hide it, so loadSettings
        // can show the same instance again.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setBackground(new Color(178, 196, 211));

        ramLabel.setText("ClientRam");
        // Each listener holds this window and forwards to the matching static handler below.
        ramField.addKeyListener(new SettingsKeyAdapter(this));
        defaultRamLabel.setText("DefaultRam");
        defaultRamLabel.setForeground(new Color(0, 51, 153));
        defaultRamLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        defaultRamLabel.addMouseListener(new SettingsMouseAdapter(this));
        usernameLabel.setText("PlayerName");
        usernameField.addActionListener(new SettingsPlayerNameListener(this));
        autoLoginCheckBox.setText("AutoLogin");
        // The check boxes and radio buttons are made transparent so the blue-grey content pane
        // background shows through them.
        autoLoginCheckBox.setOpaque(false);
        autoLoginCheckBox.addActionListener(new SettingsAutoLoginListener(this));
        autoLaunchCheckBox.setText("AutoLaunch");
        autoLaunchCheckBox.setOpaque(false);
        autoLaunchCheckBox.addActionListener(new SettingsAutoLaunchListener(this));
        skipGuiCheckBox.setText("SkipGui");
        skipGuiCheckBox.setOpaque(false);
        skipGuiCheckBox.addActionListener(new SettingsSkipGuiListener(this));
        // The group keeps exactly one client choice selected at a time.
        ButtonGroup clientGroup = new ButtonGroup();
        clientGroup.add(eduClientRadio);
        clientGroup.add(plainClientRadio);
        eduClientRadio.setText("StartMinecraftEdu");
        eduClientRadio.setOpaque(false);
        eduClientRadio.addActionListener(new SettingsEduClientListener(this));
        plainClientRadio.setText("StartMinecraft");
        plainClientRadio.setOpaque(false);
        plainClientRadio.addActionListener(new SettingsPlainClientListener(this));
        modsButton.setText("Mods");
        modsButton.addActionListener(new SettingsModsListener(this));
        openModsFolderButton.setText("OpenModsFolder");
        openModsFolderButton.addActionListener(new SettingsOpenModsFolderListener(this));
        defaultsButton.setText("Defaults");
        defaultsButton.addActionListener(new SettingsDefaultsListener(this));
        saveButton.setText("Save");
        saveButton.addActionListener(new SettingsSaveListener(this));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new SettingsCancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The memory field is fixed at 70 pixels and the name field at 160. The radio buttons are
        // indented 24 pixels under the skip-GUI box. The gap of at least 40 between Defaults and
        // Save can grow, so Save and Cancel sit at the right edge.
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addComponent(ramLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(ramField, 70, 70, 70)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultRamLabel))
                        .addGroup(layout.createSequentialGroup().addComponent(usernameLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(usernameField, 160, 160, 160))
                        .addComponent(autoLoginCheckBox).addComponent(autoLaunchCheckBox).addComponent(skipGuiCheckBox)
                        .addGroup(layout.createSequentialGroup().addGap(24)
                                .addComponent(eduClientRadio).addComponent(plainClientRadio))
                        .addGroup(layout.createSequentialGroup().addComponent(modsButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(openModsFolderButton))
                        .addGroup(layout.createSequentialGroup().addComponent(defaultsButton)
                                .addGap(40, 40, Short.MAX_VALUE).addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(ramLabel).addComponent(ramField).addComponent(defaultRamLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(usernameLabel).addComponent(usernameField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(autoLoginCheckBox).addComponent(autoLaunchCheckBox).addComponent(skipGuiCheckBox)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(eduClientRadio).addComponent(plainClientRadio))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(modsButton).addComponent(openModsFolderButton))
                .addGap(18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(defaultsButton).addComponent(saveButton).addComponent(cancelButton))
                .addContainerGap());
        // Sizes the window to the untranslated texts; applyLocale packs again once they are
        // translated.
        pack();
    }

    @Override
    public final void applyLocale() {
        Localization translator = Localization.getInstance();
        setTitle(translator.translate("ClientSettings"));
        translator.localize(ramLabel);
        translator.localize(defaultRamLabel);
        translator.localize(usernameLabel);
        translator.localize(autoLoginCheckBox);
        translator.localize(autoLaunchCheckBox);
        translator.localize(skipGuiCheckBox);
        translator.localize(eduClientRadio);
        translator.localize(plainClientRadio);
        translator.localize(modsButton);
        translator.localize(openModsFolderButton);
        translator.localize(defaultsButton);
        translator.localize(saveButton);
        translator.localize(cancelButton);
        // Translated texts can be longer or shorter, so the window is sized again.
        pack();
    }

    /** Shows the window beside the launcher with the values from the launcher settings file. */
    public void loadSettings(JFrame frame) {
        // Rereading first throws away any unsaved edits left from the last time the window was
        // hidden.
        readValues();
        onShown(frame);
    }

    private void readValues() {
        ramField.setText(getClientRam());
        // A missing player name shows as an empty field instead of null.
        String username = setting("player-name");
        usernameField.setText(username == null ? "" : username);
        autoLoginCheckBox.setSelected(LauncherPaths.parseBoolean(setting("auto-login")));
        autoLaunchCheckBox.setSelected(LauncherPaths.parseBoolean(setting("auto-launch")));
        skipGuiCheckBox.setSelected(isSkipGuiAndForceClientLaunch());
        skipType = getSkipGuiClientLaunchType();
        eduClientRadio.setSelected(skipType.equals(EDU_CLIENT));
        plainClientRadio.setSelected(!skipType.equals(EDU_CLIENT));
        // The radio buttons follow the stored skip-GUI flag, as handleSkipGui does for clicks.
        eduClientRadio.setEnabled(skipGuiCheckBox.isSelected());
        plainClientRadio.setEnabled(skipGuiCheckBox.isSelected());
        // The memory field always holds digits after getClientRam, so saving is allowed again.
        saveButton.setEnabled(true);
    }

    private void saveSettings() {
        String file = LauncherPaths.getLauncherSettingsFile();
        EduUtils.writeSetting(file, "minecraft-client-ram", ramField.getText());
        // The name is stored without surrounding spaces, so " Alex " is saved as "Alex".
        EduUtils.writeSetting(file, "player-name", usernameField.getText().trim());
        EduUtils.writeSetting(file, "auto-login", Boolean.toString(autoLoginCheckBox.isSelected()));
        EduUtils.writeSetting(file, "auto-launch", Boolean.toString(autoLaunchCheckBox.isSelected()));
        EduUtils.writeSetting(file, "skip-gui-force-client-launch", Boolean.toString(skipGuiCheckBox.isSelected()));
        // The type comes from skipType, not from the radio buttons, and is written even when
        // skip-GUI is off.
        EduUtils.writeSetting(file, "skip-gui-client-launch-type", skipType);
        // Hidden rather than disposed, so the window can be shown again.
        setVisible(false);
    }

    private static String setting(String key) {
        return EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), key);
    }

    /** The client memory in MB: the digits of the saved value, 700 when it has none. */
    public static String getClientRam() {
        // String.valueOf turns a missing setting into "null", which has no digits. Examples:
        // "1024m" becomes "1024", and an unset value becomes "", so the default is used.
        String ram = String.valueOf(setting("minecraft-client-ram")).replaceAll("[^0-9]", "");
        return ram.isEmpty() ? DEFAULT_RAM : ram;
    }

    /** Skip-GUI mode forces the sign-in. */
    public static boolean isAutoLogin() {
        // Example: auto-login "false" and skip-gui "true" still give true.
        return LauncherPaths.parseBoolean(setting("auto-login")) || isSkipGuiAndForceClientLaunch();
    }

    /** Skip-GUI mode forces the start. */
    public static boolean isAutoLaunch() {
        return LauncherPaths.parseBoolean(setting("auto-launch")) || isSkipGuiAndForceClientLaunch();
    }

    public static boolean isSkipGuiAndForceClientLaunch() {
        return LauncherPaths.parseBoolean(setting("skip-gui-force-client-launch"));
    }

    /** EDU_CLIENT for the edu client (also when unset), "minecraft" for the plain game. */
    public static String getSkipGuiClientLaunchType() {
        String type = setting("skip-gui-client-launch-type");
        // Both null and an empty value fall back to the edu client.
        return type == null || type.isEmpty() ? EDU_CLIENT : type;
    }

    // auto-login cleared: nothing can start on its own
    static void handleAutoLogin(SettingsGUI gui, ActionEvent evt) {
        // Unchecking auto-login also unchecks auto-launch, keeping the rule that auto-launch needs
        // auto-login.
        if (!gui.autoLoginCheckBox.isSelected()) {
            gui.autoLaunchCheckBox.setSelected(false);
        }
    }

    // auto-launch needs auto-login
    static void handleAutoLaunch(SettingsGUI gui, ActionEvent evt) {
        // Checking auto-launch also checks auto-login, the other half of the same rule.
        if (gui.autoLaunchCheckBox.isSelected()) {
            gui.autoLoginCheckBox.setSelected(true);
        }
    }

    static void handleSkipGui(SettingsGUI gui, ActionEvent evt) {
        // The client choice only matters in skip-GUI mode, so the radio buttons are enabled
        // exactly when that box is checked.
        gui.eduClientRadio.setEnabled(gui.skipGuiCheckBox.isSelected());
        gui.plainClientRadio.setEnabled(gui.skipGuiCheckBox.isSelected());
    }

    static void handleEduClient(SettingsGUI gui, ActionEvent evt) {
        gui.skipType = EDU_CLIENT;
    }

    static void handlePlainClient(SettingsGUI gui, ActionEvent evt) {
        // The plain-game type; any value other than EDU_CLIENT is treated as the plain game.
        gui.skipType = "minecraft";
    }

    static void handleMods(SettingsGUI gui, ActionEvent evt) {
        // The mods window is built later on the event thread, not inside this click.
        EventQueue.invokeLater(new GUIModsStarter());
    }

    static void handleOpenModsFolder(SettingsGUI gui, ActionEvent evt) {
        // The folder is created first so that opening it works on the first run.
        EduUtils.createDirectory(GUIMods.getModsFolder());
        EduUtils.openFolder(GUIMods.getModsFolder());
    }

    /**
     * Resets the memory, the three boxes and the client choice. The player name is kept, and
     * nothing is written until Save.
     */
    static void handleDefaults(SettingsGUI gui, ActionEvent evt) {
        gui.ramField.setText(DEFAULT_RAM);
        gui.autoLoginCheckBox.setSelected(false);
        gui.autoLaunchCheckBox.setSelected(false);
        gui.skipGuiCheckBox.setSelected(false);
        // setSelected fires no action event, so skipType is set directly and handleSkipGui is
        // called by hand to disable the radio buttons.
        gui.eduClientRadio.setSelected(true);
        gui.skipType = EDU_CLIENT;
        handleSkipGui(gui, evt);
        // The memory field now holds the default, so saving is allowed again.
        gui.saveButton.setEnabled(true);
    }

    static void handleSave(SettingsGUI gui, ActionEvent evt) {
        gui.saveSettings();
    }

    static void handleCancel(SettingsGUI gui, ActionEvent evt) {
        // Edits are not undone here; loadSettings rereads the file the next time the window is
        // shown.
        gui.setVisible(false);
    }

    // Enter in the player name field saves
    static void handlePlayerName(SettingsGUI gui, ActionEvent evt) {
        // Follows the Save button's state, so Enter cannot save while the memory field is empty.
        if (gui.saveButton.isEnabled()) {
            gui.saveSettings();
        }
    }

    // only digits go into the memory field
    static void handleKeyTyped(SettingsGUI gui, KeyEvent evt) {
        // Control characters such as Backspace and Delete pass through, so typed text can still be
        // edited; any other non-digit is dropped with a beep.
        if (!Character.isDigit(evt.getKeyChar()) && !Character.isISOControl(evt.getKeyChar())) {
            evt.consume();
            Toolkit.getDefaultToolkit().beep();
        }
    }

    // an empty memory field cannot be saved
    static void handleKeyReleased(SettingsGUI gui, KeyEvent evt) {
        // Runs after each key, so clearing the field disables Save and typing a digit enables it
        // again.
        gui.saveButton.setEnabled(!gui.ramField.getText().isEmpty());
    }

    // the "default" link puts the default memory back
    static void handleMouseClicked(SettingsGUI gui, MouseEvent evt) {
        // Putting the default back also makes the field valid again.
        gui.ramField.setText(DEFAULT_RAM);
        gui.saveButton.setEnabled(true);
    }

    public static void main(String[] args) {
        // The window is created on the event thread through SettingsGUIStarter.
        EventQueue.invokeLater(new SettingsGUIStarter());
    }

    /**
     * All controls are created in initComponents; the static handlers reach them through the
     * window they receive.
     */
    private JLabel ramLabel;
    private JTextField ramField;
    private JLabel defaultRamLabel;
    private JLabel usernameLabel;
    private JTextField usernameField;
    private JCheckBox autoLoginCheckBox;
    private JCheckBox autoLaunchCheckBox;
    private JCheckBox skipGuiCheckBox;
    private JRadioButton eduClientRadio;
    private JRadioButton plainClientRadio;
    private JButton modsButton;
    private JButton openModsFolderButton;
    private JButton defaultsButton;
    private JButton saveButton;
    private JButton cancelButton;
}
