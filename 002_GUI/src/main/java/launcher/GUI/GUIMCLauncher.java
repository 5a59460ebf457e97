/*
 * The launch window. startLaunch shows which client is being prepared and runs
 * LauncherRefreshTask off the event thread: the launch type picks the profile (0 the plain game,
 * 1 the edu client, 2 the custom game), a profile without a version gets the one its type
 * starts, and the window then says whether the game is ready or unknown, downloading missing
 * game files first. The launcher library's messages and the game's output are shown in the log.
 * Play signs in with the player name, which is kept in the launcher settings, and starts the game
 * client; in skip-GUI mode the launcher ends with the game.
 */
package launcher.GUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import launcher.config.LauncherPaths;
import lanmetix.table.dialog.RowFilter;
import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.Profile;
import veltavel.global.Version;
import veltavel.global.gui.BaseFrame;
import veltavel.global.images.ImageLoader;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

public class GUIMCLauncher extends BaseFrame {
    static final String[] TITLES = {"StartMinecraft", "StartMinecraftEdu", "StartCustomMinecraft"};
    /** Set from the settings at each start: the client starts without a click after sign-in. */
    public static boolean autoLaunchEnabled;
    int launchType;
    private String status = "LaunchPreparing";
    Process gameProcess;

    public GUIMCLauncher() {
        initComponents();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        profileLabel = new JLabel();
        statusLabel = new JLabel();
        logScrollPane = new JScrollPane();
        logTextArea = new JTextArea();
        usernameLabel = new JLabel();
        usernameField = new JTextField();
        playButton = new JButton();

        setResizable(false);
        contentPanel.setBackground(new Color(178, 196, 211));
        profileLabel.setFont(new Font("Tahoma", 1, 14));
        logTextArea.setEditable(false);
        logTextArea.setLineWrap(true);
        logTextArea.setRows(14);
        logTextArea.setColumns(40);
        logScrollPane.setViewportView(logTextArea);
        usernameLabel.setText("PlayerName");
        playButton.setText("Play");
        playButton.setEnabled(false);
        playButton.addActionListener(this::playButtonActionPerformed);

        GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(profileLabel).addComponent(statusLabel).addComponent(logScrollPane)
                        .addGroup(layout.createSequentialGroup().addComponent(usernameLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(usernameField, 160, 160, 160)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                                .addComponent(playButton, 120, 120, 120)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap().addComponent(profileLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(statusLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(logScrollPane)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(usernameLabel).addComponent(usernameField).addComponent(playButton, 36, 36, 36))
                .addContainerGap());
        setContentPane(contentPanel);
        pack();
    }

    @Override
    public final void applyLocale() {
        setTitle(Localization.getInstance().translate(TITLES[launchType]));
        statusLabel.setText(Localization.getInstance().translate(status));
        Localization.getInstance().localize(usernameLabel);
        Localization.getInstance().localize(playButton);
    }

    /** The launch window belongs to the launcher and carries its icon. */
    public void setParentFrame(LauncherGUI frame) {
        setIconImage(ImageLoader.load("launcher"));
    }

    /**
     * Prepares the client of the launch type (0 plain game, 1 edu client, 2 custom game) beside
     * the given frame.
     */
    public void startLaunch(JFrame frame, int type) {
        launchType = type;
        autoLaunchEnabled = SettingsGUI.isAutoLaunch();
        logTextArea.setText("");
        profileLabel.setText(" ");
        playButton.setEnabled(false);
        String username = EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "player-name");
        usernameField.setText(username == null ? "" : username);
        setStatus("LaunchPreparing");
        if (!SettingsGUI.isSkipGuiAndForceClientLaunch()) {
            onShown(frame);
        }
        Launcher.getInstance().setLauncherSettingsFile(new File(LauncherPaths.getLauncherSettingsFile()));
        Launcher.getInstance().setLog(this::appendLog);
        new Thread(new LauncherRefreshTask(this, type != 1), "launcher-refresh").start();
    }

    void appendLog(String line) {
        SwingUtilities.invokeLater(() -> logTextArea.append(line + "\n"));
    }

    private void setStatus(String key) {
        status = key;
        SwingUtilities.invokeLater(() -> statusLabel.setText(Localization.getInstance().translate(key)));
    }

    static boolean shouldEnsureLogin() {
        return SettingsGUI.isAutoLogin();
    }

    /** The custom type takes the Custom profile; a profile without a version gets its type's. */
    static void refreshProfile(GUIMCLauncher gui) {
        if (gui.launchType == 2) {
            Launcher.getInstance().getProfileManager().setSelectedProfile("Custom");
        }
        Profile profile = Launcher.getInstance().getProfileManager().getSelectedProfile();
        if (profile.getLastVersionId() == null) {
            profile.setLastVersionId(getDefaultVersion(gui.launchType));
        }
        String text = profile.getName() + " - " + profile.getLastVersionId();
        SwingUtilities.invokeLater(() -> gui.profileLabel.setText(text));
    }

    static String getDefaultVersion(int launchType) {
        if (launchType == 2) {
            return "custom";
        }
        if (launchType == 1 && LauncherGUI.isForgeInstalled()) {
            return "mceduforge";
        }
        return Version.getMinecraftVersion();
    }

    private static String selectedVersion() {
        return Launcher.getInstance().getProfileManager().getSelectedProfile().getLastVersionId();
    }

    static boolean hasInstalledGame(GUIMCLauncher gui) {
        return Launcher.getInstance().getVersionManager().isInstalled(selectedVersion());
    }

    static void startInstalledGame(GUIMCLauncher gui) {
        gui.setStatus("LaunchReady");
        SwingUtilities.invokeLater(() -> gui.playButton.setEnabled(true));
    }

    /** The version is known (its folder is there) but its game files are missing. */
    static boolean isUpdateRequired() {
        return Launcher.getInstance().getVersionManager().getVersions().contains(selectedVersion());
    }

    /**
     * On the refresh task's thread: the launcher library downloads the selected version's game
     * files, and the game is then ready as in startInstalledGame; a failure is shown with its
     * reason.
     */
    void downloadGame() {
        setStatus("LaunchDownloading");
        try {
            Launcher.getInstance().getVersionManager().downloadVersion(selectedVersion());
            startInstalledGame(this);
        } catch (IOException e) {
            Launcher.getInstance().println("Download failed", e);
            setStatus(Localization.getInstance().translate("LaunchGameFilesMissing") + " " + e.getMessage());
        }
    }

    void launchGame() {
        setStatus("LaunchVersionNotFound");
    }

    /** Signs in and starts the game client off the event thread. */
    void launchClient() {
        SwingUtilities.invokeLater(() -> playButton.setEnabled(false));
        new Thread(() -> {
            Launcher launcher = Launcher.getInstance();
            try {
                if (launcher.ensureLoggedIn() && (gameProcess = launcher.launch()) != null) {
                    setStatus("LaunchRunning");
                    launcher.println("Game ended with exit code " + gameProcess.waitFor());
                    setStatus("LaunchEnded");
                    if (SettingsGUI.isSkipGuiAndForceClientLaunch()) {
                        System.exit(0);
                    }
                } else {
                    setStatus("LaunchFailed");
                    if (SettingsGUI.isSkipGuiAndForceClientLaunch()) {
                        RowFilter.showMessage("Error", "LaunchFailed");
                        System.exit(1);
                    }
                }
            } catch (Exception e) {
                launcher.println("Launch failed", e);
                setStatus("LaunchFailed");
            }
            SwingUtilities.invokeLater(() -> playButton.setEnabled(hasInstalledGame(this)));
        }, "launcher-game").start();
    }

    // the typed player name is kept in the launcher settings, where the sign-in reads it
    private void playButtonActionPerformed(ActionEvent evt) {
        EduUtils.writeSetting(LauncherPaths.getLauncherSettingsFile(), "player-name", usernameField.getText().trim());
        launchClient();
    }

    public JPanel contentPanel;
    private JLabel profileLabel;
    private JLabel statusLabel;
    private JScrollPane logScrollPane;
    JTextArea logTextArea;
    private JLabel usernameLabel;
    private JTextField usernameField;
    JButton playButton;
}
