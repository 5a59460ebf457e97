/*
 * The map library's login window. It checks the account with the map library; a right one is kept
 * in Account (the user as its name, with the password), the online list is downloaded
 * and the window the user was heading to opens: 4 the online templates, 5 the file transfers,
 * any other target none. A refusal is shown with its reason and the window stays open.
 */
package lanmetix.lanmetix.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import GUI.StartGUI;
import lanmetix.settings.Account;
import lanmetix.settings.ServerSettings;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.Version;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

/**
 * Login window whose success path reads app and target, so setViewMode must run before the user
 * can log in. The component fields below start with translation keys as their text, and
 * applyLocale hands each one to the translator.
 */
public class GUILogin extends BaseFrame {
    /**
     * Login requests go to this fixed address as a form post; the reply text decides success or
     * refusal in loginButtonActionPerformed.
     */
    private static final String LOGIN_URL = "http://www.mapserver.example/maplibrary/login.php";
    private StartGUI app;
    /**
     * Window number handed to app.showWindow after a successful login; only 4 and 5 open anything,
     * and any other value only starts the list download.
     */
    private int target;

    public GUILogin() {
        initComponents();
    }

    /**
     * Opens the window beside the owner; after a login, app opens the target window.
     */
    public final void setViewMode(StartGUI app, StartGUI owner, int target) {
        this.app = app;
        this.target = target;
        // Both fields are stored before the window is shown, so a login made right after it
        // appears already sees the new app and target.
        onShown(owner);
    }

    /**
     * Delegates to applyLocale; the user and password fields are not localized because they hold
     * what the user typed.
     */
    public final void retranslateUi() {
        applyLocale();
    }

    @Override
    public final void applyLocale() {
        Localization translator = Localization.getInstance();
        setTitle(translator.translate("Login"));
        translator.localize(infoLabel);
        translator.localize(userLabel);
        translator.localize(passwordLabel);
        translator.localize(loginButton);
        translator.localize(forgotButton);
    }

    @Override
    public final String getIconPath() {
        return "/serverwizard/images/door_in.png";
    }

    /**
     * Runs from the login button and from Enter in the password field, so both paths log in the
     * same way.
     */
    private void loginButtonActionPerformed(ActionEvent evt) {
        String user = userField.getText();
        // getPassword returns a char array, turned into a String here because postForm takes
        // String values given as alternating name and value arguments.
        String password = new String(passwordField.getPassword());
        String answer;
        try {
            // Any exception from the request, such as a network failure, shows its text and
            // returns with the window still open and the account unchanged.
            answer = EduUtils.postForm(LOGIN_URL, "user", user, "password", password);
        } catch (Exception e) {
            RowFilter.showMessage("Error", e.toString());
            return;
        }
        // Only a reply exactly equal to OK is accepted, and any other text, including an empty
        // reply, counts as a refusal. The ^ anchor strips a leading "ERROR " once, so "ERROR wrong
        // password" is shown as "wrong password".
        if (!answer.equals("OK")) {
            RowFilter.showMessage("Authentication failed", answer.replaceFirst("^ERROR ", ""));
            return;
        }
        // The account is filled before anything else, so the window opened below and the list
        // download both see the signed-in user.
        Account.getInstance().signIn(user, password, false);
        setVisible(false);
        // For example, a target of 5 calls app.showWindow(5, 0); a target of 9 opens nothing here.
        if (this.target == 4 || this.target == 5) {
            this.app.showWindow(this.target, 0);
        }
        // Starts for every successful login, whatever the target, after the target window has been
        // asked to open.
        this.app.getLanmeTix().getController().startListDownload();
    }

    private void forgotButtonActionPerformed(ActionEvent evt) {
        // Version.isPremium picks which of the two reset addresses from ServerSettings is opened
        // in the browser.
        EduUtils.openUrl(Version.isPremium() ? ServerSettings.getInstance().premiumForgotUrl : ServerSettings.getInstance().classroomForgotUrl);
    }

    private void initComponents() {
        infoLabel = new JLabel("LoginInfo");
        userLabel = new JLabel("minecrafteduEmail");
        passwordLabel = new JLabel("minecrafteduPassword");
        userField = new JTextField();
        passwordField = new JPasswordField();
        loginButton = new JButton("Login");
        forgotButton = new JButton("ForgotPassword");

        // Closing only hides the frame, so the same instance can be shown again through
        // setViewMode.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setResizable(false);
        getContentPane().setBackground(new java.awt.Color(178, 196, 211));
        infoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/information.png")));
        userLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/user_gray.png")));
        loginButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/door_in.png")));
        loginButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loginButtonActionPerformed(evt);
            }
        });
        // Enter in the password field submits the form like the login button.
        passwordField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loginButtonActionPerformed(evt);
            }
        });
        forgotButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                forgotButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        // Every row is left-aligned except the button pair, which sits at the right edge. The user
        // field has a preferred width of 300 and may grow without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(infoLabel)
                .addComponent(userLabel)
                .addComponent(userField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(passwordLabel)
                .addComponent(passwordField)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(forgotButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loginButton)));
        // The two text fields are held at their preferred height, so the extra height does not
        // stretch them, and the buttons share one baseline.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(infoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(userLabel)
                .addComponent(userField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(passwordLabel)
                .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(forgotButton).addComponent(loginButton)));
        pack();
    }

    // Variables declaration
    private JLabel infoLabel;
    private JLabel userLabel;
    private JLabel passwordLabel;
    /**
     * These fields have package access rather than private, so other classes in this package can
     * reach them.
     */
    JTextField userField;
    JPasswordField passwordField;
    JButton loginButton;
    private JButton forgotButton;
    // End of variables declaration
}
