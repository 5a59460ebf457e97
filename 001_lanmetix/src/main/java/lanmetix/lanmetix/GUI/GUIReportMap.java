/*
 * The form that reports an online template to the map library: the map's name, a reason chosen
 * from the options and a message, sent with the signed-in user's name.
 */
package lanmetix.lanmetix.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import lanmetix.maps.MapInfo;
import lanmetix.settings.Account;
import lanmetix.settings.ServerSettings;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

/**
 * The combo stays empty until setOptions fills it, and showMap must run before sending, because
 * the send reads the map's id.
 */
public class GUIReportMap extends BaseFrame {
    private MapInfo map;

    public GUIReportMap() {
        initComponents();
        // Unlike the other windows, this one translates its labels at construction time.
        applyLocale();
    }

    /**
     * The reasons a map can be reported for, in the current language.
     */
    public final String[] getOptions() {
        Localization translator = Localization.getInstance();
        // The four reasons are built fresh from the current language on each call, always in this
        // order.
        return new String[] {translator.translate("ReportReasonContent"), translator.translate("ReportReasonBroken"),
            translator.translate("ReportReasonDetails"), translator.translate("ReportReasonOther")};
    }

    public final void setOptions(String[] options) {
        // The combo is emptied first, so repeated calls replace the list instead of adding
        // duplicates.
        reasonCombo.removeAllItems();
        for (String option : options) {
            reasonCombo.addItem(option);
        }
    }

    public final void showMap(MapInfo map, String language) {
        this.map = map;
        // The language only chooses the displayed name; the report itself sends the map's unique
        // id.
        mapNameLabel.setText(map.getName(language));
    }

    @Override
    public final void applyLocale() {
        Localization translator = Localization.getInstance();
        setTitle(translator.translate("ReportMap"));
        translator.localize(reasonLabel);
        translator.localize(messageLabel);
        translator.localize(sendButton);
    }

    private void sendButtonActionPerformed(ActionEvent evt) {
        try {
            // The reason sent is the translated text of the selected entry, so the same reason
            // differs by language. With nothing selected, String.valueOf gives "null".
            String answer = EduUtils.postForm(ServerSettings.getInstance().reportUrl, "user", Account.getInstance().getName(),
                    "id", this.map.getUniqueId(), "reason", String.valueOf(reasonCombo.getSelectedItem()), "message", messageArea.getText());
            // OK shows the ReportSent message and any other reply is shown word for word. The
            // window hides after any reply, while an exception below keeps it open with the text
            // still filled in.
            RowFilter.showMessage("ReportMap", answer.equals("OK") ? "ReportSent" : answer);
            setVisible(false);
        } catch (Exception e) {
            RowFilter.showMessage("Error", e.toString());
        }
    }

    private void initComponents() {
        mapNameLabel = new JLabel(" ");
        reasonLabel = new JLabel("ReportReason");
        reasonCombo = new JComboBox();
        messageLabel = new JLabel("ReportMessage");
        messageArea = new JTextArea(5, 30);
        sendButton = new JButton("SendReport");

        // Closing disposes the frame rather than hiding it, unlike the login and transfer windows.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setBackground(new java.awt.Color(178, 196, 211));
        // Style 1 is bold.
        mapNameLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        messageArea.setLineWrap(true);
        JScrollPane messageScrollPane = new JScrollPane(messageArea);
        sendButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/tick.png")));
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        // Every row is left-aligned except the send button, which sits at the right; the message
        // box has a preferred width of 360 and may grow.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mapNameLabel)
                .addComponent(reasonLabel)
                .addComponent(reasonCombo)
                .addComponent(messageLabel)
                .addComponent(messageScrollPane, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addComponent(sendButton, GroupLayout.Alignment.TRAILING));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(mapNameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(reasonLabel)
                .addComponent(reasonCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(messageLabel)
                .addComponent(messageScrollPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sendButton));
        pack();
        // A null argument centers the window on the screen.
        setLocationRelativeTo(null);
    }

    // Variables declaration
    private JLabel mapNameLabel;
    private JLabel reasonLabel;
    JComboBox reasonCombo;
    private JLabel messageLabel;
    JTextArea messageArea;
    JButton sendButton;
    // End of variables declaration
}
