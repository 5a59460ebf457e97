/*
 * The mods window: every mod file in the game's mods folder as a box in a CheckBoxList, set when
 * the mod is on. Saving turns a cleared mod off by adding ".disabled" to its file name, so the
 * game leaves it out at the next start, and a set one on again by taking that ending away.
 */
package launcher.GUI;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import launcher.config.LauncherPaths;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;

/**
 * The list on screen is always rebuilt from the files on disk, at construction and after every
 * save, so it never keeps a state the folder does not have.
 */
public class GUIMods extends BaseFrame {
    /**
     * Appended to a mod's file name to turn it off; its length of 9 characters is also what
     * loadMods cuts off to recover the plain name.
     */
    static final String DISABLED = ".disabled";

    public GUIMods() {
        initComponents();
        // The buttons and label must exist before they are localized, and the list must exist
        // before loadMods fills it, which this order keeps.
        applyLocale();
        loadMods();
    }

    /**
     * The path is joined with a forward slash onto the game folder, giving e.g. "<game
     * folder>/mods".
     */
    public static String getModsFolder() {
        return LauncherPaths.getMinecraftFolder() + "/mods";
    }

    private void initComponents() {
        infoLabel = new JLabel();
        modsScrollPane = new JScrollPane();
        modsList = new CheckBoxList();
        saveButton = new JButton();
        closeButton = new JButton();

        // Unlike the credits window, closing disposes this frame, so each new GUIMods reads the
        // folder afresh.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setBackground(new Color(178, 196, 211));
        infoLabel.setText("ModsInfo");
        modsScrollPane.setViewportView(modsList);
        saveButton.setText("Save");
        saveButton.addActionListener(this::saveButtonActionPerformed);
        closeButton.setText("Close");
        closeButton.addActionListener(this::closeButtonActionPerformed);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(infoLabel, GroupLayout.Alignment.LEADING)
                        .addComponent(modsScrollPane, 320, 320, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup().addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(closeButton)))
                .addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap().addComponent(infoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(modsScrollPane, 240, 240, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(saveButton).addComponent(closeButton))
                .addContainerGap());
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public final void applyLocale() {
        setTitle(Localization.getInstance().translate("Mods"));
        Localization.getInstance().localize(infoLabel);
        Localization.getInstance().localize(saveButton);
        Localization.getInstance().localize(closeButton);
    }

    /** Lists the mod files, by name without the ".disabled" ending, set when the mod is on. */
    private void loadMods() {
        // Clearing first keeps a reload after saving from doubling the entries and leaves an empty
        // list when the folder cannot be read.
        modsList.setListData(new JCheckBox[0]);
        // Only regular files count, so subfolders of mods are never listed; listFiles gives null
        // when the folder is missing or unreadable.
        File[] files = new File(getModsFolder()).listFiles(File::isFile);
        if (files == null) {
            return;
        }
        // Sorting by path gives the same order at each load, so entries stay in place after a
        // save.
        Arrays.sort(files);
        for (File file : files) {
            boolean disabled = file.getName().endsWith(DISABLED);
            // For "foo.jar.disabled" (16 characters) the last 9 are cut, showing "foo.jar"
            // unchecked; "foo.jar" itself is shown unchanged and checked.
            String name = disabled ? file.getName().substring(0, file.getName().length() - DISABLED.length()) : file.getName();
            modsList.addCheckBox(new JCheckBox(name, !disabled));
        }
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
        // Each box is matched to both possible file names, and a file is renamed only when it
        // exists in the state opposite to its box, so boxes already matching the disk cause no
        // rename.
        for (int i = 0; i < modsList.getModel().getSize(); i++) {
            JCheckBox box = (JCheckBox) modsList.getModel().getElementAt(i);
            File on = new File(getModsFolder(), box.getText());
            File off = new File(getModsFolder(), box.getText() + DISABLED);
            if (box.isSelected() && off.isFile()) {
                off.renameTo(on);
            } else if (!box.isSelected() && on.isFile()) {
                on.renameTo(off);
            }
        }
        // Reloading shows what the folder really holds after the renames, whether or not each one
        // succeeded.
        loadMods();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new GUIModsStarter());
    }

    private JLabel infoLabel;
    private JScrollPane modsScrollPane;
    private CheckBoxList modsList;
    private JButton saveButton;
    private JButton closeButton;
}
