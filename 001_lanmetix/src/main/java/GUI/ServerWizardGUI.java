/*
 * The server wizard window that the main window opens beside itself. In view mode 4 it shows the
 * new world's options (animals, monsters, fire and TNT, nether, flight, desertification,
 * structures) with a button that starts a server on a new world; in view mode 3 it shows the saved
 * worlds, with buttons that start a server on the chosen one or make a world template from it.
 * Its ServerWizard does the starting and fills the saved-world list.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.JCheckBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import config.AppPaths;
import lanmetix.lanmetix.GUI.GUICreateWorldTemplate;
import lanmetix.settings.ServerSettings;
import serverwizard.ServerWizard;
import veltavel.global.Version;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;

/**
 * The constructor builds the widgets, creates the ServerWizard with this window, translates, and
 * has the wizard fill savedWorldList. setViewMode later chooses which of the two panels shows and
 * refreshes the list. The start buttons end in the static ServerWizard.startServer with a mode
 * number, a settings path and this window. The template button hands the chosen world to the
 * template window instead. getWorldOptions exposes the new-world check boxes as key and value
 * pairs for other classes to read.
 */
public class ServerWizardGUI extends BaseFrame {

    /**
     * Made in the constructor with this window; refresh and the constructor ask it to refill the
     * saved-world list.
     */
    public ServerWizard wizard;
    /**
     * The main window: its status label shows what was started, and it opens the template window.
     */
    public StartGUI owner;

    public ServerWizardGUI(StartGUI gui) {
        owner = gui;
        initComponents();
        // Created only after initComponents, because reloadSavedWorlds at the end of the
        // constructor fills savedWorldList, which must exist by then.
        wizard = new ServerWizard(this);
        getContentPane().setBackground(new AppPaths().backgroundColor);
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        // Translation runs before the list is loaded, so the texts are translated before the
        // window can be shown.
        retranslateUi();
        wizard.reloadSavedWorlds();
    }

    /**
     * Shows the new world's options for mode 4 and the saved worlds for mode 3, beside the main
     * window.
     */
    public void setViewMode(StartGUI gui, int mode) {
        // The owner is replaced on every showing, so what was started is reported to whichever
        // main window asked last.
        owner = gui;
        // Exactly one panel shows for mode 3 or 4, and any other mode hides both. GroupLayout by
        // default leaves invisible components out, so the hidden panel takes no space.
        newWorldPanel.setVisible(mode == 4);
        savedWorldPanel.setVisible(mode == 3);
        // The list is reloaded on each showing, so worlds saved since the last one appear.
        refresh();
        // Reapplies the current look and feel to all components before onShown places the window
        // beside the owner.
        javax.swing.SwingUtilities.updateComponentTreeUI(this);
        onShown(owner);
    }

    @Override
    public void applyLocale() {
        retranslateUi();
    }

    /**
     * Reloads the saved worlds; the buttons that need a chosen world follow the selection.
     */
    public void refresh() {
        // After reloading, the selection handler is called by hand with a null event. It reads
        // only the list's current selection, never the event, so both buttons end up matching the
        // reloaded list.
        wizard.reloadSavedWorlds();
        savedWorldListValueChanged(null);
    }

    /**
     * The title and every keyed component, including the two titled panels, are passed to
     * localize; the constructor and applyLocale both call this.
     */
    public void retranslateUi() {
        Localization translator = Localization.getInstance();
        setTitle(translator.translate("ServerWizard"));
        for (javax.swing.JComponent component : new javax.swing.JComponent[] {newWorldPanel, savedWorldPanel, animalsCheckBox, monstersCheckBox,
                fireTntCheckBox, netherCheckBox, flightCheckBox, desertificationCheckBox, structuresCheckBox, startNewWorldButton,
                startSavedWorldButton, createTemplateButton}) {
            translator.localize(component);
        }
    }

    /**
     * The new world's EduWorldSettings.ini keys and values, as EditableMap writes them for a
     * template.
     */
    public LinkedHashMap<String, String> getWorldOptions() {
        // The keys and boxes arrays are parallel: index i of one belongs with index i of the
        // other, so a new option must go into both at the same position. LinkedHashMap keeps
        // insertion order, so the map lists the seven options in array order and edu-world-format
        // last. Example: with only the default ticks, spawn-animals and generate-structures are
        // "true" and the other five "false".
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        String[] keys = {"spawn-animals", "spawn-monsters", "fine-and-tnt", "allow-nether", "allow-flight", "desertification", "generate-structures"};
        JCheckBox[] boxes = {animalsCheckBox, monstersCheckBox, fireTntCheckBox, netherCheckBox, flightCheckBox, desertificationCheckBox, structuresCheckBox};
        for (int i = 0; i < keys.length; i++) {
            options.put(keys[i], Boolean.toString(boxes[i].isSelected()));
        }
        // The format version comes from Version, not from any box.
        options.put("edu-world-format", Version.getEduWorldVersion());
        return options;
    }

    private void initComponents() {

        newWorldPanel = new javax.swing.JPanel();
        animalsCheckBox = new javax.swing.JCheckBox();
        monstersCheckBox = new javax.swing.JCheckBox();
        fireTntCheckBox = new javax.swing.JCheckBox();
        netherCheckBox = new javax.swing.JCheckBox();
        flightCheckBox = new javax.swing.JCheckBox();
        desertificationCheckBox = new javax.swing.JCheckBox();
        structuresCheckBox = new javax.swing.JCheckBox();
        startNewWorldButton = new javax.swing.JButton();
        savedWorldPanel = new javax.swing.JPanel();
        savedWorldScroll = new javax.swing.JScrollPane();
        savedWorldList = new javax.swing.JList();
        startSavedWorldButton = new javax.swing.JButton();
        createTemplateButton = new javax.swing.JButton();

        setResizable(false);

        // The same colour as AppPaths.backgroundColor, written here as a literal.
        newWorldPanel.setBackground(new java.awt.Color(178, 196, 211));
        // The border title is a translation key; style 1 of the Tahoma font is bold.
        newWorldPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "NewWorldOptions", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14)));

        // Texts are translation keys; a new world has animals and structures unless unticked
        animalsCheckBox.setText("SpawnAnimals");
        animalsCheckBox.setSelected(true);
        monstersCheckBox.setText("SpawnMonsters");
        fireTntCheckBox.setText("FireAndTnt");
        netherCheckBox.setText("AllowNether");
        flightCheckBox.setText("AllowFlight");
        desertificationCheckBox.setText("Desertification");
        structuresCheckBox.setText("GenerateStructures");
        structuresCheckBox.setSelected(true);
        // Transparent check boxes let the panel's background show through.
        for (JCheckBox box : new JCheckBox[] {animalsCheckBox, monstersCheckBox, fireTntCheckBox, netherCheckBox, flightCheckBox, desertificationCheckBox, structuresCheckBox}) {
            box.setOpaque(false);
        }

        startNewWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/picture_add.png")));
        startNewWorldButton.setText("StartServer");
        // The listener only forwards to startNewWorldButtonActionPerformed.
        startNewWorldButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startNewWorldButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout newWorldPanelLayout = new javax.swing.GroupLayout(newWorldPanel);
        newWorldPanel.setLayout(newWorldPanelLayout);
        // A single column of check boxes with the start button at its trailing edge, followed by a
        // trailing gap of 20 that may grow.
        newWorldPanelLayout.setHorizontalGroup(
            newWorldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(newWorldPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(newWorldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(animalsCheckBox)
                    .addComponent(monstersCheckBox)
                    .addComponent(fireTntCheckBox)
                    .addComponent(netherCheckBox)
                    .addComponent(flightCheckBox)
                    .addComponent(desertificationCheckBox)
                    .addComponent(structuresCheckBox)
                    .addComponent(startNewWorldButton, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap(20, Short.MAX_VALUE))
        );
        // The check boxes are stacked without gaps, then a wider gap, then the button.
        newWorldPanelLayout.setVerticalGroup(
            newWorldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(newWorldPanelLayout.createSequentialGroup()
                .addComponent(animalsCheckBox)
                .addComponent(monstersCheckBox)
                .addComponent(fireTntCheckBox)
                .addComponent(netherCheckBox)
                .addComponent(flightCheckBox)
                .addComponent(desertificationCheckBox)
                .addComponent(structuresCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(startNewWorldButton)
                .addContainerGap())
        );

        savedWorldPanel.setBackground(new java.awt.Color(178, 196, 211));
        savedWorldPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "SavedWorlds", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14)));

        // One world at a time; the buttons below work on the selected one
        savedWorldList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Every selection change, including clearing it, re-runs the button check.
        savedWorldList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                savedWorldListValueChanged(evt);
            }
        });
        // The list scrolls inside savedWorldScroll instead of growing with its number of worlds.
        savedWorldScroll.setViewportView(savedWorldList);

        startSavedWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/picture_save.png")));
        startSavedWorldButton.setText("StartServer");
        startSavedWorldButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startSavedWorldButtonActionPerformed(evt);
            }
        });

        createTemplateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/serverwizard/images/world_edit.png")));
        createTemplateButton.setText("CreateWorldTemplate");
        createTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createTemplateButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout savedWorldPanelLayout = new javax.swing.GroupLayout(savedWorldPanel);
        savedWorldPanel.setLayout(savedWorldPanelLayout);
        // The list is preferably 340 wide and may stretch. The template button sits at the left
        // and the start button at the right, pushed apart by a stretchable gap.
        savedWorldPanelLayout.setHorizontalGroup(
            savedWorldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(savedWorldPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(savedWorldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(savedWorldScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                    .addGroup(savedWorldPanelLayout.createSequentialGroup()
                        .addComponent(createTemplateButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(startSavedWorldButton)))
                .addContainerGap())
        );
        // The list is preferably 200 high and stretchable, then both buttons share one baseline
        // row.
        savedWorldPanelLayout.setVerticalGroup(
            savedWorldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(savedWorldPanelLayout.createSequentialGroup()
                .addComponent(savedWorldScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(savedWorldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createTemplateButton)
                    .addComponent(startSavedWorldButton))
                .addContainerGap())
        );

        // The two panels stack in one column at full width. The new-world panel keeps its
        // preferred height, while the saved-world panel takes any extra height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(newWorldPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(savedWorldPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(newWorldPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(savedWorldPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the window to the layout's preferred sizes at construction.
        pack();
    }

    private void startNewWorldButtonActionPerformed(ActionEvent evt) {
        // Mode 4 is a new world: no saved settings file is involved, so the path is empty and only
        // the mode and this window go along.
        ServerWizard.startServer(4, "", this);
    }

    /**
     * A saved world is started from its own folder, where its EduWorldSettings.ini is.
     */
    private void startSavedWorldButtonActionPerformed(ActionEvent evt) {
        // Mode 3, with the path built as savedWorldsDir, a slash, the folder name, then
        // /EduWorldSettings.ini. With "castle" selected and savedWorldsDir worlds/saves, this
        // gives worlds/saves/castle/EduWorldSettings.ini. The button is only enabled while a world
        // is selected.
        ServerWizard.startServer(3, ServerSettings.getInstance().savedWorldsDir.getPath() + "/" + savedWorldList.getSelectedValue() + "/EduWorldSettings.ini", this);
    }

    /**
     * Opens the template window on the chosen save; the map window's controller receives the
     * template it makes.
     */
    private void createTemplateButtonActionPerformed(ActionEvent evt) {
        // showWindow(8, 0) returns the window it showed, which is cast to the template window; the
        // chosen folder name is handed over first, then the controller.
        GUICreateWorldTemplate window = (GUICreateWorldTemplate) owner.showWindow(8, 0);
        window.setSavedWorld((String) savedWorldList.getSelectedValue());
        window.setOwner(owner.getLanmeTix().getController());
    }

    private void savedWorldListValueChanged(ListSelectionEvent evt) {
        // Both buttons need a chosen world, so both follow whether the list has a selection.
        startSavedWorldButton.setEnabled(savedWorldList.getSelectedValue() != null);
        createTemplateButton.setEnabled(savedWorldList.getSelectedValue() != null);
    }

    // Variables declaration - do not modify
    private javax.swing.JCheckBox animalsCheckBox;
    private javax.swing.JButton createTemplateButton;
    private javax.swing.JCheckBox desertificationCheckBox;
    private javax.swing.JCheckBox fireTntCheckBox;
    private javax.swing.JCheckBox flightCheckBox;
    private javax.swing.JCheckBox monstersCheckBox;
    private javax.swing.JCheckBox netherCheckBox;
    /**
     * Shown only in mode 4 by setViewMode.
     */
    private javax.swing.JPanel newWorldPanel;
    /**
     * Holds the saved-world list and its buttons; the main window shows it for "Select saved
     * world" and hides it for "Create new world".
     */
    public javax.swing.JPanel savedWorldPanel;
    /**
     * Saved-world folder names, filled by ServerWizard.reloadSavedWorlds.
     */
    public javax.swing.JList savedWorldList;
    private javax.swing.JScrollPane savedWorldScroll;
    private javax.swing.JButton startNewWorldButton;
    private javax.swing.JButton startSavedWorldButton;
    private javax.swing.JCheckBox structuresCheckBox;
    // End of variables declaration
}
