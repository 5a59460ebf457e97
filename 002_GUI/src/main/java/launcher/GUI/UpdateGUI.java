/*
 * Builds a fixed-size frame that reports versions: a bold heading, rows for the latest version and
 * the local launcher, client and server-tool versions, and a panel holding a changelog button and
 * a download button, each wired to a listener that opens a web page. The constructor creates the
 * components, lays them out with two GroupLayouts, packs and centres the frame, then registers
 * every label and button with the shared Localization and overwrites their placeholder text with
 * translated strings plus version numbers. main picks the Nimbus look and feel when it is
 * installed, then queues UpdateGUIStarter on the event thread.
 */
package launcher.GUI;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import launcher.config.LauncherPaths;
import veltavel.global.Version;
import veltavel.global.lang.Localization;

public class UpdateGUI extends JFrame {

    /**
     * Creates new form UpdateGUI
     */
    public UpdateGUI(String updateTextMessage, double newVersion, boolean available) {
        JSeparator jSeparator = new JSeparator();
        // Every component is created before any layout code runs, because the GroupLayout groups
        // below refer to these fields directly and would get null otherwise.
        updatesAvailableLabel = new JLabel();
        latestVersionLabel = new JLabel();
        clientVersionLabel = new JLabel();
        extraVersionLabel = new JLabel();
        serverVersionLabel = new JLabel();
        launcherVersionLabel = new JLabel();
        buttonPanel = new JPanel();
        downloadButton = new JButton();
        changelogButton = new JButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("MinecraftEdu Updates");
        setBackground(new java.awt.Color(178, 196, 211));
        setResizable(false);
        // Style 1 equals Font.BOLD, so the heading is bold 16-point Tahoma.
        updatesAvailableLabel.setFont(new java.awt.Font("Tahoma", 1, 16));
        // These texts are translation keys used as placeholders; the latest, launcher, client and
        // server rows and both buttons get their final text at the end of the constructor.
        updatesAvailableLabel.setText("UpdatesAvailable");
        latestVersionLabel.setText("LatestVersion ");
        clientVersionLabel.setText("LocalClientVersion");
        serverVersionLabel.setText("LocalServertoolVersion");
        launcherVersionLabel.setText("LocalVersion");
        // Uses the same colour as the content pane, set after pack, so the button panel blends
        // into the frame.
        buttonPanel.setBackground(new java.awt.Color(178, 196, 211));

        downloadButton.setText("OpenDownloadPage");
        // Both listeners receive this frame at construction.
        downloadButton.addActionListener(new UpdateGUIDownloadListener(this));

        changelogButton.setText("OpenChangelog");
        changelogButton.addActionListener(new UpdateGUIChangelogListener(this));

        // Horizontally: a 23-pixel gap, the changelog button fixed at 150 wide, an 18-pixel gap,
        // the download button at its preferred width, then a stretchable container gap that takes
        // any extra width.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addComponent(changelogButton, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(downloadButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically both buttons sit in a non-resizable parallel group; the changelog button
        // prefers 51 pixels, and the download button may stretch up to the same height.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(changelogButton, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                    .addComponent(downloadButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Content layout: the five labels form one column 24 pixels from the left edge,
        // extraVersionLabel sits to the right of that column, and the button panel spans the full
        // width along the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(latestVersionLabel)
                            .addComponent(launcherVersionLabel)
                            .addComponent(clientVersionLabel)
                            .addComponent(serverVersionLabel)
                            .addComponent(updatesAvailableLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(extraVersionLabel)
                        .addGap(0, 187, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the heading is 31 pixels tall, followed by a 23-pixel gap and rows of about
        // 14 pixels; the 211-pixel preferred gap pushes extraVersionLabel and the button panel
        // down toward the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(updatesAvailableLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23)
                .addComponent(latestVersionLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(launcherVersionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clientVersionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(serverVersionLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 211, Short.MAX_VALUE)
                .addComponent(extraVersionLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack fixes the frame size from the preferred sizes; it must come before
        // setLocationRelativeTo so that centring uses the final size.
        pack();
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/launcher/images/database_refresh.png")));
        // The root pane is not showing yet, so Swing centres the frame on the screen.
        setLocationRelativeTo(getRootPane());
        // This replaces the EXIT_ON_CLOSE set at the start, so closing this window only hides it
        // and does not end the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

        getContentPane().setBackground(new Color(178, 196, 211));

        // Every label and both buttons are handed to the shared Localization before their final text
        // is set below.
        translator.localize(latestVersionLabel);
        translator.localize(updatesAvailableLabel);
        translator.localize(clientVersionLabel);
        translator.localize(serverVersionLabel);
        translator.localize(launcherVersionLabel);
        translator.localize(extraVersionLabel);
        translator.localize(changelogButton);
        translator.localize(downloadButton);
        // A version of exactly 0 gets the key without a number; any other value gets the "Is" key
        // followed by the number, so 1.5 shows the translated text followed by 1.5.
        if (Version.getVersion() == 0D) {
            launcherVersionLabel.setText(translator.translate("LocalLauncherVersion"));
        } else {
            launcherVersionLabel.setText(translator.translate("LocalLauncherVersionIs") + Version.getVersion());
        }
        // The latest version is always appended after a colon, so newVersion 2.0 shows the
        // translated text then ": 2.0"; UpdateGUIStarter passes 0.0, which shows ": 0.0".
        latestVersionLabel.setText(translator.translate("LatestVersion") + ": " + newVersion);
        
        latestVersion = 0.0;
        // Client and server-tool rows follow the same zero rule as the launcher row, reading their
        // values from the LauncherPaths singleton.
        if (LauncherPaths.getInstance().getClientVersion() == 0D) {
            clientVersionLabel.setText(translator.translate("LocalClientVersion"));
        } else {
            clientVersionLabel.setText(translator.translate("LocalClientVersionIs") + LauncherPaths.getInstance().getClientVersion());
        }
        if (LauncherPaths.getInstance().getServertoolVersion() == 0D) {
            serverVersionLabel.setText(translator.translate("LocalServertoolVersion"));
        } else {
            serverVersionLabel.setText(translator.translate("LocalServertoolVersionIs") + LauncherPaths.getInstance().getServertoolVersion());
        }
        if (!updateTextMessage.startsWith("<html>")) {
            updateTextMessage = "<html>" + updateTextMessage;
        }
        if (!updateTextMessage.endsWith("</html>")) {
            updateTextMessage = updateTextMessage + "</html>";
        }
        extraVersionLabel.setText(updateTextMessage);

        // Both buttons get translated captions last, after all the label text.
        downloadButton.setText(translator.translate("OpenDownloadPage"));
        changelogButton.setText(translator.translate("OpenChangelog"));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // Only a look and feel named "Nimbus" is applied; if none is installed, the loop ends
            // and the default stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure from setLookAndFeel is logged at SEVERE and startup carries on with the
            // current look and feel.
            java.util.logging.Logger.getLogger(UpdateGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(UpdateGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(UpdateGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(UpdateGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The frame is built and shown later on the event dispatch thread by UpdateGUIStarter, not
        // on the thread that runs main.
        java.awt.EventQueue.invokeLater(new UpdateGUIStarter());
    }
    /**
     * Initialised before the constructor body runs, so the translator is ready when the components
     * are registered.
     */
    private Localization translator = Localization.getInstance();
    private double latestVersion;
    private JButton changelogButton;
    private JButton downloadButton;
    private JPanel buttonPanel;
    private JLabel latestVersionLabel;
    private JLabel updatesAvailableLabel;
    private JLabel clientVersionLabel;
    private JLabel serverVersionLabel;
    private JLabel launcherVersionLabel;
    private JLabel extraVersionLabel;
}
