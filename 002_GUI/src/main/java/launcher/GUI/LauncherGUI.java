/*
 * Builds and runs the launcher's main window: a fixed-size frame with a column of large launch
 * buttons, and menus for shortcuts, feedback forms, credits, folders, settings and language. The
 * constructor wires up the child windows and writes a default client memory value into the
 * launcher settings file when needed. It then lays out and localizes the components, hides buttons
 * whose files are missing or that the settings file disables, and may start a client at once
 * without showing the frame. Button clicks go through setMode, which bolds the chosen button,
 * hides the other child windows and hands control to the launch, update or settings window. A
 * language change retranslates the open windows at once and, if the user confirms, is written to
 * three config files.
 */
package launcher.GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import launcher.LauncherCore;
import launcher.config.LauncherPaths;
import launcher.tools.ShortcutCreator;
import lanmetix.lanmetix.LanmeTixController;
import veltavel.global.Version;
import veltavel.global.gui.BaseFrame;
import veltavel.global.gui.LanguageMenus;
import veltavel.global.images.ImageLoader;
import veltavel.global.lang.Localization;
import veltavel.global.lang.model.Language;
import veltavel.global.util.EduUtils;

/**
 * Overrides applyLocale and actionPerformed from BaseFrame, and passes itself to
 * LanguageMenus.populate as the target for the language menu's items.
 */
public class LauncherGUI extends BaseFrame
{
    /**
     * Created in the constructor with this frame as its argument; the server tool button and the
     * folder menu items go through LauncherCore.
     */
    public LauncherCore launcherCore;

    private Localization translator = Localization.getInstance();
    /**
     * Created at field initialization, before the constructor body runs; setMode(4) opens it
     * through loadSettings, and every other mode hides it.
     */
    protected SettingsGUI settingsGui = new SettingsGUI();
    /**
     * Does the actual client launches; startLaunch receives this frame and a launch type of 0, 1
     * or 2.
     */
    private GUIMCLauncher mcLauncherGui;
    CreditsGui creditsGui = new CreditsGui();
    ShortcutCreator shortcutCreator = new ShortcutCreator();
    /**
     * Created first in the constructor, so actionPerformed and setMode(3) can rely on it being
     * non-null.
     */
    public GUIUpdate updateGui;
    GUISendRequest sendRequestGui = new GUISendRequest();
    /**
     * Holds the last value passed to setMode; -1 means no launch button is selected, and
     * setMode(-1) hides every child window.
     */
    private int mode = -1;
    private JButton updateButton;
    private JButton customButton;
    private JButton minecraftButton;
    private JButton eduButton;
    private JButton serverToolButton;
    private JMenuBar menuBar;
    private JLabel versionLabel;
    private JLabel titleLabel;
    private JMenu languageMenu;
    private JMenu fileMenu;
    private JMenuItem createShortcutItem;
    private JMenu openMenu;
    private JMenu settingsMenu;
    private JMenuItem clientSettingsItem;
    private JMenuItem exitItem;
    private JMenuItem creditsItem;
    private JMenuItem openMapsItem;
    private JMenuItem openMinecraftEduItem;
    private JMenuItem openMinecraftItem;
    private JMenuItem openServerToolItem;
    private JMenuItem reportProblemItem;
    private JMenuItem featureRequestItem;

    /**
     * The order matters: the child windows and LauncherCore exist before the components are built,
     * and initComponents must run before applyLocale and the visibility checks, which
     * dereference the button and menu fields.
     */
    public LauncherGUI() {
        updateGui = new GUIUpdate();
        // Both child windows get a LauncherGUIWindowAdapter that holds this frame, so their window
        // events can reach it.
        updateGui.addWindowListener(new LauncherGUIWindowAdapter(this));
        launcherCore = new LauncherCore(this);
        mcLauncherGui = new GUIMCLauncher();
        mcLauncherGui.addWindowListener(new LauncherGUIWindowAdapter(this));
        try {
            // The look and feel is chosen by class name; if it cannot be loaded, the message is
            // printed and Swing keeps its current look and feel.
            UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception ex) {
            System.out.println("Could not set Nimbus look and feel!");
        }
        mcLauncherGui.setParentFrame(this);
        // Fall back to a default client memory size when none is configured
        LauncherPaths.getInstance();
        // The setting ends as "700" whether the key is missing (getValue returns null) or present
        // but empty; any other existing value, even a non-numeric one, is left untouched. The
        // returned LauncherPaths instance is never used, because the file path comes from the
        // static getter.
        if (EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(),
                "minecraft-client-ram") != null) {
            LauncherPaths.getInstance();
            if (EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(),
                    "minecraft-client-ram").equals("")) {
                LauncherPaths.getInstance();
                EduUtils.writeSetting(LauncherPaths.getLauncherSettingsFile(),
                        "minecraft-client-ram", "700");
            }
        } else {
            LauncherPaths.getInstance();
            EduUtils.writeSetting(LauncherPaths.getLauncherSettingsFile(),
                    "minecraft-client-ram", "700");
        }
        initComponents();
        applyLocale();
        // Centering first provides the y coordinate, which is kept; x is then overwritten.
        setLocationRelativeTo(this.getRootPane());
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        int x;
        // Worked numbers: a 1024-pixel-wide screen gives x = (int)(10.24) = 10, and a
        // 1920-pixel-wide screen gives x = (int)(518.4) = 518.
        if (toolkit.getScreenSize().width < 1200)
        {
            x = (int)(toolkit.getScreenSize().width * 0.01D);
        }
        else {
            x = (int)(toolkit.getScreenSize().width * 0.27D);
        }
        setLocation(x, getLocation().y);
        setIconImage(ImageLoader.load("launcher"));
        getContentPane().setBackground(new Color(178, 196, 211));
        // Fills the language menu, which initComponents leaves empty.
        LanguageMenus.populate(this.languageMenu, this);
        // A relative path, resolved against the working directory; for a version string V it
        // checks ./minecraft/versions/V/V.json.
        File versionJson = new File("./minecraft/versions/" + Version.getMinecraftVersion() + "/" + Version.getMinecraftVersion() + ".json");
        if (!versionJson.exists()) {
            this.minecraftButton.setVisible(false);
        }
        File customJar = new File("./minecraft/versions/custom/custom.jar");
        if (!customJar.exists()) {
            this.customButton.setVisible(false);
        }
        LauncherPaths.getInstance();
        // Hides the server tool button when nothing exists at the configured path, checked once at
        // startup.
        File serverTool = new File(LauncherPaths.getServerToolPath());
        if (!serverTool.exists()) {
            this.serverToolButton.setVisible(false);
        }
        setTitle(Version.getTitle());
        // In skip-GUI mode the client starts straight from the constructor: the value
        // "minecraftedu" selects launch type 1, and any other value selects type 0. This matches
        // the types that setMode uses for modes 0 and 1.
        if (SettingsGUI.isSkipGuiAndForceClientLaunch()) {
            if (SettingsGUI.getSkipGuiClientLaunchType().equals("minecraftedu")) {
                this.mcLauncherGui.startLaunch(this, 1);
            } else {
                this.mcLauncherGui.startLaunch(this, 0);
            }
            // The overridden setVisible would also refuse to show the frame in this mode; here the
            // launch window is hidden as well.
            setVisible(false);
            this.mcLauncherGui.setVisible(false);
        }
        // Runs last, so the settings file can only hide more elements. A button already hidden
        // because its file is missing stays hidden whatever the settings say.
        applyDisabledElements();
    }

    /**
     * Builds every component and wires its listener. The texts set here, such as
     * "StartMinecraftEdu", are placeholders that applyLocale replaces later, and the version
     * label's text is overwritten there too.
     */
    private void initComponents() {
        eduButton = new JButton();
        this.minecraftButton = new JButton();
        this.titleLabel = new JLabel();
        this.updateButton = new JButton();
        this.serverToolButton = new JButton();
        this.customButton = new JButton();
        this.versionLabel = new JLabel();
        this.menuBar = new JMenuBar();
        this.fileMenu = new JMenu();
        this.createShortcutItem = new JMenuItem();
        this.reportProblemItem = new JMenuItem();
        this.featureRequestItem = new JMenuItem();
        this.creditsItem = new JMenuItem();
        this.exitItem = new JMenuItem();
        this.openMenu = new JMenu();
        this.openMinecraftEduItem = new JMenuItem();
        this.openMinecraftItem = new JMenuItem();
        this.openServerToolItem = new JMenuItem();
        this.openMapsItem = new JMenuItem();
        this.settingsMenu = new JMenu();
        this.clientSettingsItem = new JMenuItem();
        this.languageMenu = new JMenu();

        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("MinecraftEdu Tool");
        // Together with setResizable(false), the packed layout size is fixed; the minimum only
        // matters if pack yields something smaller.
        setMinimumSize(new Dimension(371, 448));
        setResizable(false);

        // Font style 0 is plain and 1 is bold. The alignment values 0, 1 and 3 are CENTER, TOP and
        // BOTTOM, which puts the text centered under the icon.
        this.eduButton.setFont(new Font("Tahoma", 0, 12));
        this.eduButton.setForeground(new Color(51, 51, 51));
        this.eduButton.setIcon(new ImageIcon(getClass().getResource("/launcher/images/client.png")));
        this.eduButton.setText("StartMinecraftEdu");
        this.eduButton.setHorizontalTextPosition(0);
        this.eduButton.setIconTextGap(0);
        this.eduButton.setVerticalAlignment(1);
        this.eduButton.setVerticalTextPosition(3);
        // Method references bind each button to its private handler below; most handlers just call
        // setMode with that button's mode number.
        this.eduButton.addActionListener(this::eduButtonActionPerformed);

        this.minecraftButton.setFont(new Font("Tahoma", 0, 12));
        this.minecraftButton.setForeground(new Color(51, 51, 51));
        this.minecraftButton.setIcon(new ImageIcon(getClass().getResource("/launcher/images/favicon.png")));
        this.minecraftButton.setText("StartMinecraft");
        this.minecraftButton.setHorizontalTextPosition(0);
        this.minecraftButton.setIconTextGap(0);
        this.minecraftButton.setVerticalAlignment(1);
        this.minecraftButton.setVerticalTextPosition(3);
        this.minecraftButton.addActionListener(this::minecraftButtonActionPerformed);

        this.titleLabel.setFont(new Font("Tahoma", 1, 14));
        this.titleLabel.setHorizontalAlignment(0);
        this.titleLabel.setText("MinecraftEduLauncher");

        this.updateButton.setFont(new Font("Tahoma", 0, 12));
        this.updateButton.setForeground(new Color(51, 51, 51));
        this.updateButton.setIcon(new ImageIcon(getClass().getResource("/launcher/images/update.png")));
        this.updateButton.setText("CheckUpdates");
        this.updateButton.setHorizontalTextPosition(0);
        this.updateButton.setIconTextGap(0);
        // The update button is pinned at 101x60; the others use the layout's default sizes.
        this.updateButton.setMaximumSize(new Dimension(101, 60));
        this.updateButton.setMinimumSize(new Dimension(101, 60));
        this.updateButton.setPreferredSize(new Dimension(101, 60));
        this.updateButton.setVerticalAlignment(1);
        this.updateButton.setVerticalTextPosition(3);
        this.updateButton.addActionListener(this::updateButtonActionPerformed);

        this.serverToolButton.setFont(new Font("Tahoma", 0, 12));
        this.serverToolButton.setForeground(new Color(51, 51, 51));
        this.serverToolButton.setIcon(new ImageIcon(getClass().getResource("/launcher/images/servertool.png")));
        this.serverToolButton.setText("StartMinecraftEduServertool");
        this.serverToolButton.setHideActionText(true);
        this.serverToolButton.setHorizontalTextPosition(0);
        this.serverToolButton.setMaximumSize(new Dimension(169, 55));
        this.serverToolButton.setMinimumSize(new Dimension(169, 55));
        this.serverToolButton.setPreferredSize(new Dimension(169, 60));
        this.serverToolButton.setVerticalAlignment(1);
        this.serverToolButton.setVerticalTextPosition(3);
        this.serverToolButton.addActionListener(this::serverToolButtonActionPerformed);

        this.customButton.setFont(new Font("Tahoma", 0, 12));
        this.customButton.setForeground(new Color(51, 51, 51));
        this.customButton.setIcon(new ImageIcon(getClass().getResource("/launcher/images/layers.png")));
        this.customButton.setText("StartCustomMinecraft");
        this.customButton.setHideActionText(true);
        this.customButton.setHorizontalTextPosition(0);
        this.customButton.setIconTextGap(0);
        this.customButton.setVerticalAlignment(1);
        this.customButton.setVerticalTextPosition(3);
        this.customButton.addActionListener(this::customButtonActionPerformed);

        this.versionLabel.setFont(new Font("Tahoma", 0, 10));
        this.versionLabel.setForeground(new Color(70, 70, 70));
        this.versionLabel.setHorizontalAlignment(0);
        this.versionLabel.setText("labelVersion");

        this.fileMenu.setIcon(new ImageIcon(getClass().getResource("/launcher/images/computer.png")));
        this.fileMenu.setText("File");
        this.fileMenu.addActionListener(this::fileMenuActionPerformed);

        this.createShortcutItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/application_side_expand.png")));
        this.createShortcutItem.setText("CreateShortcut");
        this.createShortcutItem.addActionListener(this::createShortcutItemActionPerformed);
        // Items appear in the menu in the order they are added.
        this.fileMenu.add(this.createShortcutItem);

        this.reportProblemItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/bug_error.png")));
        this.reportProblemItem.setText("ReportProblem");
        this.reportProblemItem.addActionListener(this::reportProblemItemActionPerformed);
        this.fileMenu.add(this.reportProblemItem);

        this.featureRequestItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/lightbulb.png")));
        this.featureRequestItem.setText("SendFeatureRequest");
        this.featureRequestItem.addActionListener(this::featureRequestItemActionPerformed);
        this.fileMenu.add(this.featureRequestItem);

        this.creditsItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/application_form.png")));
        this.creditsItem.setText("Credits");
        this.creditsItem.addActionListener(this::creditsItemActionPerformed);
        this.fileMenu.add(this.creditsItem);

        this.exitItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/door_open.png")));
        this.exitItem.setText("Exit");
        this.exitItem.addActionListener(this::exitItemActionPerformed);
        this.fileMenu.add(this.exitItem);
        this.menuBar.add(this.fileMenu);

        this.openMenu.setIcon(new ImageIcon(getClass().getResource("/launcher/images/folder_go.png")));
        this.openMenu.setText("Open");

        this.openMinecraftEduItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/folder_database.png")));
        this.openMinecraftEduItem.setText("OpenMinecraftEduFolder");
        this.openMinecraftEduItem.addActionListener(this::openMinecraftEduItemActionPerformed);
        this.openMenu.add(this.openMinecraftEduItem);

        this.openMinecraftItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/folder_brick.png")));
        this.openMinecraftItem.setText("OpenMinecraftFolder");
        this.openMinecraftItem.addActionListener(this::openMinecraftItemActionPerformed);
        this.openMenu.add(this.openMinecraftItem);

        this.openServerToolItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/folder_wrench.png")));
        this.openServerToolItem.setText("OpenServerToolFolder");
        this.openServerToolItem.addActionListener(this::openServerToolItemActionPerformed);
        this.openMenu.add(this.openServerToolItem);

        this.openMapsItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/folder_picture.png")));
        this.openMapsItem.setText("OpenMapsFolder");
        this.openMapsItem.addActionListener(this::openMapsItemActionPerformed);
        this.openMenu.add(this.openMapsItem);
        this.menuBar.add(this.openMenu);

        this.settingsMenu.setIcon(new ImageIcon(getClass().getResource("/launcher/images/cog.png")));
        this.settingsMenu.setText("ClientSettings");
        this.settingsMenu.addActionListener(this::settingsMenuActionPerformed);

        this.clientSettingsItem.setIcon(new ImageIcon(getClass().getResource("/launcher/images/cog_edit.png")));
        this.clientSettingsItem.setText("ClientSettings");
        this.clientSettingsItem.addActionListener(this::clientSettingsItemActionPerformed);
        this.settingsMenu.add(this.clientSettingsItem);
        this.menuBar.add(this.settingsMenu);

        this.languageMenu.setIcon(new ImageIcon(getClass().getResource("/launcher/images/world_edit.png")));
        this.languageMenu.setText("ChangeLanguage");
        this.languageMenu.addActionListener(this::languageMenuActionPerformed);
        this.menuBar.add(this.languageMenu);
        setJMenuBar(this.menuBar);

        // The layout is a single column: 102 pixels of left margin, every component stacked, then
        // a right container gap of at least 101.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The column group is created with resizable false, and each component uses DEFAULT_SIZE
        // (-1) with a maximum of Short.MAX_VALUE (32767). Every component therefore stretches to
        // the column width, which the edu button's preferred width of 225 sets.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(102, 102, 102).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.versionLabel, -1, -1, 32767).addComponent(this.updateButton, -1, -1, 32767).addComponent(this.serverToolButton, -1, -1, 32767).addComponent(this.customButton, -1, -1, 32767).addComponent(this.minecraftButton, -1, -1, 32767).addComponent(eduButton, -1, 225, 32767).addComponent(this.titleLabel, -1, -1, 32767))
                .addContainerGap(101, 32767)));

        // Vertically, -2 is PREFERRED_SIZE, so the title is fixed at 20 and each button at 60. The
        // gap before the server tool button can grow from 34 upward, while the other gaps are
        // fixed or follow LayoutStyle defaults.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.titleLabel, -2, 20, -2).addGap(2, 2, 2).addComponent(eduButton, -2, 60, -2).addGap(10, 10, 10).addComponent(this.minecraftButton, -2, 60, -2)

                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.customButton, -2, 60, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 34, 32767).addComponent(this.serverToolButton, -2, 60, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.updateButton, -2, 60, -2).addGap(18, 18, 18).addComponent(this.versionLabel)));

        // pack sizes the frame from the layout, so it must follow the layout setup; the
        // constructor later moves the frame but never resizes it.
        pack();
    }

    // Hides menus and buttons that the launcher settings file disables
    private void applyDisabledElements() {
        LauncherPaths.getInstance();
        // Boolean.parseBoolean returns false for null or any text other than "true" (case
        // ignored), so a missing key or a value like "yes" keeps the element visible. Only "true"
        // or "TRUE" hides it.
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-top-menu"))) {
            // Hiding the whole menu bar hides every menu, whatever the per-menu keys below say.
            this.menuBar.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-top-menu-file"))) {
            this.fileMenu.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-top-menu-open"))) {
            this.openMenu.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-top-menu-settings"))) {
            this.settingsMenu.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(),
                "disable-launcher-top-menu-change-language"))) {
            this.languageMenu.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-minecraftedu-button"))) {
            this.eduButton.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-minecraft-button"))) {
            this.minecraftButton.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(),
                "disable-launcher-minecraft-custom-button"))) {
            this.customButton.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-servertool-button"))) {
            this.serverToolButton.setVisible(false);
        }
        LauncherPaths.getInstance();
        if (Boolean.parseBoolean(EduUtils.readSetting(LauncherPaths.getLauncherSettingsFile(), "disable-launcher-updates-button"))) {
            this.updateButton.setVisible(false);
        }
    }

    /**
     * Static and relative to the working directory; it only checks whether
     * ./minecraft/versions/mceduforge/mceduforge.jar exists.
     */
    public static boolean isForgeInstalled() {
        File forgeJar = new File("./minecraft/versions/mceduforge/mceduforge.jar");
        return forgeJar.exists();
    }

    /**
     * Same pattern as the JSON check in the constructor, but for the .jar file: for version V it
     * checks ./minecraft/versions/V/V.jar.
     */
    public static boolean isGameInstalled() {
        File gameJar = new File("./minecraft/versions/" + Version.getMinecraftVersion() + "/" + Version.getMinecraftVersion() + ".jar");
        return gameJar.exists();
    }

    @Override
    public void setVisible(boolean b) {
        // While the skip-GUI setting is on, every call, including one from elsewhere with true,
        // keeps the frame hidden.
        if (SettingsGUI.isSkipGuiAndForceClientLaunch()) {
            super.setVisible(false);
        } else {
            super.setVisible(b);
        }
    }

    @Override
    public final void applyLocale() {
        // When LanmeTixController.getOsType() returns 2, the shortcut item's accessible name is set to a
        // different key before the items are localized.
        if (LanmeTixController.getOsType() == 2) {
            this.createShortcutItem.getAccessibleContext().setAccessibleName("CreateShortcutMacApplications");
        }
        // The version label is assembled here rather than through localize: product name, version,
        // the translated word for "build" and the build number, separated by spaces.
        this.versionLabel.setText(Version.getProductName() + " " + Version.getVersion() + " " + Localization.getInstance().translate("build") + " " + Version.getBuildNumber());
        // localize is applied to each component whose placeholder text initComponents set.
        this.translator.localize(this.titleLabel);
        this.translator.localize(this.eduButton);
        this.translator.localize(this.minecraftButton);
        this.translator.localize(this.customButton);
        this.translator.localize(this.serverToolButton);
        this.translator.localize(this.updateButton);
        this.translator.localize(this.settingsMenu);
        this.translator.localize(this.clientSettingsItem);
        this.translator.localize(this.fileMenu);
        this.translator.localize(this.creditsItem);
        this.translator.localize(this.exitItem);
        this.translator.localize(this.openMenu);
        this.translator.localize(this.createShortcutItem);
        this.translator.localize(this.featureRequestItem);
        this.translator.localize(this.reportProblemItem);
        this.translator.localize(this.openMinecraftEduItem);
        this.translator.localize(this.openMapsItem);
        this.translator.localize(this.openMinecraftItem);
        this.translator.localize(this.openServerToolItem);
        this.translator.localize(this.languageMenu);
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The new language is applied to the translator before anything is asked, so the texts
        // change right away even if the user then declines to save.
        Localization.getInstance().setLanguage(Localization.getInstance().findLanguage(evt
                .getActionCommand()));

        // Refreshes this frame, the settings window and the update window; other open windows are
        // not refreshed here.
        applyLocale();
        this.settingsGui.applyLocale();
        this.updateGui.applyLocale();

        // The custom buttons are translated Yes and No, and No is the initial selection. Index 0
        // means Yes was pressed, while closing the dialog returns -1, so nothing is saved.
        int result = JOptionPane.showOptionDialog(null, Localization.getInstance()
                        .translate("tipMessage1"), Localization.getInstance()
                        .translate("ChangeLanguage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[] {

                        this.translator.translate("Yes"),
                        this.translator.translate("No")},

                this.translator.translate("No"));
        if (result == 0) {
            // Looks the language up again from the same action command used above.
            Language lang = Localization.getInstance().findLanguage(evt.getActionCommand());
            LauncherPaths.getInstance();
            // All three files are made to exist before any of them is written or read, so readMap
            // below has a file to read.
            EduUtils.createFile(LauncherPaths.getLauncherLanguageFile());
            LauncherPaths.getInstance();
            EduUtils.createFile(LauncherPaths.getServerToolConfigFile());
            LauncherPaths.getInstance();
            EduUtils.createFile(LauncherPaths.getGameOptionsFile());
            LauncherPaths.getInstance();
            EduUtils.writeSetting(LauncherPaths.getLauncherLanguageFile(), "language",
                    lang.getCode());
            LauncherPaths.getInstance();
            EduUtils.writeSetting(LauncherPaths.getServerToolConfigFile(), "lang",
                    lang.getCode());
            LauncherPaths.getInstance();
            // The game options file is read as colon-separated key and value pairs, and only
            // "lang" is replaced. For example, a language with code "en" and country "US" gets the
            // value "en_US", while the other two files get just "en".
            Map map = EduUtils.readMap(LauncherPaths.getGameOptionsFile(), ":");
            map.put("lang", lang.getCode() + "_" + lang.getCountry());
            LauncherPaths.getInstance();
            // The cast requires readMap to return a HashMap; the whole map, with its other keys,
            // is written back.
            EduUtils.writeMap(LauncherPaths.getGameOptionsFile(), (HashMap)map, ":");
        }
    }

    /**
     * Does two things: it updates button fonts to show the selection, then opens the window that
     * belongs to the mode. Modes 0, 1, 2 and 3 come from the edu, plain, custom and update
     * buttons, 4 from client settings, and -1 clears everything.
     */
    public final void setMode(int newMode) {
        this.mode = newMode;
        // Exactly one of the edu, plain, custom or update buttons becomes bold; any mode outside 0
        // to 3, including 4 and -1, makes all four plain. The server tool button's font is never
        // changed.
        if (this.mode == 0) {
            this.eduButton.setFont(new Font("Arial", 1, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));

            this.minecraftButton.setFont(new Font("Arial", 0, 12));

            this.updateButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));
        } else if (this.mode == 1) {
            this.eduButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));

            this.minecraftButton.setFont(new Font("Arial", 1, 12));

            this.updateButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));
        } else if (this.mode == 2) {
            this.eduButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));

            this.minecraftButton.setFont(new Font("Arial", 0, 12));

            this.updateButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 1, 12));
        } else if (this.mode == 3) {
            this.eduButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));

            this.minecraftButton.setFont(new Font("Arial", 0, 12));

            this.updateButton.setFont(new Font("Arial", 1, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));
        } else {
            this.eduButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));

            this.minecraftButton.setFont(new Font("Arial", 0, 12));

            this.updateButton.setFont(new Font("Arial", 0, 12));

            this.customButton.setFont(new Font("Arial", 0, 12));
        }
        // Mode numbers and launch types differ: mode 0 (edu) launches type 1 and mode 1 launches
        // type 0, the same pairing used by the skip-GUI path in the constructor.
        if (newMode == 0) {
            this.updateGui.setVisible(false);
            this.settingsGui.setVisible(false);
            this.mcLauncherGui.startLaunch(this, 1);
        } else if (newMode == 1) {
            this.settingsGui.setVisible(false);
            this.updateGui.setVisible(false);
            this.mcLauncherGui.startLaunch(this, 0);
        } else if (newMode == 2) {
            this.updateGui.setVisible(false);
            this.settingsGui.setVisible(false);
            this.mcLauncherGui.startLaunch(this, 2);
        } else if (newMode == 3) {
            this.settingsGui.setVisible(false);
            this.mcLauncherGui.setVisible(false);
            // The update window gets this frame through onShown; the settings and launch
            // windows are hidden first.
            this.updateGui.onShown(this);
        } else if (newMode == 4) {
            this.mcLauncherGui.setVisible(false);
            this.updateGui.setVisible(false);
            // The settings window is opened by loadSettings with this frame as its argument, after
            // the launch and update windows are hidden.
            this.settingsGui.loadSettings(this);
        } else if (newMode == -1) {
            this.mcLauncherGui.setVisible(false);
            this.updateGui.setVisible(false);
            this.settingsGui.setVisible(false);
        }
    }

    public static void main(String[] args) {
        // Schedules LauncherGUIStarter on the AWT event dispatch thread, so the frame is built on
        // the thread that Swing components require.
        EventQueue.invokeLater(new LauncherGUIStarter());
    }

    private void eduButtonActionPerformed(ActionEvent evt) {
        setMode(0);
    }

    private void minecraftButtonActionPerformed(ActionEvent evt) {
        setMode(1);
    }

    private void updateButtonActionPerformed(ActionEvent evt) {
        setMode(3);
    }

    private void serverToolButtonActionPerformed(ActionEvent evt) {
        // Bypasses setMode, so the stored mode, the button fonts and the open child windows all
        // stay as they were.
        this.launcherCore.startServerTool();
    }

    private void customButtonActionPerformed(ActionEvent evt) {
        setMode(2);
    }

    private void fileMenuActionPerformed(ActionEvent evt) {
    }

    private void createShortcutItemActionPerformed(ActionEvent evt) {
        // new File("").getAbsoluteFile() resolves to the current working directory, which is
        // handed to createShortcut.
        this.shortcutCreator.createShortcut(new File("").getAbsoluteFile());
    }

    private void reportProblemItemActionPerformed(ActionEvent evt) {
        // The boolean picks the form type: false for a problem report, true for a feature request.
        this.sendRequestGui.showRequestForm(false, this);
    }

    private void featureRequestItemActionPerformed(ActionEvent evt) {
        this.sendRequestGui.showRequestForm(true, this);
    }

    private void creditsItemActionPerformed(ActionEvent evt) {
        this.creditsGui.display(this);
    }

    private void exitItemActionPerformed(ActionEvent evt) {
        // Ends the JVM immediately with status 0, the same as closing the window.
        System.exit(0);
    }

    private void openMinecraftEduItemActionPerformed(ActionEvent evt) {
        EduUtils.openFolder(LauncherPaths.getMinecraftEduFolder());
    }

    private void openMinecraftItemActionPerformed(ActionEvent evt) {
        LauncherPaths.getInstance();
        EduUtils.openFolder(LauncherPaths.getMinecraftFolder());
    }

    private void openServerToolItemActionPerformed(ActionEvent evt) {
        LauncherPaths.getInstance();
        String serverToolPath = LauncherPaths.getServerToolPath();
        LauncherPaths.getInstance();
        // The folder is found by deleting the file name from the full server tool path. For
        // example, "a/b/x.jar" with file name "x.jar" gives "a/b/". String.replace removes every
        // occurrence, so a directory with the same name would be removed too.
        EduUtils.openFolder(serverToolPath.replace(LauncherPaths.getServerToolFileName(), ""));
    }

    private void openMapsItemActionPerformed(ActionEvent evt) {
        LauncherPaths.getInstance();
        String serverToolPath = LauncherPaths.getServerToolPath();
        LauncherPaths.getInstance();
        // Appends "worlds" to the server tool folder found the same way; this relies on the
        // trailing separator left behind after the file name is removed, as in "a/b/" giving
        // "a/b/worlds".
        EduUtils.openFolder(serverToolPath.replace(LauncherPaths.getServerToolFileName(), "") + "worlds");
    }

    private void settingsMenuActionPerformed(ActionEvent evt) {
    }

    private void clientSettingsItemActionPerformed(ActionEvent evt) {
        // Opens the settings window through mode 4, which also resets all launch button fonts to
        // plain.
        setMode(4);
    }

    private void languageMenuActionPerformed(ActionEvent evt) {
    }
}
