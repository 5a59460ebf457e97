/*
 * A small fixed-size window with the credits: the product's title and build above the translated
 * credits text, and a button that closes it. display opens it beside the launcher.
 */
package launcher.GUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import veltavel.global.Version;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;

/**
 * Frame whose title and labels get their final wording only in applyLocale; initComponents leaves
 * titleLabel empty and gives the other components texts such as CreditsText and Close, keys of the
 * kind passed to translate elsewhere.
 */
public class CreditsGui extends BaseFrame {

    public CreditsGui() {
        initComponents();
    }

    private void initComponents() {
        titleLabel = new JLabel();
        creditsLabel = new JLabel();
        closeButton = new JButton();

        // The window keeps the size pack computes, so the user cannot stretch it away from the
        // laid-out labels.
        setResizable(false);
        getContentPane().setBackground(new Color(178, 196, 211));
        titleLabel.setFont(new Font("Tahoma", 1, 14));
        creditsLabel.setText("CreditsText");
        closeButton.setText("Close");
        closeButton.addActionListener(this::closeButtonActionPerformed);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(titleLabel).addComponent(creditsLabel).addComponent(closeButton))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap().addComponent(titleLabel)
                .addGap(12).addComponent(creditsLabel).addGap(12).addComponent(closeButton).addContainerGap());
        // This sizes the frame to the untranslated texts; applyLocale packs again because
        // translated texts can be wider or narrower.
        pack();
    }

    @Override
    public void applyLocale() {
        setTitle(Localization.getInstance().translate("Credits"));
        // The heading is built from the title, the translated word for build and the build number,
        // so a title T with build 42 reads "T build 42" in English.
        titleLabel.setText(Version.getTitle() + " " + Localization.getInstance().translate("build") + " " + Version.getBuildNumber());
        Localization.getInstance().localize(creditsLabel);
        Localization.getInstance().localize(closeButton);
        pack();
    }

    /**
     * Showing the window beside the given launcher frame is left entirely to BaseFrame's onShown.
     */
    public void display(JFrame frame) {
        onShown(frame);
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // The frame is only hidden, not disposed, so the same instance keeps its components and
        // display can show it again.
        setVisible(false);
    }

    private JLabel titleLabel;
    private JLabel creditsLabel;
    private JButton closeButton;
}
