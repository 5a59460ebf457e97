/*
 * The form that sends a problem report or a feature request to the update server: a heading for
 * the kind of request, an optional e-mail address for an answer, the message and a send button.
 * The button goes through SendRequestActionDelegate to the static handleSend, which refuses an
 * empty message, posts the form with the launcher's version and, when the server accepts it,
 * thanks the user and closes the form.
 */
package launcher.GUI;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lanmetix.table.dialog.RowFilter;
import veltavel.global.Version;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

/**
 * One instance serves both kinds of request; which kind it is depends on isFeature, set before
 * each showing.
 */
public class GUISendRequest extends BaseFrame {
    public static final String FEEDBACK_URL = "http://www.updates.example/launcher/feedback.php";
    /**
     * Read by applyLocale for the heading and by handleSend for the posted type; it starts false,
     * so a fresh form is a problem report.
     */
    private boolean isFeature;

    public GUISendRequest() {
        initComponents();
        // Localizing here fills the heading and title for the default problem-report kind before
        // the form is ever shown.
        applyLocale();
    }

    private void initComponents() {
        headingLabel = new JLabel();
        emailLabel = new JLabel();
        emailField = new JTextField();
        messageLabel = new JLabel();
        messageScrollPane = new JScrollPane();
        messageTextArea = new JTextArea();
        sendButton = new JButton();

        setResizable(false);
        getContentPane().setBackground(new Color(178, 196, 211));
        headingLabel.setFont(new Font("Tahoma", 1, 14));
        emailLabel.setText("RequestEmail");
        messageLabel.setText("RequestMessage");
        messageTextArea.setColumns(30);
        messageTextArea.setRows(10);
        messageTextArea.setLineWrap(true);
        messageTextArea.setWrapStyleWord(true);
        messageScrollPane.setViewportView(messageTextArea);
        sendButton.setText("SendRequest");
        sendButton.addActionListener(new SendRequestActionDelegate(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(headingLabel).addComponent(emailLabel).addComponent(emailField)
                        .addComponent(messageLabel).addComponent(messageScrollPane, 380, 380, 380)
                        .addComponent(sendButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap().addComponent(headingLabel)
                .addGap(12).addComponent(emailLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(messageScrollPane)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sendButton).addContainerGap());
        pack();
    }

    @Override
    public final void applyLocale() {
        // The same translated key serves both as window title and heading, so the two always name
        // the same kind of request.
        String kind = isFeature ? "SendFeatureRequest" : "ReportProblem";
        setTitle(Localization.getInstance().translate(kind));
        headingLabel.setText(Localization.getInstance().translate(kind));
        Localization.getInstance().localize(emailLabel);
        Localization.getInstance().localize(messageLabel);
        Localization.getInstance().localize(sendButton);
    }

    /**
     * Opens an empty form for a feature request (true) or a problem report (false).
     */
    public void showRequestForm(boolean isFeature, JFrame frame) {
        // Only the message is cleared; the e-mail field keeps what was typed last, so a returning
        // user need not enter it again.
        this.isFeature = isFeature;
        messageTextArea.setText("");
        onShown(frame);
    }

    static void handleSend(GUISendRequest gui, ActionEvent evt) {
        // Trimming makes a message of only spaces or line breaks count as empty, in which case
        // nothing is posted and the form stays open.
        if (gui.messageTextArea.getText().trim().isEmpty()) {
            RowFilter.showMessage("Error", "RequestMessageEmpty");
            return;
        }
        try {
            // The fields go as name/value pairs; the e-mail is sent even when empty, and a version
            // 2.1 with build 7 is posted as "2.1 build 7".
            String answer = EduUtils.postForm(FEEDBACK_URL, "type", gui.isFeature ? "feature" : "problem",
                    "email", gui.emailField.getText(), "message", gui.messageTextArea.getText(),
                    "version", Version.getVersion() + " build " + Version.getBuildNumber());
            // Only the exact answer OK counts as accepted; any other server text is shown to the
            // user and the form stays open with its contents.
            if (!answer.equals("OK")) {
                RowFilter.showMessage("Error", answer);
                return;
            }
            RowFilter.showMessage(gui.getTitle(), "RequestSent");
            // Hiding rather than disposing lets showRequestForm reuse this instance, and it clears
            // the old message when it does.
            gui.setVisible(false);
        } catch (Exception e) {
            // Any failure, such as a network error from postForm, shows the exception text under a
            // translated heading while the form keeps its text for another try.
            RowFilter.showErrorDialog("", Localization.getInstance().translate("RequestNotSent"), e.toString());
        }
    }

    /**
     * Starting the form on its own goes through the event thread via SendRequestGUIStarter.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new SendRequestGUIStarter());
    }

    private JLabel headingLabel;
    private JLabel emailLabel;
    private JTextField emailField;
    private JLabel messageLabel;
    private JScrollPane messageScrollPane;
    private JTextArea messageTextArea;
    private JButton sendButton;
}
