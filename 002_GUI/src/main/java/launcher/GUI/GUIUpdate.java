/*
 * Builds and drives a Swing update window whose content pane holds a CardLayout with three cards:
 * the login and version form, the download progress view and the loading view. The constructor
 * lays out every component, picks the download directory from the edition number and fills in
 * stored credentials from the config file when the remember flag is set there. The update button
 * reads the credentials, calls Authenticator, saves them if asked, resolves the combo box
 * selection to a VersionInfo and hands it to a new VersionDownloader together with this frame; the
 * public progress bar, status label and appendLog let other code report into the frame. Shared
 * state is the freshLogin flag, which tracks whether the password field holds typed text, plus the
 * static flags VersionListDownloader.versionsLoaded and VersionDownloader.downloading, which
 * decide whether the version list is fetched again and which card onShown and the back button
 * show.
 */
package launcher.GUI;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import launcher.Authenticator;
import launcher.config.LauncherPaths;
import launcher.download.VersionDownloader;
import launcher.download.VersionListDownloader;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.Version;
import veltavel.global.exception.ServerNotificationException;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;
import versions.VersionInfo;

/**
 * The frame holds the whole update flow; applyLocale and onShown override hooks of BaseFrame, and
 * main starts the frame through GUIUpdateRunner.
 */
public class GUIUpdate
  extends BaseFrame {

    /**
     * Set by the update handler; jarName and versionId are read again by the back button to
     * rebuild the path of the file being downloaded.
     */
    String username,  password, jarName, versionId;
    /**
     * Not set in the constructor; each show method fetches the layout from cardPanel again before
     * switching.
     */
    private CardLayout cardLayout;
    /**
     * Created only by a successful update click and queried by the back button through isAlive,
     * stop and cleanUp.
     */
    VersionDownloader downloader;
    /**
     * Relative path ending in a slash, so the combo and back handlers can append a file name
     * directly; File resolves it against the working directory.
     */
    public String downloadDirectory;
    /**
     * Mirrors the config setting "rememberupdatepassword"; it is loaded in the constructor and
     * written by the checkbox handler.
     */
    boolean rememberPassword;
    // true while the password field holds a typed password instead of a stored hash
    public boolean freshLogin = true;
    private JButton backButton;
    /**
     * Disabled at the start of each update attempt; this class turns it back on only on the
     * failure paths.
     */
    public JButton updateButton;
    private JButton wikiButton;
    /**
     * Hidden at start and shown by the combo handler only when a jar for the selected entry
     * already exists.
     */
    public JCheckBox forceDownloadCheckBox;
    JCheckBox rememberMeCheckBox;
    public JCheckBox verifyIntegrityCheckBox;
    /**
     * Items are read as text with at least three space-separated words: the first is the formatted
     * version number, and the third, cut at "(", is the release name.
     */
    public JComboBox versionComboBox;
    private JCheckBox placeholderCheckBox;
    private JScrollPane logScrollPane;
    private JTextField placeholderTextField;
    private JLabel emailLabel;
    private JLabel loadingLabel;
    private JLabel passwordLabel;
    public JLabel statusTitleLabel;
    public JLabel descriptionLabel;
    private JPanel loadingPanel;
    private JPanel loginPanel;
    private JPanel cardPanel;
    private JPanel infoPanel;
    private JPanel downloadPanel;
    private JPanel usernamePasswordPanel;
    private JPanel versionSelectPanel;
    public JProgressBar progressBar;
    JTextArea logTextArea;
    JPasswordField passwordField;
    JTextField usernameField;

  /**
   * Creates new form GUIUpdate
   */
  public GUIUpdate () {
    // All components are created before any layout code, because the GroupLayout calls below refer
    // to them.
    placeholderTextField = new JTextField();
    placeholderCheckBox = new JCheckBox();
    cardPanel = new JPanel();
    loginPanel = new JPanel();
    usernamePasswordPanel = new JPanel();
    emailLabel = new JLabel();
    passwordLabel = new JLabel();
    usernameField = new JTextField();
    passwordField = new JPasswordField();
    rememberMeCheckBox = new JCheckBox();
    versionSelectPanel = new JPanel();
    versionComboBox = new JComboBox<String>();
    forceDownloadCheckBox = new JCheckBox();
    verifyIntegrityCheckBox = new JCheckBox();
    updateButton = new JButton();
    infoPanel = new JPanel();
    descriptionLabel = new JLabel();
    wikiButton = new JButton();
    downloadPanel = new JPanel();
    progressBar = new JProgressBar();
    statusTitleLabel = new JLabel();
    backButton = new JButton();
    logScrollPane = new JScrollPane();
    logTextArea = new JTextArea();
    loadingPanel = new JPanel();
    loadingLabel = new JLabel();

    placeholderTextField.setText("jTextField1");

    placeholderCheckBox.setText("jCheckBox1");

    // The same RGB value 178,196,211 is set on the frame, every panel, the checkboxes and the
    // buttons so they share one background.
    setBackground(new Color(178, 196, 211));
    // Matches the 405x468 size of loginPanel, and the frame cannot be resized.
    setMinimumSize(new Dimension(405, 468));
    setResizable(false);

    cardPanel.setMaximumSize(new Dimension(405, 460));
    cardPanel.setPreferredSize(new Dimension(405, 460));
    // Cards are added below under the names "card2", "card3" and "card4", and the show methods
    // switch by these exact strings, so a rename must change both places.
    cardPanel.setLayout(new CardLayout());

    loginPanel.setBackground(new Color(178, 196, 211));
    loginPanel.setMaximumSize(new Dimension(405, 468));
    loginPanel.setMinimumSize(new Dimension(405, 468));
    loginPanel.setPreferredSize(new Dimension(405, 468));

    loginPanel.setRequestFocusEnabled(false);

    usernamePasswordPanel.setBackground(new Color(178, 196, 211));
    // The titled border holds a localization key; applyLocale casts this border to TitledBorder
    // and replaces its title, so the border must stay a TitledBorder.
    usernamePasswordPanel.setBorder(BorderFactory.createTitledBorder("panelUsernamePassword"));

    emailLabel.setIcon(new ImageIcon(getClass().getResource("/launcher/images/user.png"))); 
    // Label texts here are keys that applyLocale passes to Localization.localize once the frame is
    // set up.
    emailLabel.setText("minecrafteduEmail");

    passwordLabel.setIcon(new ImageIcon(getClass().getResource("/launcher/images/key.png"))); 
    passwordLabel.setText("minecrafteduPassword");

    usernameField.setMaximumSize(new Dimension(20, 345));
    usernameField.setMinimumSize(new Dimension(20, 345));
    usernameField.setPreferredSize(new Dimension(20, 345));

    passwordField.setMaximumSize(new Dimension(20, 345));
    passwordField.setMinimumSize(new Dimension(20, 345));
    passwordField.setPreferredSize(new Dimension(20, 345));
    // Pressing Enter in the password field calls an empty handler, so it does not start an update.
    passwordField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				passwordFieldActionPerformed(evt);
			}
		});
    // Only keyPressed is used; any key pressed in the field marks the password as freshly typed.
    passwordField.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent evt) {
				passwordFieldKeyPressed(evt);
			}
			public void keyReleased(KeyEvent evt) {
			}
			public void keyTyped(KeyEvent evt) {
			}
		});

    rememberMeCheckBox.setText("checkBoxRememberMe");
    // Every toggle writes the remember setting to the config file at once, not on the next update.
    rememberMeCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rememberMeCheckBoxActionPerformed(evt);
			}
		});

    GroupLayout usernamePasswordPanelLayout = new GroupLayout(usernamePasswordPanel);
    usernamePasswordPanel.setLayout(usernamePasswordPanelLayout);
    // Both text fields are fixed at 345 pixels wide, with each field under its label and the
    // remember checkbox last.
    usernamePasswordPanelLayout.setHorizontalGroup(
      usernamePasswordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(usernamePasswordPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(usernamePasswordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, usernamePasswordPanelLayout.createSequentialGroup()
      .addGap(0, 0, Short.MAX_VALUE)
      .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 345, GroupLayout.PREFERRED_SIZE))
      .addGroup(usernamePasswordPanelLayout.createSequentialGroup()
      .addGroup(usernamePasswordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(usernameField, GroupLayout.PREFERRED_SIZE, 345, GroupLayout.PREFERRED_SIZE)
      .addComponent(emailLabel)
      .addComponent(passwordLabel)
      .addComponent(rememberMeCheckBox))
      .addGap(0, 0, Short.MAX_VALUE)))
      .addContainerGap())
    );
    usernamePasswordPanelLayout.setVerticalGroup(
      usernamePasswordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(usernamePasswordPanelLayout.createSequentialGroup()
      .addComponent(emailLabel)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(usernameField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(passwordLabel)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(rememberMeCheckBox)
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    versionSelectPanel.setBackground(new Color(178, 196, 211));
    versionSelectPanel.setBorder(BorderFactory.createTitledBorder("panelSelectVersion"));

    // Each selection change re-checks whether the chosen version's jar is already on disk.
    versionComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				versionComboBoxActionPerformed(evt);
			}
		});

    forceDownloadCheckBox.setBackground(new Color(178, 196, 211));
    forceDownloadCheckBox.setText("checkBoxForceDownload");

    verifyIntegrityCheckBox.setBackground(new Color(178, 196, 211));
    verifyIntegrityCheckBox.setText("checkBoxVerifyFileIntegrity");

    GroupLayout versionSelectPanelLayout = new GroupLayout(versionSelectPanel);
    versionSelectPanel.setLayout(versionSelectPanelLayout);
    versionSelectPanelLayout.setHorizontalGroup(
      versionSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(versionSelectPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(versionSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(versionComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(versionSelectPanelLayout.createSequentialGroup()
      .addComponent(forceDownloadCheckBox)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(verifyIntegrityCheckBox)))
      .addContainerGap())
    );
    versionSelectPanelLayout.setVerticalGroup(
      versionSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(versionSelectPanelLayout.createSequentialGroup()
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(versionComboBox, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
      .addGroup(versionSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
      .addComponent(forceDownloadCheckBox)
      .addComponent(verifyIntegrityCheckBox))
      .addGap(39, 39, 39))
    );

    updateButton.setBackground(new Color(178, 196, 211));
    updateButton.setIcon(new ImageIcon(getClass().getResource("/launcher/images/update.png"))); 
    updateButton.setText("updateMinecraftEdu");
    updateButton.setPreferredSize(new Dimension(108, 22));
    // Starts login, credential saving and the download in updateButtonActionPerformed.
    updateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateButtonActionPerformed(evt);
			}
		});

    infoPanel.setBackground(new Color(178, 196, 211));
    infoPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

    descriptionLabel.setVerticalAlignment(SwingConstants.TOP);

    GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
    infoPanel.setLayout(infoPanelLayout);
    // A preferred width of 0 with an unbounded maximum lets the description label fill the panel's
    // width instead of pushing the panel wider.
    infoPanelLayout.setHorizontalGroup(
      infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(infoPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addComponent(descriptionLabel, GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE)
      .addContainerGap())
    );
    infoPanelLayout.setVerticalGroup(
      infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(infoPanelLayout.createSequentialGroup()
      .addComponent(descriptionLabel)
      .addGap(0, 18, Short.MAX_VALUE))
    );

    wikiButton.setBackground(new Color(178, 196, 211));
    wikiButton.setIcon(new ImageIcon(getClass().getResource("/launcher/images/world_go.png"))); 
    wikiButton.setText("showWiki");
    wikiButton.setMinimumSize(new Dimension(380, 394));
    wikiButton.setPreferredSize(new Dimension(380, 394));
    wikiButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				wikiButtonActionPerformed(evt);
			}
		});

    GroupLayout loginPanelLayout = new GroupLayout(loginPanel);
    loginPanel.setLayout(loginPanelLayout);
    // The inner group is created with resizable false, so the version, info and credential panels
    // share one width while the two buttons sit below at fixed widths.
    loginPanelLayout.setHorizontalGroup(
      loginPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(loginPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(loginPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(loginPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
      .addComponent(versionSelectPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(usernamePasswordPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(loginPanelLayout.createSequentialGroup()
      .addGap(4, 4, 4)
      .addComponent(updateButton, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(wikiButton, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)))
      .addContainerGap(16, Short.MAX_VALUE))
    );
    loginPanelLayout.setVerticalGroup(
      loginPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(loginPanelLayout.createSequentialGroup()
      .addGap(12, 12, 12)
      .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
      .addComponent(versionSelectPanel, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
      .addComponent(usernamePasswordPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(loginPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(updateButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
      .addComponent(wikiButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
      .addContainerGap(90, Short.MAX_VALUE))
    );

    // CardLayout first shows the first card added, so the login card is what appears at start.
    cardPanel.add(loginPanel, "card2");

    downloadPanel.setBackground(new Color(178, 196, 211));
    downloadPanel.setMinimumSize(new Dimension(405, 460));
    downloadPanel.setPreferredSize(new Dimension(405, 460));

    statusTitleLabel.setText("updateStatusTitleDownloading");

    backButton.setText("Back");
    backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				backButtonActionPerformed(evt);
			}
		});

    // Read-only; text reaches it only through appendLog or by clearing it in the update handler.
    logTextArea.setEditable(false);
    logTextArea.setColumns(20);
    logTextArea.setLineWrap(true);
    logTextArea.setRows(5);
    logScrollPane.setViewportView(logTextArea);

    GroupLayout downloadPanelLayout = new GroupLayout(downloadPanel);
    downloadPanel.setLayout(downloadPanelLayout);
    downloadPanelLayout.setHorizontalGroup(
      downloadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(downloadPanelLayout.createSequentialGroup()
      .addGroup(downloadPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
      .addGroup(GroupLayout.Alignment.LEADING, downloadPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addComponent(logScrollPane))
      .addGroup(GroupLayout.Alignment.LEADING, downloadPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(downloadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(statusTitleLabel, GroupLayout.PREFERRED_SIZE, 349, GroupLayout.PREFERRED_SIZE)
      .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)))
      .addGroup(GroupLayout.Alignment.LEADING, downloadPanelLayout.createSequentialGroup()
      .addGap(106, 106, 106)
      .addComponent(backButton, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)))
      .addContainerGap(18, Short.MAX_VALUE))
    );
    downloadPanelLayout.setVerticalGroup(
      downloadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(downloadPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addComponent(statusTitleLabel)
      .addGap(10, 10, 10)
      .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
      .addGap(18, 18, 18)
      .addComponent(logScrollPane, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
      .addComponent(backButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
      .addGap(56, 56, 56))
    );

    cardPanel.add(downloadPanel, "card3");

    loadingPanel.setBackground(new Color(178, 196, 211));

    loadingLabel.setIcon(new ImageIcon(getClass().getResource("/launcher/images/ajax-loader (1).gif"))); 
    loadingLabel.setText("loadingVersionList");

    GroupLayout loadingPanelLayout = new GroupLayout(loadingPanel);
    loadingPanel.setLayout(loadingPanelLayout);
    loadingPanelLayout.setHorizontalGroup(
      loadingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(loadingPanelLayout.createSequentialGroup()
      .addGap(142, 142, 142)
      .addComponent(loadingLabel)
      .addContainerGap(143, Short.MAX_VALUE))
    );
    loadingPanelLayout.setVerticalGroup(
      loadingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(loadingPanelLayout.createSequentialGroup()
      .addGap(200, 200, 200)
      .addComponent(loadingLabel)
      .addContainerGap(206, Short.MAX_VALUE))
    );

    cardPanel.add(loadingPanel, "card4");

    // The card panel is held at 437 pixels high and stretches across the full width of the content
    // pane.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(cardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addComponent(cardPanel, GroupLayout.PREFERRED_SIZE, 437, GroupLayout.PREFERRED_SIZE)
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Packing after all layouts are set sizes the frame from them before the icon and background
    // are applied.
    pack();

    setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/launcher/images/update.png")));
    getContentPane().setBackground(new Color(178, 196, 211));

    // Set download path; edition 1 is premium
    if (Version.getEduVersion() == 1) {
      downloadDirectory = "downloads/premium/";
    } else {
      // Any edition value other than 1 uses the classroom directory.
      downloadDirectory = "downloads/classroom/";
    }

    // Only shown once the selected version has already been downloaded
    forceDownloadCheckBox.setVisible(false);

    // Fill in stored login credentials if they exist
    String rememberPwd = EduUtils.readSetting(LauncherPaths.getInstance().getConfigFile(), "rememberupdatepassword");
    
    // If the flag is false, the checkbox stays cleared and the stored username and password are
    // not read.
    rememberPassword = LauncherPaths.parseBoolean(rememberPwd);

    if (rememberPassword) {
      rememberMeCheckBox.setSelected(true);
      
      String username = EduUtils.readSetting(LauncherPaths.getInstance().getConfigFile(), "username");
      String password = EduUtils.readSetting(LauncherPaths.getInstance().getConfigFile(), "password");

      // Both values must be present and non-empty; a stored username with an empty password fills
      // neither field and leaves freshLogin true.
      if (username != null && password != null && !(username.isEmpty() || password.isEmpty())) {
        this.usernameField.setText(username);
        // The stored value goes into the field as is, and the update handler later sends it with
        // freshLogin false.
        this.passwordField.setText(password);
        this.freshLogin = false;
      }
    }

    // Customize combo box
    versionComboBox.setRenderer(new VersionComboBoxRenderer());
  }

  /**
   * writes all texts into the gui
   */
  @Override
  public final void applyLocale () {
    // Starts the version list load before translating the texts; loadVersionInfo does nothing once
    // the static loaded flag is set.
    this.loadVersionInfo();

    Localization translator = Localization.getInstance();

    this.setTitle(translator.translate("MinecraftEduUpdater"));

    // change titledborder; translate
    TitledBorder usernamePasswordTitle = (TitledBorder) this.usernamePasswordPanel.getBorder();

    usernamePasswordTitle.setTitle(translator.translate("panelUsernamePassword"));

    // change titledborder; translate
    TitledBorder versionSelectTitle = (TitledBorder) this.versionSelectPanel.getBorder();

    versionSelectTitle.setTitle(translator.translate("panelSelectVersion"));

    // Each component's own text, a key set in the constructor, is passed to localize;
    // versionSelectPanel is passed three times.
    translator.localize(updateButton);
    translator.localize(emailLabel);
    translator.localize(passwordLabel);
    translator.localize(usernamePasswordPanel);
    translator.localize(versionSelectPanel);
    translator.localize(statusTitleLabel);
    translator.localize(versionSelectPanel);
    translator.localize(versionSelectPanel);
    translator.localize(backButton);
    translator.localize(wikiButton);
    translator.localize(forceDownloadCheckBox);
    translator.localize(verifyIntegrityCheckBox);
    translator.localize(loadingLabel);
    translator.localize(rememberMeCheckBox);

    // repaint borders and titles
    usernamePasswordPanel.repaint();
    versionSelectPanel  .repaint();
  }

  /**
   * starts downloading the version list if it has not been loaded yet
   * @return true if the download was started
   */
  public final boolean loadVersionInfo () {
    // Reads the static flag shared with VersionListDownloader; a new downloader is built with this
    // frame and true, and true is returned as soon as its constructor returns.
    if (VersionListDownloader.versionsLoaded == false) {
      System.out.println("downloading version information");
      new VersionListDownloader(this, true);
      return true;
    }

    return false;
  }

  /**
   * appends the translated log message to the log text area
   * @param logmsg the log message
   */
  public final void appendLog (final String logmsg) {
    // Rebuilds the whole text on each call with a leading newline, so after the update handler
    // clears the area, appendLog("updatestatus.starting") yields "\n" plus the translated text,
    // which leaves a blank first line.
    String msg = logTextArea.getText();

    msg += "\n" + Localization.getInstance().translate( logmsg);

    logTextArea.setText(msg);
  }

  /**
   * changes the visible card to the login card
   */
  public final void showLoginCard () {
    // The layout is cast from cardPanel on each call; this works only while cardPanel keeps the
    // CardLayout set in the constructor.
    cardLayout = (CardLayout) cardPanel.getLayout();

    cardLayout.show(cardPanel, "card2");
  }

  /**
   * changes the visible card to the download card
   */
  public final void showDownloadCard () {
    cardLayout = (CardLayout) cardPanel.getLayout();

    cardLayout.show(cardPanel, "card3");
  }

  /**
   * changes the visible card to the loading card
   */
  public final void showLoadingCard () {
    cardLayout = (CardLayout) cardPanel.getLayout();

    cardLayout.show(cardPanel, "card4");
  }

  /**
   * @param frame the JFrame to be set
   */
  @Override
  public final void onShown (JFrame frame) {
    super.onShown(frame);

    // The static flag survives closing and reopening the frame, so showing it again during a
    // running download goes straight to the progress card.
    if (VersionDownloader.downloading) {
      // a download is still running
      this.showDownloadCard();
    }
  }

  /**
   * Splits the selected combo text into a version number and a release and returns the first
   * VersionInfo matching both, or null when none does.
   */
  final VersionInfo getSelectedVersion () {
    String minecraftVersion = (String) versionComboBox.getSelectedItem();

    // For an item "1.5 - rc1(latest)", the third word "rc1(latest)" is cut at "(" to give "rc1",
    // and the first word gives "1.5"; a null selection or an item with fewer than three words
    // throws here.
    String splitVersion = minecraftVersion.split(" ")[2];
    String cleanVersion = splitVersion.split("\\(")[0];
    String versionNumber = minecraftVersion.split(" ")[0];
    String parsedInput;

    for (int i = 0; i < VersionInfo.getVersions().size(); i++) {
      parsedInput = VersionInfo.getVersions().get(i).getVersionNumber();
      // Each stored version number is parsed as a double and formatted by
      // Version.getFormattedVersion before the text comparison; a non-numeric value throws
      // NumberFormatException.
      parsedInput = Version.getFormattedVersion(Double.parseDouble(parsedInput));
      if (parsedInput.equals(versionNumber)) {
        if (VersionInfo.getVersions().get(i).getRelease().equals(cleanVersion)) {
          return VersionInfo.getVersions().get(i);
        }
      }
    }

    System.out.println("Could not get selected version"); // else
    return null;
  }

	private void updateButtonActionPerformed(ActionEvent evt) {
		// Disabled so a second click cannot start a parallel attempt; each early return on error
		// and each catch below enables it again.
		updateButton.setEnabled(false);
		logTextArea.setText("");
		appendLog("updatestatus.starting");
		try {
			username = usernameField.getText();
			password = passwordField.getText();
			// Empty input resets freshLogin so the next attempt hashes whatever is typed.
			if (username.equals("") || password.equals("")) {
				updateButton.setEnabled(true);
				RowFilter.showMessage("Error", "Username or password cannot be empty");
				freshLogin = true;
				return;
			}
			// a typed password is hashed before it is stored, a stored one already is
			String storedPassword;
			if (freshLogin) {
				storedPassword = Authenticator.hashPassword(username, password);
			} else {
				storedPassword = password;
			}
			// Receives the raw field text plus !freshLogin; storedPassword is used only when the
			// credentials are saved below.
			if (Authenticator.authenticate(username, password, !freshLogin)) {
				// Credentials are written only while the checkbox is ticked; the remember flag
				// itself is written by the checkbox handler.
				if (rememberMeCheckBox.isSelected()) {
					EduUtils.writeSetting(LauncherPaths.getInstance().getConfigFile(), "username", username);
					EduUtils.writeSetting(LauncherPaths.getInstance().getConfigFile(), "password", storedPassword);
				}
				// Builds the key "versionNumber_release" from the selection, used only to find the
				// matching VersionInfo below.
				jarName = getSelectedVersion().getVersionNumber() + "_" + getSelectedVersion().getRelease();
				File directory = new File(downloadDirectory);
				if (!directory.exists()) {
					// mkdirs also creates the parent folder, so "downloads/premium/" works even if
					// "downloads" is missing.
					directory.mkdirs();
				}
				// Case-insensitive match on number and release; jarName is then replaced by the
				// version's name, so a version named "Edu" with release "rc1" is written to
				// "<absolute dir>/Edu_rc1.jar".
				for (int i = 0; i < VersionInfo.getVersions().size(); i++) {
					VersionInfo version = VersionInfo.getVersions().get(i);
					if ((version.getVersionNumber() + "_" + version.getRelease()).equalsIgnoreCase(jarName)) {
						jarName = version.getName();
						versionId = version.getRelease();
						downloader = new VersionDownloader(version, username, password,
								directory.getAbsolutePath() + "/" + jarName + "_" + versionId + ".jar", this);
						// Returns with the update button still disabled while the new downloader
						// works.
						return;
					}
				}
				return;
			}
			// Reached only when authenticate returns false; freshLogin is reset so a retyped
			// password is hashed again.
			updateButton.setEnabled(true);
			RowFilter.showMessage("Authentication failed", "Username or password invalid");
			freshLogin = true;
		}
		catch (ServerNotificationException e) {
			updateButton.setEnabled(true);
			// The exception message is shown as a notification from the server instead of in an
			// error dialog.
			RowFilter.showMessage("Notification from server", e.getMessage());
		}
		catch (Exception e) {
			updateButton.setEnabled(true);
			// Any other failure, such as a parse error in getSelectedVersion, ends in an error
			// dialog with the exception text.
			RowFilter.showErrorDialog("", e.getMessage(), e.toString());
		}
	}

	private void versionComboBoxActionPerformed(ActionEvent evt) {
		// offer a forced download only if the selected version is already on disk
		try {
			String selectedItem = versionComboBox.getSelectedItem().toString();
			// Uses the same split as getSelectedVersion: "1.5 - rc1(latest)" checks for
			// "1.5_rc1.jar" in the download directory.
			String release = selectedItem.split(" ")[2].split("\\(")[0];
			String versionNumber = selectedItem.split(" ")[0];
			File file = new File(downloadDirectory + versionNumber + "_" + release + ".jar");
			if (file.exists()) {
				forceDownloadCheckBox.setVisible(true);
				return;
			}
			forceDownloadCheckBox.setVisible(false);
		}
		catch (Exception e) {
		}
	}

	private void rememberMeCheckBoxActionPerformed(ActionEvent evt) {
		if (rememberMeCheckBox.isSelected()) {
			this.rememberPassword = true;
		} else {
			// unremember password
			this.rememberPassword = false;
			EduUtils.writeSetting(LauncherPaths.getInstance().getConfigFile(), "username", "");
			EduUtils.writeSetting(LauncherPaths.getInstance().getConfigFile(), "password", "");
		}
		// Written in both branches, so the config file always reflects the checkbox after a click.
		EduUtils.writeSetting(LauncherPaths.getInstance().getConfigFile(), "rememberupdatepassword",
				Boolean.toString(this.rememberPassword));
	}

	private void wikiButtonActionPerformed(ActionEvent evt) {
		try {
			// Uses the wiki address of the VersionInfo found by getSelectedVersion; any failure
			// there or in openUrl shows an error dialog.
			EduUtils.openUrl(getSelectedVersion().getWikiUrl());
		} 
		catch (Exception e) {
			RowFilter.showErrorDialog("", "Error opening link.", e.getMessage());
		}
	}

	private void passwordFieldKeyPressed(KeyEvent evt) {
		// a typed password has to be hashed again
		this.freshLogin = true;
	}

	/**
	 * Empty handler; Enter in the password field has no effect.
	 */
	private void passwordFieldActionPerformed(ActionEvent evt) {
	}

	private void backButtonActionPerformed(ActionEvent evt) {
		// While the downloader is alive, the user must confirm before the download is stopped;
		// without confirmation the download and its card stay as they are.
		if (downloader.isAlive()) {
			int answer = RowFilter.askYesNo(Localization.getInstance().translate("messageBoxWarning"),
					Localization.getInstance().translate("messabeBoxAreYouSureBack"));
			// Only an answer of 0 from askYesNo is treated as confirmation.
			if (answer == 0) {
				// Rebuilds the target file name from jarName and versionId against the relative
				// download directory.
				File file = new File(downloadDirectory + jarName + "_" + versionId + ".jar");
				downloader.stop();
				downloader.cleanUp();
				if (file.exists()) {
					file.delete();
				}
				loadVersionInfo();
				showLoginCard();
				progressBar.setValue(0);
				// Clearing the static flag stops onShown from switching back to the download card.
				VersionDownloader.downloading = false;
			}
			return;
		}
		// With no live downloader, it only refreshes the version list if needed and returns to the
		// login card.
		loadVersionInfo();
		showLoginCard();
	}

	/**
	 * Uses the Nimbus look and feel when it is installed and otherwise keeps the default; each
	 * failure is logged and startup continues.
	 */
	public static void main(String args[]) {
		try {
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} 
		catch (ClassNotFoundException ex) {
			Logger.getLogger(GUIUpdate.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (InstantiationException ex) {
			Logger.getLogger(GUIUpdate.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (IllegalAccessException ex) {
			Logger.getLogger(GUIUpdate.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (UnsupportedLookAndFeelException ex) {
			Logger.getLogger(GUIUpdate.class.getName()).log(Level.SEVERE, null, ex);
		} 
		// The frame is built on the Swing event thread through GUIUpdateRunner.
		EventQueue.invokeLater(new GUIUpdateRunner());
	}
}
