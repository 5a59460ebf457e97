/*
 * Builds the main launcher window: a fixed-size column of buttons that start servers or open
 * secondary windows, a menu bar, and a system-tray menu. Every secondary window (map sharing,
 * server wizard, login, transfers, server settings, template creation, map info) is opened through
 * showWindow. showWindow hides the others, records a mode code that bolds one button, and sends
 * the user to the login window first when Account reports an incomplete login. Startup
 * first ensures a teacher password exists, then hides any controls switched off in the settings
 * file. Exiting always passes through confirmExit, which asks first while file transfers are
 * pending.
 */
package GUI;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import config.AppPaths;
import lanmetix.lanmetix.GUI.GUICreateWorldTemplate;
import lanmetix.lanmetix.GUI.GUILogin;
import lanmetix.lanmetix.GUI.GUIMapInfo;
import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.settings.Account;
import lanmetix.util.IdHasher;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.Version;
import veltavel.global.gui.BaseFrame;
import veltavel.global.gui.LanguageMenus;
import veltavel.global.images.ImageLoader;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;
import serverwizard.ServerWizard;
import ui.WindowHelper;

/**
 * Main frame and hub for the other windows; it keeps one instance of each secondary window and
 * also acts as the listener for its own window events.
 */
public class StartGUI extends BaseFrame implements WindowListener {

    /**
     * Gives the root folder used by the Open menu items; created once in the constructor.
     */
    AppPaths paths;
    /**
     * Created in the constructor with this frame as its argument; getServerWizard exposes its
     * wizard, and saved-world refresh calls that wizard directly.
     */
    ServerWizardGUI serverWizard;
    private ServerSettingsGUI serverSettings;
    private WindowHelper windowHelper;
    private GUILanmeTix lanmeTix;
    /**
     * Holds the window code last passed to setMode (showWindow passes its window argument, not its
     * mode argument); codes 1 to 4 each bold one button, anything else leaves all four plain.
     */
    private int mode=0;
    /**
     * Created lazily by getLoginWindow; actionPerformed retranslates it only if it already exists,
     * so a locale change never creates it.
     */
    private GUILogin loginWindow;
    private GUICreateWorldTemplate createWorldTemplate;
    /**
     * Created on the first showWindow(9, ...) call and then reused; its owner is reset to this
     * frame on every call.
     */
    private GUIMapInfo mapInfo;
    public static boolean enabled=true;
    /**
     * Read by TablePopupListener: while true, the share item is left out of the map popup.
     */
    public static boolean active;
    private javax.swing.JButton loadLastWorldButton;
    private javax.swing.JButton onlineTemplatesButton;
    public javax.swing.JButton savedWorldButton;
    private javax.swing.JButton chooseTemplateButton;
    private javax.swing.JButton createNewWorldButton;
    private javax.swing.JButton tutorialButton;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JPanel statusPanel;
    public javax.swing.JLabel statusLabel;
    private javax.swing.JLabel familiarPlayersLabel;
    private javax.swing.JLabel newPlayersLabel;
    private javax.swing.JMenu languageMenu;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu openMenu;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JMenuItem closeMenuItem;
    private javax.swing.JMenuItem loginMenuItem;
    private javax.swing.JMenuItem openMapsMenuItem;
    private javax.swing.JMenuItem openToolFolderMenuItem;
    private javax.swing.JMenuItem fileTransferMenuItem;
    private javax.swing.JMenuItem refreshLocalMenuItem;
    private javax.swing.JMenuItem refreshOnlineMenuItem;
    private javax.swing.JMenuItem refreshSavedMenuItem;
    private javax.swing.JMenuItem serverSettingsMenuItem;


    /**
     * Order matters: components must exist before anything reads or hides them, the map-share
     * window must exist before resetStatus, and the password check runs before the tray icon and
     * close handling are set up.
     */
    public StartGUI() {
        initComponents();
        serverWizard=new ServerWizardGUI(this);
        paths=new AppPaths();
        // The language the launcher saved for the server tool, when there is one
        Localization.getInstance().setLanguage(Localization.getInstance().findLanguage(String.valueOf(EduUtils.readSetting(paths.settingsFile, "lang"))));
        serverSettings=new ServerSettingsGUI();
        windowHelper = new WindowHelper(getRootPane());
        windowHelper.setup();
        // Creates the map-share window now, so later code such as actionPerformed can use the
        // lanmeTix field directly without a null check.
        getLanmeTix();
        this.setLocationRelativeTo(this.getRootPane());
        // Places the frame near the left edge of the screen: on a 1000-pixel-wide screen x is 10,
        // on a 1920-pixel-wide screen x is 288; the vertical position from setLocationRelativeTo
        // is kept.
        Toolkit toolkit=Toolkit.getDefaultToolkit() ;
        int x;
        if(toolkit.getScreenSize().width<1200) {
          x = (int)(toolkit.getScreenSize().width * 0.01);
        } else {
          x = (int)(toolkit.getScreenSize().width * 0.15);
        }
        this.setLocation(x,this.getLocation().y);
        serverWizard.setVisible(false);
        serverSettings.setVisible(false);
        applyLocale();
        this.setIconImage(ImageLoader.load("servertool"));
        this.getContentPane().setBackground(new AppPaths().backgroundColor);
        // With true, this only prompts when no usable password is stored, so on a normal start it
        // returns at once; on a first start it blocks here until a valid password is entered.
        promptTeacherPassword(true);
        // Hands this frame to the language menu; actionPerformed below treats the incoming action
        // command as a language name.
        LanguageMenus.populate(languageMenu, this);
        // The tray icon is built and added only when SystemTray is supported, since TrayIcon
        // refuses to be created without a tray.
        if (SystemTray.isSupported()) {
            TrayIcon trayIcon = new TrayIcon(ImageLoader.load("servertool"), Localization.getInstance().translate("MinecraftEduServerTool"));
            SystemTray tray = SystemTray.getSystemTray();
            Image open = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/serverwizard/images/application.png"));
            Image settings = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/serverwizard/images/cog.png"));
            Image transfers = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/serverwizard/images/arrow_refresh.png"));
            Image quit = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/serverwizard/images/cancel.png"));
            ActionListener openAction=new WindowRaiseListener(this);
            ActionListener transfersAction=new FileTransfersAction(this);
            ActionListener settingsAction=new SettingsAction(this);
            ActionListener quitAction=new QuitAction(this);
            ImageIcon openIcon=new ImageIcon(open);
            ImageIcon settingsIcon=new ImageIcon(settings);
            ImageIcon transfersIcon=new ImageIcon(transfers);
            ImageIcon quitIcon=new ImageIcon(quit);
            JPopupMenu trayMenu=new JPopupMenu();
            JMenuItem openItem = new JMenuItem("Open Servertool", openIcon);
            JMenuItem settingsItem = new JMenuItem("Settings",settingsIcon);
            JMenuItem transfersItem = new JMenuItem("File transfers",transfersIcon);
            JMenuItem quitItem = new JMenuItem("Quit",quitIcon);
            openItem.addActionListener(openAction);
            settingsItem.addActionListener(settingsAction);
            transfersItem.addActionListener(transfersAction);
            quitItem.addActionListener(quitAction);
            trayMenu.add(openItem);
            trayMenu.add(settingsItem);
            trayMenu.add(transfersItem);
            trayMenu.add(quitItem);
            // Right-clicks on the tray icon go through this adapter, which is given the popup
            // built above, since TrayIcon itself only takes an AWT PopupMenu.
            trayIcon.addMouseListener(new PopupMouseAdapter(this, trayMenu));
            trayIcon.addActionListener(new WindowRaiseListener(this));
            trayIcon.setImageAutoSize(true);
            // If the tray refuses the icon, a translated error is printed and startup continues
            // without a tray menu.
            try {
                tray.add(trayIcon);
            } catch (AWTException awtException) {
                System.err.println(Localization.getInstance().translate("ErrorTrayIconAdd"));
            }
        }
        // Closing is switched from EXIT_ON_CLOSE (set in initComponents) to DO_NOTHING_ON_CLOSE,
        // so the close button reaches windowClosing and then exit, where the user can cancel while
        // transfers run.
        this.addWindowListener(this);
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        lanmeTix.resetStatus();
        // Buttons and menus can be hidden through the settings file
        // Each key hides one control only when its value parses as "true" with case ignored; a
        // missing value or any other text leaves the control visible.
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-button-last"))) {
            this.loadLastWorldButton.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-button-local"))) {
            this.chooseTemplateButton.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-button-new"))) {
            this.createNewWorldButton.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-button-online"))) {
            this.onlineTemplatesButton.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-button-saved"))) {
            this.savedWorldButton.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-button-tutorial"))) {
            this.tutorialButton.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-top-menu"))) {
            this.menuBar.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-top-menu-file"))) {
            this.fileMenu.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-top-menu-language"))) {
            this.languageMenu.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-top-menu-open"))) {
            this.openMenu.setVisible(false);
        }
        if(Boolean.parseBoolean(EduUtils.readSetting(paths.settingsFile, "disable-servertool-top-menu-settings"))) {
            this.settingsMenu.setVisible(false);
        }
    }

    /**
     * Lazily creates the cached template window; showWindow uses it only to hide it, while window
     * code 8 builds a fresh instance each time.
     */
    private GUICreateWorldTemplate getCreateWorldTemplate() {
        if(this.createWorldTemplate==null) {
            this.createWorldTemplate=new GUICreateWorldTemplate();
        }
        return this.createWorldTemplate;
    }

    /**
     * Returns the wizard held inside the ServerWizardGUI built in the constructor, not the GUI
     * itself.
     */
    public final ServerWizard getServerWizard() {
        return this.serverWizard.wizard;
    }

    public final ServerWizardGUI getServerWizardGUI() {
        return this.serverWizard;
    }

    /**
     * Creates the map-share window at most once and sets this frame as its owner before anything
     * else can use it.
     */
    public final GUILanmeTix getLanmeTix() {
        if(this.lanmeTix==null) {
            this.lanmeTix=new GUILanmeTix();
            this.lanmeTix.owner = this;
        }
        return this.lanmeTix;
    }

    /**
     * Font style 1 is bold and 0 is plain, so mode 1 bolds the template button, 2 the new-world
     * button, 3 the saved-world button and 4 the online button; any other value, such as 5 to 9
     * from showWindow, leaves all four plain.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        if(this.mode==1) {
            chooseTemplateButton.setFont(new java.awt.Font("Arial", 1, 12));
            createNewWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
            savedWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
            onlineTemplatesButton.setFont(new java.awt.Font("Arial", 0, 12));
        } else {
            if(this.mode==2) {
                chooseTemplateButton.setFont(new java.awt.Font("Arial", 0, 12));
                createNewWorldButton.setFont(new java.awt.Font("Arial", 1, 12));
                savedWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
                onlineTemplatesButton.setFont(new java.awt.Font("Arial", 0, 12));
            } else {
                if(this.mode==3) {
                    chooseTemplateButton.setFont(new java.awt.Font("Arial", 0, 12));
                    createNewWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
                    savedWorldButton.setFont(new java.awt.Font("Arial", 1, 12));
                    onlineTemplatesButton.setFont(new java.awt.Font("Arial", 0, 12));
                } else {
                    if(this.mode==4) {
                        onlineTemplatesButton.setFont(new java.awt.Font("Arial", 1, 12));
                        chooseTemplateButton.setFont(new java.awt.Font("Arial", 0, 12));
                        createNewWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
                        savedWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
                    } else {
                        chooseTemplateButton.setFont(new java.awt.Font("Arial", 0, 12));
                        createNewWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
                        savedWorldButton.setFont(new java.awt.Font("Arial", 0, 12));
                        onlineTemplatesButton.setFont(new java.awt.Font("Arial", 0, 12));
                    }
                }
            }
        }
    }

    /**
     * Creates the login window on first use; the same instance is reused for every later login
     * request.
     */
    private GUILogin getLoginWindow() {
        if(this.loginWindow==null) {
            this.loginWindow=new GUILogin();
        }
        return this.loginWindow;
    }

    /**
     * Opens the window for the given code, hides every other secondary window and returns the one
     * opened, or null for an unknown code. The mode argument is passed to the wizard and login
     * windows; for login it carries the window to open after logging in, for example showWindow(6,
     * 5) when transfers were asked for without a login.
     */
    public final javax.swing.JFrame showWindow(int window,int mode) {
        // Codes 1 and 4 both use the map-share window, in view mode 1 or 4; the mode argument is
        // ignored here.
        if(window==1) {
            setMode(window);
            getLanmeTix().setViewMode(this, 1);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            serverWizard.setVisible(false);
            getLoginWindow().setVisible(false);
            serverSettings.setVisible(false);
            return getLanmeTix();
        }
        if(window==4) {
            setMode(window);
            getLanmeTix().setViewMode(this, 4);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            serverWizard.setVisible(false);
            getLoginWindow().setVisible(false);
            serverSettings.setVisible(false);
            return getLanmeTix();
        }
        // Codes 2 and 3 share the server wizard and differ only in the bolded button; the caller
        // decides afterwards whether the saved-world panel shows.
        if(window==2) {
            setMode(window);
            serverWizard.setViewMode(this, mode);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            getLoginWindow().setVisible(false);
            serverSettings.setVisible(false);
            return serverWizard;
        }
        if(window==3) {
            setMode(window);
            serverWizard.setViewMode(this, mode);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            getLoginWindow().setVisible(false);
            serverSettings.setVisible(false);
            return serverWizard;
        }
        // The login window gets this frame twice plus the mode, which is the code of the window
        // the user was heading to.
        if(window==6) {
            setMode(window);
            getLoginWindow().setViewMode(this, this, mode);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            serverWizard.setVisible(false);
            serverSettings.setVisible(false);
            return getLoginWindow();
        }
        // Transfers need a complete login; without one, the call is redirected to the
        // login window with 5 as the target, and its result is returned instead.
        if(window==5) {
            setMode(window);
            if (Account.getInstance().isIncomplete()) {
                return showWindow(6, 5);
            }
            getLanmeTix().getTrafficWindow().setViewMode(this);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            serverWizard.setVisible(false);
            getLoginWindow().setVisible(false);
            serverSettings.setVisible(false);
            return getLanmeTix().getTrafficWindow();
        }
        // Only gives the settings window its owner; unlike the other branches it hides everything
        // except serverSettings and does not call setVisible on it here.
        if(window==7) {
            setMode(window);
            serverSettings.setOwner(this);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            serverWizard.setVisible(false);
            getLoginWindow().setVisible(false);
            return serverSettings;
        }
        // Builds a new template window on every call instead of reusing the cached one, so earlier
        // instances are not hidden by later showWindow calls.
        if(window==8) {
            GUICreateWorldTemplate templateWindow;
            setMode(window);
            templateWindow = new GUICreateWorldTemplate();
            templateWindow.onShown(this);
            serverSettings.setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            serverWizard.setVisible(false);
            getLoginWindow().setVisible(false);
            return templateWindow;
        }
        // Keeps one map-info window and renews its owner and onShown call each time it is
        // requested.
        if(window==9) {
            setMode(window);
            if(mapInfo==null) {
                mapInfo=new GUIMapInfo();
            }
            mapInfo.owner=this;
            mapInfo.onShown(this);
            getCreateWorldTemplate().setVisible(false);
            serverSettings.setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getTrafficWindow().setVisible(false);
            serverWizard.setVisible(false);
            getLoginWindow().setVisible(false);
            return mapInfo;
        }
        // Unknown codes still update the mode, which unbolds all four buttons, and nothing is
        // opened.
        setMode(window);
        return null;
    }

    /**
     * Reapplies translated texts to the title, buttons, labels and menus; two calls pass an extra
     * key as a second argument. Called at startup and after every language change.
     */
    @Override
    public final void applyLocale() {
        // Disables the tutorial button with a translated tooltip when the tutorial folder is
        // missing; nothing in this method enables it again.
        if(!(new File(new AppPaths().tutorialPath)).exists()) {
            tutorialButton.setEnabled(false);
            tutorialButton.setToolTipText(Localization.getInstance().translate("TutorialNotFound"));
        }
        Localization translator=Localization.getInstance();
        this.setTitle(Version.getTitle());
        translator.localize(chooseTemplateButton);
        translator.localize(createNewWorldButton);
        translator.localize(savedWorldButton);
        translator.localize(openMapsMenuItem);
        translator.localize(openToolFolderMenuItem);
        translator.localize(openMenu);
        translator.localize(onlineTemplatesButton);
        translator.localize(tutorialButton);
        translator.localize(loadLastWorldButton,"ClickLastMapPlayed");
        translator.localize(changePasswordMenuItem,"ClickThisButtonToView");
        translator.localize(newPlayersLabel);
        translator.localize(familiarPlayersLabel);
        translator.localize(fileMenu);
        translator.localize(settingsMenu);
        translator.localize(languageMenu);
        translator.localize(closeMenuItem);
        translator.localize(aboutMenuItem);
        translator.localize(serverSettingsMenuItem);
        translator.localize(fileTransferMenuItem);
        translator.localize(loginMenuItem);
        translator.localize(refreshLocalMenuItem);
        translator.localize(refreshOnlineMenuItem);
        translator.localize(refreshSavedMenuItem);
    }

    /**
     * Handles a language choice: the action command is looked up as a language, set as current,
     * and every open or created window is retranslated and refreshed.
     */
    @Override
    public final void actionPerformed(ActionEvent events) {
        // Re-enables the new-world and template buttons and clears their tooltips before the texts
        // are reapplied.
        createNewWorldButton.setEnabled(true);
        createNewWorldButton.setToolTipText(null);
        chooseTemplateButton.setEnabled(true);
        chooseTemplateButton.setToolTipText(null);
        String language=events.getActionCommand();
        Localization.getInstance().setLanguage(Localization.getInstance().findLanguage(language));
        applyLocale();
        serverWizard.refresh();
        this.serverSettings.reloadValues();
        this.lanmeTix.retranslateUi();
        this.serverWizard.retranslateUi();
        // The login window may not exist yet, so it is only retranslated if it has been created.
        if(loginWindow!=null) {
            loginWindow.retranslateUi();
        }
        this.getLanmeTix().getTrafficWindow().retranslateUi();
        // Reloads the local templates every time, but the remote list only when the login
        // is complete, so a language change never forces a login.
        this.getLanmeTix().getController().refreshLocalTable();
        if(!Account.getInstance().isIncomplete()) {
            this.getLanmeTix().getController().startListDownload();
        }
    }

    /**
     * Creates the folder and any missing parents first, so the open request always gets a path
     * that exists; the result of mkdirs is not checked.
     */
    public static void openFolder(String path) {
        File folder=new File(path);
        if(!folder.exists()) {
            folder.mkdirs();
        }
        EduUtils.openFolder(path);
    }


    /**
     * Builds all components, icons and listeners and lays them out; each listener only forwards to
     * one of the handler methods further down.
     */
    private void initComponents() {

        createNewWorldButton = new javax.swing.JButton();
        savedWorldButton = new javax.swing.JButton();
        newPlayersLabel = new javax.swing.JLabel();
        tutorialButton = new javax.swing.JButton();
        familiarPlayersLabel = new javax.swing.JLabel();
        chooseTemplateButton = new javax.swing.JButton();
        loadLastWorldButton = new javax.swing.JButton();
        onlineTemplatesButton = new javax.swing.JButton();
        statusPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        closeMenuItem = new javax.swing.JMenuItem();
        openMenu = new javax.swing.JMenu();
        openToolFolderMenuItem = new javax.swing.JMenuItem();
        openMapsMenuItem = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        serverSettingsMenuItem = new javax.swing.JMenuItem();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        loginMenuItem = new javax.swing.JMenuItem();
        fileTransferMenuItem = new javax.swing.JMenuItem();
        refreshLocalMenuItem = new javax.swing.JMenuItem();
        refreshOnlineMenuItem = new javax.swing.JMenuItem();
        refreshSavedMenuItem = new javax.swing.JMenuItem();
        languageMenu = new javax.swing.JMenu();

        // Replaced by DO_NOTHING_ON_CLOSE in the constructor once the window listener is
        // registered.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("MinecraftEdu Server Tool");
        setForeground(java.awt.Color.white);
        // Minimum, maximum and preferred sizes are all 392 by 603 and resizing is off, so the
        // layout below is tuned to that one size.
        setMaximumSize(new java.awt.Dimension(392, 603));
        setMinimumSize(new java.awt.Dimension(392, 603));
        setPreferredSize(new java.awt.Dimension(392, 603));
        setResizable(false);
        createNewWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/picture_add.png")));
        // Button and menu texts here are the plain strings later handed to the localizer;
        // applyLocale replaces them on screen.
        createNewWorldButton.setText("CreateNewWorldArrow");
        createNewWorldButton.setActionCommand("Start server with random world");
        createNewWorldButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createNewWorldButtonActionPerformed(evt);
            }
        });
        savedWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/picture_save.png")));
        savedWorldButton.setText("SelectSavedWorldArrow");
        savedWorldButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savedWorldButtonActionPerformed(evt);
            }
        });
        newPlayersLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        newPlayersLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        newPlayersLabel.setText("ForNewPlayers");
        tutorialButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/admin_kayttajataso.png")));
        tutorialButton.setText("StartTutorialWorldServer");
        tutorialButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tutorialButtonActionPerformed(evt);
            }
        });
        familiarPlayersLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        familiarPlayersLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        familiarPlayersLabel.setText("ForFamiliarPlayers");
        chooseTemplateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/script_go.png")));
        chooseTemplateButton.setText("ChooseWorldTemplateArrow");
        chooseTemplateButton.setActionCommand("Select assignment");
        chooseTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseTemplateButtonActionPerformed(evt);
            }
        });
        loadLastWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/camera_go.png")));
        loadLastWorldButton.setText("LoadWorldLastPlayed");
        loadLastWorldButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadLastWorldButtonActionPerformed(evt);
            }
        });
        onlineTemplatesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/world_link.png")));
        onlineTemplatesButton.setText("OnlineWorldTemplatesArrow");
        onlineTemplatesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onlineTemplatesButtonActionPerformed(evt);
            }
        });
        // The status panel holds a single label stretched across its width, with a default height
        // of 23 pixels.
        statusPanel.setBackground(new java.awt.Color(178,196,211));
        statusPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        statusLabel.setBackground(new java.awt.Color(178,196,211));
        statusLabel.setFont(new java.awt.Font("Tahoma", 0, 9));
        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        statusLabel.setText(" ");
        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(statusLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(statusLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE));
        fileMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/computer.png")));
        fileMenu.setText("File");
        aboutMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/application_form.png")));
        aboutMenuItem.setText("AboutProgram");
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(aboutMenuItem);
        closeMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/door_open.png")));
        closeMenuItem.setText("CloseProgram");
        closeMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(closeMenuItem);
        menuBar.add(fileMenu);
        openMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/folder_go.png")));
        openMenu.setText("Open");
        openToolFolderMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/folder_wrench.png")));
        openToolFolderMenuItem.setText("OpenServerToolFolder");
        openToolFolderMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openToolFolderMenuItemActionPerformed(evt);
            }
        });
        openMenu.add(openToolFolderMenuItem);
        openMapsMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/folder_picture.png")));
        openMapsMenuItem.setText("OpenMapsFolder");
        openMapsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMapsMenuItemActionPerformed(evt);
            }
        });
        openMenu.add(openMapsMenuItem);
        menuBar.add(openMenu);
        settingsMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/cog.png")));
        settingsMenu.setText("Settings");
        settingsMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                settingsMenuActionPerformed(evt);
            }
        });
        serverSettingsMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/cog_edit.png")));
        serverSettingsMenuItem.setText("ServerSettings");
        serverSettingsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                serverSettingsMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(serverSettingsMenuItem);
        changePasswordMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/user_suit.png")));
        changePasswordMenuItem.setText("ChangeTeacherPassword");
        changePasswordMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(changePasswordMenuItem);
        loginMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/door_in.png")));
        loginMenuItem.setText("Login");
        loginMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loginMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(loginMenuItem);
        fileTransferMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/arrow_refresh.png")));
        fileTransferMenuItem.setText("FileTransfer");
        fileTransferMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileTransferMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(fileTransferMenuItem);
        refreshLocalMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/application_side_expand.png")));
        refreshLocalMenuItem.setText("RefreshLocalTemplates");
        refreshLocalMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshLocalMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(refreshLocalMenuItem);
        refreshOnlineMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/application_side_expand.png")));
        refreshOnlineMenuItem.setText("RefreshOnlineTempaltes");
        refreshOnlineMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshOnlineMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(refreshOnlineMenuItem);
        refreshSavedMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/application_side_expand.png")));
        refreshSavedMenuItem.setText("RefreshSavedWorlds");
        refreshSavedMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshSavedMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(refreshSavedMenuItem);
        menuBar.add(settingsMenu);
        languageMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/world_edit.png")));
        languageMenu.setText("ChangeLanguage");
        menuBar.add(languageMenu);
        setJMenuBar(menuBar);
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the labels span the width, the buttons sit in one column with at least 58
        // pixels before and 69 after, and the status panel spans the full frame.
        layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(familiarPlayersLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(newPlayersLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 58, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(loadLastWorldButton, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addComponent(chooseTemplateButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tutorialButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addComponent(createNewWorldButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(savedWorldButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(onlineTemplatesButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(69, 69, 69))))
                .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Vertically the order is the new-players label, tutorial button, familiar-players label,
        // then the new, saved, online and template buttons 18 pixels apart; a stretchable gap of
        // at least 90 pixels pushes the last-world button and the status panel to the bottom.
        layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addComponent(newPlayersLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tutorialButton, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(familiarPlayersLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(createNewWorldButton, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(savedWorldButton, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(onlineTemplatesButton, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(chooseTemplateButton, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 90, Short.MAX_VALUE)
                .addComponent(loadLastWorldButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
        pack();
    }

    /**
     * Opens the wizard in mode 4, then hides its saved-world panel; this must follow showWindow so
     * the panel state is set after the view mode is applied.
     */
    private void createNewWorldButtonActionPerformed(ActionEvent evt) {
        showWindow(2, 4);
        serverWizard.savedWorldPanel.setVisible(false);
    }

    /**
     * Opens the wizard in mode 3 and shows the saved-world panel, the same steps as the new-world
     * button but with the panel visible.
     */
    private void savedWorldButtonActionPerformed(ActionEvent evt) {
        showWindow(3, 3);
        serverWizard.savedWorldPanel.setVisible(true);
    }

    /**
     * Starts the server straight from the tutorial folder settings file without opening the wizard
     * window.
     */
    private void tutorialButtonActionPerformed(ActionEvent evt) {
        ServerWizard.startServer(1, new AppPaths().tutorialPath+"/EduWorldSettings.ini", serverWizard);
    }

    /**
     * Shows local templates in the map-share window; mode 0 is unused by code 1.
     */
    private void chooseTemplateButtonActionPerformed(ActionEvent evt) {
        showWindow(1, 0);
    }

    /**
     * Starts a server with code 0 and an empty path, without opening another window.
     */
    private void loadLastWorldButtonActionPerformed(ActionEvent evt) {
        ServerWizard.startServer(0, "", serverWizard);
    }

    /**
     * Without a complete login the login window opens with 4 as its target, and this
     * handler stops there.
     */
    private void onlineTemplatesButtonActionPerformed(ActionEvent evt) {
        // Online templates need a login first
        if(Account.getInstance().isIncomplete()) {
            showWindow(6, 4);
            return;
        }
        showWindow(4, 0);
    }

    /**
     * Shows version, build and date from Version, in HTML as the message and with version and
     * date in the title.
     */
    private void aboutMenuItemActionPerformed(ActionEvent evt) {
        String about="<html>MinecraftEdu Server Tool by Example Studio.<br>Code, Design and implementation: Jane Doe<br>Version: "
                +Version.getVersion()+" ("+Version.getBuildNumber()+", "+Version.getReleaseDate()+")"+"</html>";
        Localization translator=Localization.getInstance();
        RowFilter.showMessage(translator.translate("AboutServerToolVersion")+Version.getVersion()+" ("+Version.getReleaseDate()+")",about);
    }

    private void closeMenuItemActionPerformed(ActionEvent evt) {
        exit();
    }

    /**
     * The root folder is created first if it does not exist.
     */
    private void openToolFolderMenuItemActionPerformed(ActionEvent evt) {
        openFolder(paths.rootPath);
    }

    /**
     * Opens the worlds folder under the root path, creating it if needed.
     */
    private void openMapsMenuItemActionPerformed(ActionEvent evt) {
        openFolder(paths.rootPath+"worlds/");
    }

    private void settingsMenuActionPerformed(ActionEvent evt) {}

    /**
     * Opens the server settings window through showWindow code 7.
     */
    private void serverSettingsMenuItemActionPerformed(ActionEvent evt) {
        showWindow(7, 0);
    }

    /**
     * With false the prompt always appears, showing the current password masked.
     */
    private void changePasswordMenuItemActionPerformed(ActionEvent evt) {
        promptTeacherPassword(false);
    }

    /**
     * Opens the login window with mode 0, so no target window follows the login.
     */
    private void loginMenuItemActionPerformed(ActionEvent evt) {
        showWindow(6, 0);
    }

    /**
     * Same login check as online templates; without a login the login window gets 5 as its
     * target instead of the transfers window opening.
     */
    private void fileTransferMenuItemActionPerformed(ActionEvent evt) {
        if(Account.getInstance().isIncomplete()) {
            showWindow(6, 5);
            return;
        }
        showWindow(5, 0);
    }

    /**
     * Reloads local templates without any login check, unlike the online refresh below.
     */
    private void refreshLocalMenuItemActionPerformed(ActionEvent evt) {
        getLanmeTix().getController().refreshLocalTable();
    }

    /**
     * Online refresh needs a complete login; otherwise only the login window opens and nothing
     * is reloaded.
     */
    private void refreshOnlineMenuItemActionPerformed(ActionEvent evt) {
        if(Account.getInstance().isIncomplete()) {
            showWindow(6, 0);
            return;
        }
        getLanmeTix().getController().startListDownload();
    }

    /**
     * Asks the wizard to reload its saved worlds; no window is opened.
     */
    private void refreshSavedMenuItemActionPerformed(ActionEvent evt) {
        serverWizard.wizard.reloadSavedWorlds();
    }

    /**
     * Returns true when it is fine to go on, asking only when transfers are pending; the argument
     * only picks "Exit" or "Continue" for the message. A yes/no answer of 0 is taken as yes.
     */
    public final boolean confirmExit(boolean exit) {
        String message;
        if(exit) {
            message=Localization.getInstance().translate("TransfersInProgress")+" "+Localization.getInstance().translate("Exit")+"?";
        } else {
            message=Localization.getInstance().translate("TransfersInProgress")+" "+Localization.getInstance().translate("Continue")+"?";
        }
        // A non-empty transfer list always triggers the question, whatever the single current
        // transfer is doing.
        if(this.getLanmeTix().getController().getPendingTransfers().size()>0) {
            if(RowFilter.askYesNo("Warning",message)==0) {
                return true;
            } else {
                return false;
            }
        } else {
            // With no queued transfers, the current transfer still triggers the question unless
            // its status is 103 or 203; with no current transfer the result is true without
            // asking.
            if(this.getLanmeTix().getController().getCurrentTransfer()!=null&&(this.getLanmeTix().getController().getCurrentTransfer().getStatus()!=103&&this.getLanmeTix().getController().getCurrentTransfer().getStatus()!=203)) {
                if(RowFilter.askYesNo("Warning",message)==0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Ends the process only when confirmExit agrees; otherwise the frame stays open.
     */
    public final void exit() {
        if(confirmExit(true)) {
            System.exit(0);
        }
    }

    /**
     * Ensures a teacher password exists or changes it. The stored hash, length and first character
     * are kept as three separate keys. With canCancel true the method returns at once when a
     * usable password is already stored. With canCancel false an empty or cancelled answer leaves
     * the old values unchanged.
     */
    static void promptTeacherPassword(boolean canCancel) {
        Localization translator=Localization.getInstance();
        boolean done=false;
        String newPassword="";
        boolean first=false;
        int length=0;
        AppPaths currentAppPaths=new AppPaths();
        // The first character is read before the length check, and a null value marks this as the
        // first setup.
        String pw=EduUtils.readSetting(currentAppPaths.settingsFile, "password-first-character");
        try{
            currentAppPaths=new AppPaths();
            // A missing or non-numeric length also marks first setup, as does a missing key in the
            // check just below.
            length=Integer.parseInt(EduUtils.readSetting(currentAppPaths.settingsFile, "password-length"));
        } catch (Exception ex) {
            first=true;
        }
        if(pw==null) {
            first=true;
        }
        currentAppPaths=new AppPaths();
        if(EduUtils.readSetting(currentAppPaths.settingsFile, "password-length")==null) {
            first=true;
        }
        // Only the first character of the stored password is shown
        if(!first) {
            for(int i=1;i<length;i++) {
                pw=pw+"*";
            }
        }
        // At startup an existing password means no prompt at all.
        if(canCancel&&!first) {
            return;
        }
        // Repeats the dialog until a valid password is given or, when canCancel is false, until it
        // is cancelled or left empty.
        while(!done) {
            if(!first) {
                newPassword=RowFilter.askPassword("ChangeTeacherPassword",translator.translate("CurrentPasswordIs")+pw+translator.translate("TypeNewPassword"),true);
            } else {
                newPassword=RowFilter.askPassword("SetTeacherPasswordServer","NoTeacherPasswordSet",false);
            }
            // Only with canCancel false does an empty or cancelled answer end the loop with
            // nothing saved.
            if((newPassword==null||newPassword.equals(""))&&!canCancel) {
                break;
            }
            // With canCancel true, cancelling shows a must-set message and loops again, so
            // first-time setup cannot be skipped; an empty string goes on to the length check and
            // fails there.
            if(newPassword==null&&canCancel) {
                RowFilter.showMessage("MustSetPassword","HelpMustSetPassword");
            } else {
                // Accepts 4 to 14 characters that are not only whitespace: "abcd" passes, "abc"
                // fails, and a 15-character password fails.
                if(newPassword.length()>3&&newPassword.length()<15&&!newPassword.trim().equals("")) {
                    done=true;
                } else {
                    RowFilter.showMessage("PasswordNotSet","ProblemSettingPassword");
                }
            }
        }
        // Saves the hash of the new password, its length and its first character, which feed the
        // masked hint shown on the next change.
        if(done) {
            currentAppPaths=new AppPaths();
            EduUtils.writeSetting(currentAppPaths.settingsFile, "password", IdHasher.hash(newPassword));
            currentAppPaths=new AppPaths();
            EduUtils.writeSetting(currentAppPaths.settingsFile, "password-length", Integer.toString(newPassword.length()));
            currentAppPaths=new AppPaths();
            EduUtils.writeSetting(currentAppPaths.settingsFile, "password-first-character", newPassword.substring(0,1));
            RowFilter.showMessage(translator.translate("TeacherPasswordChanged"),translator.translate("ServerTeacherPasswordSet"));
        }
    }

    /**
     * Startup runs on the event dispatch thread through StartGuiLauncher.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new StartGuiLauncher());
    }

    @Override
    public void windowOpened(WindowEvent winEvt) {}

    /**
     * Because the frame does nothing on close by itself, this is the path by which the close
     * button ends the program, after confirmation.
     */
    @Override
    public void windowClosing(WindowEvent winEvt) {
        exit();
    }

    /**
     * Also routes a closed window through exit, so disposing the frame asks the same transfer
     * question.
     */
    @Override
    public void windowClosed(WindowEvent winEvt) {
        exit();
    }

    @Override
    public void windowIconified(WindowEvent winEvt) {}

    @Override
    public void windowDeiconified(WindowEvent winEvt) {}

    @Override
    public void windowActivated(WindowEvent winEvt) {}

    @Override
    public void windowDeactivated(WindowEvent winEvt) {}

}
