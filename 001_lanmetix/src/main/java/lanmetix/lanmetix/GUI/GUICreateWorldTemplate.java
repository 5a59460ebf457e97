/*
 * Runs a four-card Swing wizard that turns a saved world folder into a world template. The cards
 * are "saveCard" (pick a saved world), "info" (language, name, author, version and description),
 * "material" (up to three screenshots plus a staging folder for extra files) and "tags" (up to
 * three tags). All of them live in one CardLayout, and the button handlers below move between them
 * by name. The fields filled in here are read back through public fields and helpers such as
 * getTagIndexes, hasTagSelected and saveScreenshots. The create button runs a WorkerThread;
 * showLoading, hideLoading and importWorld manage the controls around that run and then hand the
 * result to the owning LanmeTixController, which setOwner must supply first.
 */
package lanmetix.lanmetix.GUI;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import lanmetix.maps.EditableMap;
import lanmetix.maps.MapInfo;
import lanmetix.lanmetix.LanmeTixController;
import lanmetix.settings.Account;
import lanmetix.settings.ServerSettings;
import lanmetix.table.dialog.RowFilter;
import lanmetix.tags.IconLoader;
import lanmetix.ui.LimitedDocument;
import lanmetix.workers.WorkerThread;
import veltavel.global.lang.Localization;
import veltavel.global.lang.model.Language;
import veltavel.global.util.EduUtils;

public class GUICreateWorldTemplate extends MapSelectionHandler {

    /**
     * Cached cast of cardPanel's layout. It is valid only after initComponents has built
     * cardPanel, so the constructor assigns it straight after that call.
     */
    CardLayout cardLayout;
    /**
     * Number of screenshot slots currently shown, from 0 to 3. The add and remove handlers step it
     * one at a time, and saveScreenshots uses it as its loop bound.
     */
    public int screenshotCount = 0;
    /**
     * Chosen image file for each slot; index 0 is slot 1. A shown slot stays null until a file of
     * an accepted type is picked for it.
     */
    File[] screenshots = new File[3];
    /**
     * Sized from IconLoader's tag count. populateTags uses only its length, to decide how many tag
     * names to load.
     */
    private String[] tagOptions = new String[IconLoader.getTagCount()];

    /**
     * Controller that receives the finished template. importWorld and
     * infoNextButtonActionPerformed dereference it, so setOwner must run before the user reaches
     * the info card's Next button.
     */
    LanmeTixController owner;
    /**
     * Created on first use in pickScreenshot and then reused by all three browse buttons, so the
     * dialog reopens in the directory the user last browsed.
     */
    private JFileChooser fileChooser;

    public GUICreateWorldTemplate() {
        // initComponents must come first because every later step reads the components it creates.
        // configureWindow then overrides the close operation that initComponents set.
        initComponents();
        configureWindow();
        cardLayout = (CardLayout) cardPanel.getLayout();
        // Made here but never started here. createWorldButtonActionPerformed sees it as not alive
        // and replaces it with a fresh one on the first click.
        worker = new WorkerThread(this);

        setTitle("Create world template from save");
        // Opens on the info card, not on saveCard, and the previous button is hidden below. Unless
        // navigation changes, the user never returns to the world picker from this window.
        cardLayout.show(cardPanel, "info");

        // An empty name matches no folder, so the list fills without forcing a selection.
        refreshWorldList("");

        populateLanguages();
        populateTags();

        hideScreenshotControls();

        // With no saved world folders, the Next button on saveCard is disabled so that card cannot
        // lead on to the details.
        if (this.savedWorldCombo.getItemCount() == 0) {
            nextButton.setEnabled(false);
        }

        // Empties the shared template staging folder when the window is built, so files left from
        // an earlier template are not copied into the next one by exportWorld.
        File d = ServerSettings.getInstance().worldTemplateDir;
        if (d.exists()) {
            EduUtils.clearDirectory(d.getPath());
        }

        // Hiding this button removes the only way from the info card back to saveCard.
        previousButton.setVisible(false);
        loadingIcon.setVisible(false);

        initDocumentLimits();

        descriptionArea.setLineWrap(true);
        // Wrapping is on with word wrap off, so long description lines break at any character
        // rather than at word boundaries.
        descriptionArea.setWrapStyleWord(false);
    }

    /**
     * Replaces each field's document with a LimitedDocument built with its own size: 70 for the
     * template name, 100 for authorField, 7 for the version and 3000 for the description. It
     * runs after initComponents, because setDocument swaps out whatever model the field had, so the
     * version's default text is set again.
     */
    private void initDocumentLimits() {
        nameField.setDocument(new LimitedDocument(70));
        authorField.setDocument(new LimitedDocument(100));
        versionField.setDocument(new LimitedDocument(7));
        versionField.setText("1.0");
        descriptionArea.setDocument(new LimitedDocument(3000));
    }

    /**
     * Disables everything on the tags card that could start a second run or change the tags
     * mid-run, and shows the spinner. hideLoading reverses exactly these six changes.
     */
    public final void showLoading() {
        tagsPrevButton.setEnabled(false);
        createWorldButton.setEnabled(false);
        tagCombo1.setEnabled(false);
        tagCombo2.setEnabled(false);
        tagCombo3.setEnabled(false);
        loadingIcon.setVisible(true);
    }

    /**
     * Exact inverse of showLoading: it re-enables the back and create buttons and the three tag
     * combos and hides the spinner.
     */
    public final void hideLoading() {
        tagsPrevButton.setEnabled(true);
        createWorldButton.setEnabled(true);
        tagCombo1.setEnabled(true);
        tagCombo2.setEnabled(true);
        tagCombo3.setEnabled(true);
        loadingIcon.setVisible(false);
    }

    public final void importWorld(String mapName) {
        // Hides the wizard first, then resets the tags card the same way hideLoading does, so the
        // next opening starts with working controls.
        this.setVisible(false);
        
        this.tagsPrevButton.setEnabled(true);
        this.createWorldButton.setEnabled(true);
        this.tagCombo1.setEnabled(true);
        this.tagCombo2.setEnabled(true);
        this.tagCombo3.setEnabled(true);
        this.loadingIcon.setVisible(false);

        // Refreshes the owner's local table before selecting mapName in it, so a template that was
        // just created is already present when the selection is made.
        owner.refreshLocalTable();
        owner.gui.owner.showWindow(1, 0);
        owner.gui.getLeftTable().selectRowByName(mapName);
        // The index is copied as a number, so it names the same language only when both combos
        // list languages in the same order.
        owner.gui.leftLanguageCombo.setSelectedIndex(this.languageCombo.getSelectedIndex());
    }

    /**
     * Classpath location of the icon that represents this handler.
     */
    @Override
    public final String getIconPath() {
        return "/serverwizard/images/folder_go.png";
    }

    /**
     * Rebuilds the folder list and selects worldName if a directory of that name exists; otherwise
     * the combo keeps its default. The name is also shown in the read-only saveNameDisplay on the
     * info card.
     */
    public final void setSavedWorld(String worldName) {
        refreshWorldList(worldName);
        saveNameDisplay.setText(worldName);
    }

    /**
     * Calls the superclass first, then rewinds to the info card, so a reopened wizard never
     * resumes on a later card.
     */
    @Override
    public final void onShown(JFrame frame) {
        super.onShown(frame);
        cardLayout.show(cardPanel, "info");
        // The author field is prefilled with the signed-in Account name, or with an empty
        // string when that name is null.
        authorField.setText(Account.getInstance().getName() == null ? "" : Account.getInstance().getName());
    }

    private void configureWindow() {
        // Replaces the EXIT_ON_CLOSE set in initComponents, so closing the wizard only hides it
        // and leaves the rest of the application running.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        // The frame is not visible yet, so its own root pane is not showing and the window is
        // centered on the screen, using the size that pack() gave it in initComponents.
        this.setLocationRelativeTo(getRootPane());
        saveCardPanel.setBackground(new Color(178, 196, 211));
        infoPanel.setBackground(new Color(178, 196, 211));
        materialPanel.setBackground(new Color(178, 196, 211));
        tagsPanel.setBackground(new Color(178, 196, 211));
    }

    /**
     * Fills all three tag combos identically with tagOptions.length + 1 entries: "-" first, then
     * one name per tag id. With 4 tags, each combo holds "-", then the names for ids "0" to "3",
     * and selected index k stands for tag id k - 1, the mapping getTagIndexes relies on.
     */
    private void populateTags() {
        // index 0 of every tag combo is the empty choice "-"
        for (int i = 0; i <= this.tagOptions.length; i++) {
            if (i == 0) {
                this.tagCombo1.addItem("-");
                this.tagCombo2.addItem("-");
                this.tagCombo3.addItem("-");
            } else {
                // Tag ids are passed as strings, starting at "0" for combo position 1. Names are
                // fetched in the UI language that is current when the window is built.
                String tag = IconLoader.getTagName(Integer.toString(i - 1), Localization.getInstance().getLanguage().getCode());
                this.tagCombo1.addItem(tag);
                this.tagCombo2.addItem(tag);
                this.tagCombo3.addItem(tag);
            }
        }
    }

    /**
     * Lists language codes rather than display names. infoNextButtonActionPerformed turns the
     * selected code back into a Language through Localization.findLanguage.
     */
    private void populateLanguages() {
        for (Language info : Localization.getInstance().getLanguages()) {
            languageCombo.addItem(info.getCode());
        }
    }

    /**
     * Rebuilds savedWorldCombo from the subdirectories of savedWorldsDir and selects the one named
     * worldName. -100 is a sentinel meaning no match, which cannot clash with a real combo index.
     */
    private void refreshWorldList(String worldName) {
        int select = -100;
        // Clearing first also drops the placeholder items installed by initComponents, so the
        // combo shows only real folders.
        savedWorldCombo.removeAllItems();

        File saveDir = ServerSettings.getInstance().savedWorldsDir;
        // Creates the folder when it is missing, so a first run gets an empty list instead of
        // failing later.
        if (!saveDir.exists()) {
            EduUtils.createDirectory(saveDir.getAbsolutePath());
        }

        File[] worlds = ServerSettings.getInstance().savedWorldsDir.listFiles();
        // listFiles yields null when the path is not a readable directory. Either null or no
        // entries leaves the combo empty, and the constructor then disables nextButton.
        if (worlds == null || worlds.length == 0) {
            return;
        }

        for (int i = 0; i < worlds.length; i++) {
            // Entries with a blank name are skipped, so the combo never holds an empty choice.
            if (worlds[i] == null || worlds[i].getName() == null
                    || worlds[i].getName().trim().equals("")) {
                continue;
            }

            File world = worlds[i];
            // Only directories count as saved worlds; plain files in the folder are ignored.
            if (!world.isDirectory()) {
                continue;
            }

            savedWorldCombo.addItem(world.getName());
            // Records the position of the item just added. For example, entries A, b.txt and C
            // with worldName "C" give combo items [A, C] and select = 1. A later duplicate cannot
            // occur, because directory names are unique.
            if (world.getName().equals(worldName)) {
                select = savedWorldCombo.getItemCount() - 1;
            }
        }

        // Without a match, the combo keeps its own default selection.
        if (select != -100) {
            savedWorldCombo.setSelectedIndex(select);
        }
    }

    /**
     * Puts every visible text into the current language. The borders' titles are set by hand, and
     * each panel is repainted afterwards, because changing a TitledBorder's title does not by
     * itself redraw the panel that carries it.
     */
    @Override
    public final void applyLocale() {
        Localization c = Localization.getInstance();

        ((TitledBorder) detailsPanel1.getBorder()).setTitle(Localization.getInstance().translate("WorldTemplateDetails1"));
        ((TitledBorder) this.detailsPanel2.getBorder()).setTitle(Localization.getInstance().translate("WorldTemplateDetails2"));
        ((TitledBorder) this.detailsPanel3.getBorder()).setTitle(Localization.getInstance().translate("WorldTemplateDetails3"));
        // Overwrites the English title set in the constructor with the localized one.
        this.setTitle(c.translate("CreateWorldTemplateFromSave"));

        detailsPanel1.repaint();
        detailsPanel2.repaint();
        detailsPanel3.repaint();
        c.localize(savedWorldLabel);
        c.localize(savedWorldInfoLabel);
        c.localize(nextButton);

        c.localize(saveNameLabel);
        c.localize(languageLabel);
        c.localize(nameLabel);
        c.localize(authorLabel);
        c.localize(versionLabel);
        c.localize(descriptionLabel);

        c.localize(infoLabel2);

        c.localize(screenshotInfoLabel);
        c.localize(openMaterialFolderButton);
        c.localize(materialInfoLabel);

        c.localize(tagsInfoLabel);

        c.localize(screenshotLabel1);
        c.localize(screenshotLabel2);
        c.localize(screenshotLabel3);
        c.localize(browseButton1);
        c.localize(browseButton2);
        c.localize(browseButton3);
        c.localize(addScreenshotButton);
        c.localize(removeScreenshotButton);

        c.localize(infoNextButton);
        c.localize(previousButton);
        c.localize(createWorldButton);
        c.localize(tagsPrevButton);
        c.localize(materialNextButton);
        c.localize(materialPrevButton);

        c.localize(firstTagLabel);
        c.localize(secondTagLabel);
        c.localize(thirdTagLabel);

        c.localize(detailsPanel1);
        c.localize(detailsPanel2);
        c.localize(detailsPanel3);
    }

    /**
     * Static, so it can run without a wizard instance. It copies whatever the user staged in
     * worldTemplateDir into the map's material directory, and does nothing when the staging folder
     * was never created, for example when "OpenMaterialFolder" was never clicked.
     */
    public static void exportWorld(EditableMap map) {
        File dir = ServerSettings.getInstance().worldTemplateDir;
        if (!dir.exists()) {
            return;
        }

        File materialDir = map.getMaterialDir();
        EduUtils.copyDirectory(dir.getPath(), materialDir.getPath());
    }

    /**
     * Clears the map's screenshot directory first, so images from an earlier save cannot survive
     * next to the new set.
     */
    public final void saveScreenshots(EditableMap map) {
        File screenshotDir = new File(map.getScreenshotsDir().toString());
        EduUtils.clearDirectory(screenshotDir.toString());

        // Only the first screenshotCount slots are written, and shown slots with no file are
        // skipped. Each image is converted to PNG and named after its slot, so count 2 with only
        // slot 2 filled writes just Screenshot2.png.
        for (int x = 0; x < screenshotCount; x++) {
            if (screenshots[x] != null) {
                EduUtils.convertImage(screenshots[x].getPath(), "png", screenshotDir.getPath() + File.separator + "Screenshot" + (x + 1) + ".png");
            }
        }
    }

    // -1 means the empty choice "-" is selected
    public final int[] getTagIndexes() {
        // Subtracts 1 from each combo index to undo the leading "-" added by populateTags. Combo
        // index 3 becomes tag id 2, and index 0 becomes -1.
        int[] indexes = new int[3];
        indexes[0] = this.tagCombo1.getSelectedIndex() - 1;
        indexes[1] = this.tagCombo2.getSelectedIndex() - 1;
        indexes[2] = this.tagCombo3.getSelectedIndex() - 1;
        return indexes;
    }

    /**
     * Returns true when at least one of the three combos holds a real tag. The local flag is
     * inverted: it starts true and turns false on the first index other than -1. Combos at 0, 3
     * and 0 give [-1, 2, -1], the flag becomes false and the result is true; all three at "-" give
     * [-1, -1, -1] and the result is false.
     */
    public final boolean hasTagSelected() {
        boolean hasSelection = true;
        int[] indexes = this.getTagIndexes();
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] != -1) {
                hasSelection = false;
            }

        }
        if (hasSelection == false) {
            return true;
        }
        return false;
    }

    /**
     * Lets the user choose an image for slot `screenshot`, which must be 1 to 3 and is used as
     * array index screenshot - 1. Cancelling or choosing an unsupported type leaves the slot's
     * previous file and text unchanged.
     */
    final void pickScreenshot(int screenshot) {
        if (fileChooser == null) {
            // Created lazily, so windows that never browse for a screenshot never build a file
            // chooser.
            fileChooser = new JFileChooser();
        }

        int chooseResult;
        // The chooser is parented to cardPanel, so it opens over the wizard.
        chooseResult = fileChooser.showOpenDialog(cardPanel);
        // A cancel or an error returns without touching the slot.
        if (chooseResult != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = fileChooser.getSelectedFile();
        String fileName = file.getName();
        String fileExt = null;

        // Takes the text after the last dot only when the dot is neither first nor last.
        // "Shot.JPG" yields "jpg", while ".png" and "shot." yield no extension, become "", and are
        // rejected below.
        int index = fileName.lastIndexOf('.');
        if (index > 0 && index < fileName.length() - 1) {
            fileExt = fileName.substring(index + 1).toLowerCase();
        }

        if (fileExt == null) {
            fileExt = "";
        }

        // Matching is on the lowercased extension, so upper-case names such as "Shot.JPG" pass.
        // The check looks at the name only, not at the file's contents.
        String[] exts = new String[]{"jpg", "jpeg", "gif", "png"};
        boolean fileOk = false;

        for (String e : exts) {
            if (e.equals(fileExt)) {
                fileOk = true;
            }
        }

        if (!fileOk) {
            RowFilter.showMessage(Localization.getInstance().translate("FileFormatNotSupported"), Localization.getInstance().translate("FileFormatNotSupported2"));
            return;
        }

        // The full File is kept for saveScreenshots, while the matching text field below shows
        // only the file name.
        this.screenshots[screenshot - 1] = file;

        switch (screenshot) {

            case 1:
                this.screenshotField1.setText(file.getName());
                break;

            case 2:
                this.screenshotField2.setText(file.getName());
                break;

            case 3:
                this.screenshotField3.setText(file.getName());
                break;
        }
    }

    /**
     * Puts the material card into its zero-slot state: all slot rows hidden, the remove button
     * disabled and every stored file dropped. This agrees with screenshotCount starting at 0.
     */
    private void hideScreenshotControls() {
        browseButton1.setVisible(false);
        browseButton2.setVisible(false);
        browseButton3.setVisible(false);
        screenshotField1.setVisible(false);
        screenshotField2.setVisible(false);
        screenshotField3.setVisible(false);
        screenshotLabel1.setVisible(false);
        screenshotLabel2.setVisible(false);
        screenshotLabel3.setVisible(false);
        removeScreenshotButton.setEnabled(false);
        screenshots[0] = null;
        screenshots[1] = null;
        screenshots[2] = null;
    }

    /**
     * Must be called before the info card's Next button or importWorld is used, because both
     * dereference owner.
     */
    public final void setOwner(LanmeTixController controller) {
        owner = controller;
    }


    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    public static void main(String args[]) {
        // Standalone launch: it tries the Nimbus look and feel and keeps the default when Nimbus
        // is absent or fails to load, with each failure only logged.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(GUICreateWorldTemplate.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(GUICreateWorldTemplate.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(GUICreateWorldTemplate.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(GUICreateWorldTemplate.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The frame is built on the event dispatch thread, as Swing requires for component
        // creation.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Opened from the server tool as the saved-world panel does, so the map window's
                // controller checks the names and receives the template
                GUI.StartGUI startGUI = new GUI.StartGUI();
                GUICreateWorldTemplate window = (GUICreateWorldTemplate) startGUI.showWindow(8, 0);
                if (window.savedWorldCombo.getItemCount() > 0) {
                    window.setSavedWorld(window.savedWorldCombo.getItemAt(0).toString());
                }
                window.setOwner(startGUI.getLanmeTix().getController());
                startGUI.setVisible(true);
            }
        });
    }

    /**
     * Builds all four cards and adds them to cardPanel under the names that the cardLayout.show
     * calls use. The combos use the raw JComboBox type, hence the suppressed unchecked warnings.
     * Label and button texts set here are localization keys that applyLocale later replaces.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        cardPanel = new JPanel();
        saveCardPanel = new JPanel();
        nextButton = new JButton();
        savePanel = new JPanel();
        savedWorldCombo = new JComboBox();
        savedWorldLabel = new JLabel();
        savedWorldBorderPanel = new JPanel();
        savedWorldInfoLabel = new JLabel();
        infoPanel = new JPanel();
        infoNextButton = new JButton();
        previousButton = new JButton();
        detailsPanel1 = new JPanel();
        languageLabel = new JLabel();
        languageCombo = new JComboBox();
        nameLabel = new JLabel();
        nameField = new JTextField();
        authorLabel = new JLabel();
        authorField = new JTextField();
        versionLabel = new JLabel();
        versionField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        infoBorderPanel = new JPanel();
        infoLabel2 = new JLabel();
        saveNameLabel = new JLabel();
        saveNameDisplay = new JTextField();
        materialPanel = new JPanel();
        materialNextButton = new JButton();
        materialPrevButton = new JButton();
        detailsPanel2 = new JPanel();
        browseButton1 = new JButton();
        browseButton2 = new JButton();
        browseButton3 = new JButton();
        addScreenshotButton = new JButton();
        removeScreenshotButton = new JButton();
        screenshotInfoPanel = new JPanel();
        screenshotInfoLabel = new JLabel();
        openMaterialFolderButton = new JButton();
        materialInfoPanel = new JPanel();
        materialInfoLabel = new JLabel();
        screenshotPreviewPanel = new JPanel();
        screenshotLabel1 = new JLabel();
        screenshotField1 = new JTextField();
        screenshotLabel2 = new JLabel();
        screenshotField2 = new JTextField();
        screenshotLabel3 = new JLabel();
        screenshotField3 = new JTextField();
        screenshotStatus1 = new JLabel();
        screenshotStatus2 = new JLabel();
        screenshotStatus3 = new JLabel();
        tagsPanel = new JPanel();
        createWorldButton = new JButton();
        tagsPrevButton = new JButton();
        detailsPanel3 = new JPanel();
        firstTagLabel = new JLabel();
        tagCombo1 = new JComboBox();
        secondTagLabel = new JLabel();
        tagCombo2 = new JComboBox();
        thirdTagLabel = new JLabel();
        tagCombo3 = new JComboBox();
        tagsInfoPanel = new JPanel();
        tagsInfoLabel = new JLabel();
        loadingIcon = new JLabel();

        // Replaced by HIDE_ON_CLOSE in configureWindow, which the constructor always runs after
        // this method.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        cardPanel.setPreferredSize(new java.awt.Dimension(600, 400));
        // The constructor casts this layout back to CardLayout, so it must stay a CardLayout.
        cardPanel.setLayout(new java.awt.CardLayout());

        saveCardPanel.setBackground(new java.awt.Color(178, 196, 211));

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/arrow_right.png")));
        nextButton.setText("Next");
        nextButton.setMaximumSize(new java.awt.Dimension(93, 25));
        nextButton.setMinimumSize(new java.awt.Dimension(93, 25));
        nextButton.setPreferredSize(new java.awt.Dimension(93, 25));
        nextButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        savePanel.setBackground(new java.awt.Color(178, 196, 211));
        // Font style 1 is Font.BOLD; the same value is used for the other bold labels and titles
        // below.
        savePanel.setBorder(BorderFactory.createTitledBorder(null, "SelectSavedWorld1", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 18)));

        // Placeholder items only; refreshWorldList removes them in the constructor.
        savedWorldCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        savedWorldLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        savedWorldLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/picture_save.png")));
        savedWorldLabel.setText("SavedWorld");

        savedWorldBorderPanel.setBackground(new java.awt.Color(178, 196, 211));
        savedWorldBorderPanel.setBorder(new LineBorder(new java.awt.Color(122, 134, 144), 1, true));

        savedWorldInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        savedWorldInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/information.png")));
        savedWorldInfoLabel.setText("GuiCreateWorldInfo1");
        savedWorldInfoLabel.setVerticalAlignment(SwingConstants.TOP);
        savedWorldInfoLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout savedWorldBorderPanelLayout = new GroupLayout(savedWorldBorderPanel);
        savedWorldBorderPanel.setLayout(savedWorldBorderPanelLayout);
        savedWorldBorderPanelLayout.setHorizontalGroup(savedWorldBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(savedWorldBorderPanelLayout.createSequentialGroup().addContainerGap().addComponent(savedWorldInfoLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
        savedWorldBorderPanelLayout.setVerticalGroup(savedWorldBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(savedWorldBorderPanelLayout.createSequentialGroup().addContainerGap().addComponent(savedWorldInfoLabel, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE).addContainerGap()));

        GroupLayout savePanelLayout = new GroupLayout(savePanel);
        savePanel.setLayout(savePanelLayout);
        savePanelLayout.setHorizontalGroup(savePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(savePanelLayout.createSequentialGroup().addContainerGap().addGroup(savePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(savePanelLayout.createSequentialGroup().addGroup(savePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(savedWorldLabel).addComponent(savedWorldCombo, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)).addGap(0, 238, Short.MAX_VALUE)).addComponent(savedWorldBorderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        savePanelLayout.setVerticalGroup(savePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(savePanelLayout.createSequentialGroup().addGap(12, 12, 12).addComponent(savedWorldBorderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(27, 27, 27).addComponent(savedWorldLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(savedWorldCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(300, Short.MAX_VALUE)));

        GroupLayout saveCardPanelLayout = new GroupLayout(saveCardPanel);
        saveCardPanel.setLayout(saveCardPanelLayout);
        saveCardPanelLayout.setHorizontalGroup(saveCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(saveCardPanelLayout.createSequentialGroup().addContainerGap().addGroup(saveCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(saveCardPanelLayout.createSequentialGroup().addComponent(savePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, saveCardPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        saveCardPanelLayout.setVerticalGroup(saveCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(saveCardPanelLayout.createSequentialGroup().addContainerGap().addComponent(savePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(nextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // The card names "saveCard", "info", "material" and "tags" must match the strings passed
        // to cardLayout.show exactly, or the show call does nothing.
        cardPanel.add(saveCardPanel, "saveCard");

        infoPanel.setBackground(new java.awt.Color(178, 196, 211));
        infoPanel.setPreferredSize(new java.awt.Dimension(600, 400));

        infoNextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/arrow_right.png")));
        infoNextButton.setText("Next");
        infoNextButton.setMaximumSize(new java.awt.Dimension(93, 25));
        infoNextButton.setMinimumSize(new java.awt.Dimension(93, 25));
        infoNextButton.setPreferredSize(new java.awt.Dimension(93, 25));
        infoNextButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                infoNextButtonActionPerformed(evt);
            }
        });

        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/arrow_left.png")));
        previousButton.setText("Previous");
        previousButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });

        detailsPanel1.setBackground(new java.awt.Color(178, 196, 211));
        detailsPanel1.setBorder(BorderFactory.createTitledBorder(null, "WorldTemplateDetails1", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 17)));

        languageLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        languageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/world.png")));
        languageLabel.setText("WorldTemplateLanguage");

        nameLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        nameLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/tag_blue.png")));
        nameLabel.setText("WorldTemplateName");

        authorLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        authorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/user_gray.png")));
        authorLabel.setText("WorldTemplateAuthor");

        versionLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        versionLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/time.png")));
        versionLabel.setText("WorldTemplateVersion");

        // Default version text shown in the version field.
        versionField.setText("1.0");

        descriptionLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        descriptionLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/text_align_left.png")));
        descriptionLabel.setText("WorldTemplateDescription");

        descriptionArea.setColumns(20);
        descriptionArea.setRows(5);
        descriptionArea.setMaximumSize(new java.awt.Dimension(232, 92));
        descriptionArea.setMinimumSize(new java.awt.Dimension(232, 92));
        descriptionScroll.setViewportView(descriptionArea);

        infoBorderPanel.setBackground(new java.awt.Color(178, 196, 211));
        infoBorderPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(122, 134, 144)));

        infoLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        infoLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/information.png")));
        infoLabel2.setText("GuiCreateWorldInfo2");
        infoLabel2.setVerticalAlignment(SwingConstants.TOP);
        infoLabel2.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout infoBorderPanelLayout = new GroupLayout(infoBorderPanel);
        infoBorderPanel.setLayout(infoBorderPanelLayout);
        infoBorderPanelLayout.setHorizontalGroup(infoBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(infoBorderPanelLayout.createSequentialGroup().addContainerGap().addComponent(infoLabel2, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE).addContainerGap()));
        infoBorderPanelLayout.setVerticalGroup(infoBorderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(infoBorderPanelLayout.createSequentialGroup().addContainerGap().addComponent(infoLabel2, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        saveNameLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        saveNameLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/picture_save.png")));
        saveNameLabel.setText("SaveName");

        // Read-only display filled by setSavedWorld with the chosen save's name.
        saveNameDisplay.setEditable(false);

        GroupLayout detailsPanel1Layout = new GroupLayout(detailsPanel1);
        detailsPanel1.setLayout(detailsPanel1Layout);
        detailsPanel1Layout.setHorizontalGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel1Layout.createSequentialGroup().addContainerGap().addGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel1Layout.createSequentialGroup().addGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(infoBorderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(detailsPanel1Layout.createSequentialGroup().addGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(nameField, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE).addGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nameLabel).addGroup(detailsPanel1Layout.createSequentialGroup().addGap(10, 10, 10).addComponent(languageCombo, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE)).addComponent(languageLabel).addComponent(saveNameDisplay, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE))).addGap(0, 107, Short.MAX_VALUE))).addContainerGap()).addGroup(detailsPanel1Layout.createSequentialGroup().addGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(saveNameLabel).addGroup(detailsPanel1Layout.createSequentialGroup().addGap(10, 10, 10).addGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(authorField).addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE).addComponent(versionField))).addComponent(authorLabel).addComponent(descriptionLabel).addComponent(versionLabel)).addGap(0, 0, Short.MAX_VALUE)))));
        // Vertical order on the info card: save name, language, name, then authorLabel over
        // authorField, version and description.
        detailsPanel1Layout.setVerticalGroup(detailsPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, detailsPanel1Layout.createSequentialGroup().addComponent(infoBorderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveNameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveNameDisplay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3).addComponent(languageLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(languageCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(nameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(authorLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(authorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(versionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(versionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(descriptionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(descriptionScroll, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addContainerGap(37, Short.MAX_VALUE)));

        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(infoPanelLayout.createSequentialGroup().addContainerGap().addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(detailsPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(infoPanelLayout.createSequentialGroup().addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(infoNextButton, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        infoPanelLayout.setVerticalGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(infoPanelLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(detailsPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(infoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(previousButton).addComponent(infoNextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // Second card; the constructor, onShown and the material card's previous button show it.
        cardPanel.add(infoPanel, "info");

        materialPanel.setBackground(new java.awt.Color(178, 196, 211));
        materialPanel.setPreferredSize(new java.awt.Dimension(600, 400));

        materialNextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/arrow_right.png")));
        materialNextButton.setText("Next");
        materialNextButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                materialNextButtonActionPerformed(evt);
            }
        });

        materialPrevButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/arrow_left.png")));
        materialPrevButton.setText("Previous");
        materialPrevButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                materialPrevButtonActionPerformed(evt);
            }
        });

        detailsPanel2.setBackground(new java.awt.Color(178, 196, 211));
        detailsPanel2.setBorder(BorderFactory.createTitledBorder(null, "WorldTemplateDetails2", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 17)));

        browseButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/folder_explore.png")));
        browseButton1.setText("Browse");
        browseButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                browseButton1ActionPerformed(evt);
            }
        });

        browseButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/folder_explore.png")));
        browseButton2.setText("Browse");
        browseButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                browseButton2ActionPerformed(evt);
            }
        });

        browseButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/folder_explore.png")));
        browseButton3.setText("Browse");
        browseButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                browseButton3ActionPerformed(evt);
            }
        });

        addScreenshotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/picture_add.png")));
        addScreenshotButton.setText("AddScreenshot");
        addScreenshotButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addScreenshotButtonActionPerformed(evt);
            }
        });

        removeScreenshotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/picture_delete.png")));
        removeScreenshotButton.setText("RemoveScreenshot");
        removeScreenshotButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                removeScreenshotButtonActionPerformed(evt);
            }
        });

        screenshotInfoPanel.setBackground(new java.awt.Color(178, 196, 211));
        screenshotInfoPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(122, 134, 144)));

        screenshotInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        screenshotInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/information.png")));
        screenshotInfoLabel.setText("GuiCreateWorldInfo3");
        screenshotInfoLabel.setVerticalAlignment(SwingConstants.TOP);
        screenshotInfoLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout screenshotInfoPanelLayout = new GroupLayout(screenshotInfoPanel);
        screenshotInfoPanel.setLayout(screenshotInfoPanelLayout);
        screenshotInfoPanelLayout.setHorizontalGroup(screenshotInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(screenshotInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(screenshotInfoLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
        screenshotInfoPanelLayout.setVerticalGroup(screenshotInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, screenshotInfoPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(screenshotInfoLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)));

        openMaterialFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/folder_page.png")));
        openMaterialFolderButton.setText("OpenMaterialFolder");
        openMaterialFolderButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openMaterialFolderButtonActionPerformed(evt);
            }
        });

        materialInfoPanel.setBackground(new java.awt.Color(178, 196, 211));
        materialInfoPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(122, 134, 144)));
        materialInfoPanel.setMaximumSize(new java.awt.Dimension(700, 100));

        materialInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        materialInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/information.png")));
        materialInfoLabel.setText("GuiCreateWorldInfo4");
        materialInfoLabel.setVerticalAlignment(SwingConstants.TOP);
        materialInfoLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout materialInfoPanelLayout = new GroupLayout(materialInfoPanel);
        materialInfoPanel.setLayout(materialInfoPanelLayout);
        materialInfoPanelLayout.setHorizontalGroup(materialInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(materialInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(materialInfoLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
        materialInfoPanelLayout.setVerticalGroup(materialInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(materialInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(materialInfoLabel, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE).addContainerGap()));

        screenshotPreviewPanel.setBackground(new java.awt.Color(178, 196, 211));

        screenshotLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
        screenshotLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/picture.png")));
        screenshotLabel1.setText("Screenshot1");

        // Screenshot fields are read-only; only pickScreenshot writes them, with the file name and
        // not the path.
        screenshotField1.setEditable(false);

        screenshotLabel2.setFont(new java.awt.Font("Tahoma", 1, 11));
        screenshotLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/picture.png")));
        screenshotLabel2.setText("Screenshot2");

        screenshotField2.setEditable(false);

        screenshotLabel3.setFont(new java.awt.Font("Tahoma", 1, 11));
        screenshotLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/picture.png")));
        screenshotLabel3.setText("Screenshot3");

        screenshotField3.setEditable(false);

        GroupLayout screenshotPreviewPanelLayout = new GroupLayout(screenshotPreviewPanel);
        screenshotPreviewPanel.setLayout(screenshotPreviewPanelLayout);
        screenshotPreviewPanelLayout.setHorizontalGroup(screenshotPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addContainerGap().addGroup(screenshotPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addGroup(screenshotPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(screenshotLabel2).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addGap(6, 6, 6).addComponent(screenshotField2, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE))).addGap(0, 0, Short.MAX_VALUE)).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addGroup(screenshotPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addGap(6, 6, 6).addComponent(screenshotField3)).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addGroup(screenshotPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(screenshotLabel1).addComponent(screenshotLabel3).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addGap(6, 6, 6).addComponent(screenshotField1, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE))).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()))));
        screenshotPreviewPanelLayout.setVerticalGroup(screenshotPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(screenshotPreviewPanelLayout.createSequentialGroup().addContainerGap().addComponent(screenshotLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(screenshotField1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(screenshotLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(screenshotField2, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(screenshotLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(screenshotField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // A single space instead of empty text gives each status label a text height, so the rows
        // aligned on baseline with the browse buttons keep their shape.
        screenshotStatus1.setText(" ");

        screenshotStatus2.setText(" ");

        screenshotStatus3.setText(" ");

        GroupLayout detailsPanel2Layout = new GroupLayout(detailsPanel2);
        detailsPanel2.setLayout(detailsPanel2Layout);
        detailsPanel2Layout.setHorizontalGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel2Layout.createSequentialGroup().addContainerGap().addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(materialInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(screenshotInfoPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(detailsPanel2Layout.createSequentialGroup().addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel2Layout.createSequentialGroup().addComponent(screenshotPreviewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(browseButton1, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE).addComponent(browseButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(browseButton3, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)).addGap(28, 28, 28).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(screenshotStatus3).addComponent(screenshotStatus1).addComponent(screenshotStatus2))).addComponent(openMaterialFolderButton, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE).addGroup(detailsPanel2Layout.createSequentialGroup().addGap(15, 15, 15).addComponent(addScreenshotButton, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(removeScreenshotButton, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE))).addGap(0, 20, Short.MAX_VALUE))).addContainerGap()));
        detailsPanel2Layout.setVerticalGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, detailsPanel2Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(screenshotInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(openMaterialFolderButton).addGap(12, 12, 12).addComponent(materialInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel2Layout.createSequentialGroup().addGap(37, 37, 37).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(browseButton1).addComponent(screenshotStatus1)).addGap(30, 30, 30).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(browseButton2).addComponent(screenshotStatus2)).addGap(29, 29, 29).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(browseButton3).addComponent(screenshotStatus3))).addGroup(detailsPanel2Layout.createSequentialGroup().addGap(9, 9, 9).addComponent(screenshotPreviewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(detailsPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(addScreenshotButton).addComponent(removeScreenshotButton)).addGap(39, 39, 39)));

        GroupLayout materialPanelLayout = new GroupLayout(materialPanel);
        materialPanel.setLayout(materialPanelLayout);
        materialPanelLayout.setHorizontalGroup(materialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(materialPanelLayout.createSequentialGroup().addContainerGap().addGroup(materialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(detailsPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(materialPanelLayout.createSequentialGroup().addComponent(materialPrevButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(materialNextButton, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        materialPanelLayout.setVerticalGroup(materialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, materialPanelLayout.createSequentialGroup().addContainerGap().addComponent(detailsPanel2, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(materialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(materialNextButton).addComponent(materialPrevButton)).addContainerGap()));

        // Third card, reached only through infoNextButtonActionPerformed once its checks pass.
        cardPanel.add(materialPanel, "material");

        tagsPanel.setBackground(new java.awt.Color(178, 196, 211));
        tagsPanel.setPreferredSize(new java.awt.Dimension(600, 400));

        createWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/tick.png")));
        createWorldButton.setText("CreateWorldTemplate");
        createWorldButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                createWorldButtonActionPerformed(evt);
            }
        });

        tagsPrevButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/arrow_left.png")));
        tagsPrevButton.setText("Previous");
        tagsPrevButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                tagsPrevButtonActionPerformed(evt);
            }
        });

        detailsPanel3.setBackground(new java.awt.Color(178, 196, 211));
        detailsPanel3.setBorder(BorderFactory.createTitledBorder(null, "WorldTemplateDetails3", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 17)));

        firstTagLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        firstTagLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/group.png")));
        firstTagLabel.setText("FirstTag");

        secondTagLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        secondTagLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/group.png")));
        secondTagLabel.setText("SecondTag");

        thirdTagLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        thirdTagLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/group.png")));
        thirdTagLabel.setText("ThirdTag");

        tagsInfoPanel.setBackground(new java.awt.Color(178, 196, 211));
        tagsInfoPanel.setBorder(new LineBorder(new java.awt.Color(122, 134, 144), 1, true));

        tagsInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        tagsInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/information.png")));
        tagsInfoLabel.setText("GuiCreateWorldInfo5");
        tagsInfoLabel.setVerticalAlignment(SwingConstants.TOP);
        tagsInfoLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout tagsInfoPanelLayout = new GroupLayout(tagsInfoPanel);
        tagsInfoPanel.setLayout(tagsInfoPanelLayout);
        tagsInfoPanelLayout.setHorizontalGroup(tagsInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tagsInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(tagsInfoLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
        tagsInfoPanelLayout.setVerticalGroup(tagsInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tagsInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(tagsInfoLabel, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE).addContainerGap()));

        GroupLayout detailsPanel3Layout = new GroupLayout(detailsPanel3);
        detailsPanel3.setLayout(detailsPanel3Layout);
        detailsPanel3Layout.setHorizontalGroup(detailsPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel3Layout.createSequentialGroup().addContainerGap().addGroup(detailsPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tagsInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(detailsPanel3Layout.createSequentialGroup().addGroup(detailsPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(tagCombo2, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE).addGroup(detailsPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(thirdTagLabel).addComponent(firstTagLabel).addComponent(secondTagLabel).addGroup(detailsPanel3Layout.createSequentialGroup().addGap(10, 10, 10).addComponent(tagCombo3, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)).addGroup(detailsPanel3Layout.createSequentialGroup().addGap(9, 9, 9).addComponent(tagCombo1, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)))).addGap(0, 289, Short.MAX_VALUE))).addContainerGap()));
        detailsPanel3Layout.setVerticalGroup(detailsPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanel3Layout.createSequentialGroup().addComponent(tagsInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(firstTagLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tagCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(secondTagLabel).addGap(4, 4, 4).addComponent(tagCombo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(thirdTagLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tagCombo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(149, Short.MAX_VALUE)));

        // Animated spinner, hidden by the constructor and shown only between showLoading and
        // hideLoading.
        loadingIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/ajax-loader.gif")));

        GroupLayout tagsPanelLayout = new GroupLayout(tagsPanel);
        tagsPanel.setLayout(tagsPanelLayout);
        tagsPanelLayout.setHorizontalGroup(tagsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tagsPanelLayout.createSequentialGroup().addContainerGap().addGroup(tagsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(detailsPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(tagsPanelLayout.createSequentialGroup().addComponent(tagsPrevButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(createWorldButton, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(loadingIcon))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        tagsPanelLayout.setVerticalGroup(tagsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, tagsPanelLayout.createSequentialGroup().addContainerGap().addComponent(detailsPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(tagsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, tagsPanelLayout.createSequentialGroup().addGroup(tagsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tagsPrevButton).addComponent(createWorldButton)).addContainerGap()).addGroup(GroupLayout.Alignment.TRAILING, tagsPanelLayout.createSequentialGroup().addComponent(loadingIcon).addGap(14, 14, 14)))));

        // Last card, holding the create button and the three tag combos.
        cardPanel.add(tagsPanel, "tags");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cardPanel, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cardPanel, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE));

        // Sizes the frame from the layouts before configureWindow positions it.
        pack();
    }// </editor-fold>

    /**
     * Moves from saveCard to the details card, with no check on the selected world.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "info");
    }

    /**
     * Removes only the highest shown slot, the reverse of the add handler. At 3 it hides slot 3,
     * clears screenshots[2] and re-enables adding; at 1 it also disables removing, because no slot
     * is left. At 0 the default case does nothing.
     */
    private void removeScreenshotButtonActionPerformed(ActionEvent evt) {
        switch (screenshotCount) {
            case 1:
                browseButton1.setVisible(false);
                screenshotField1.setVisible(false);
                screenshotLabel1.setVisible(false);
                removeScreenshotButton.setEnabled(false);
                screenshotCount--;
                screenshots[0] = null;
                break;
            case 2:
                browseButton2.setVisible(false);
                screenshotField2.setVisible(false);
                screenshotLabel2.setVisible(false);
                screenshotCount--;
                screenshots[1] = null;
                break;
            case 3:
                browseButton3.setVisible(false);
                screenshotField3.setVisible(false);
                screenshotLabel3.setVisible(false);
                addScreenshotButton.setEnabled(true);
                screenshotCount--;
                screenshots[2] = null;
                break;
            default:
                break;
        }
    }

    /**
     * Reveals the next hidden slot. At 0 it shows slot 1 and enables removing; at 2 it shows slot
     * 3 and disables adding. The count therefore never exceeds the three entries in screenshots,
     * and a newly shown slot holds no file until browsed.
     */
    private void addScreenshotButtonActionPerformed(java.awt.event.ActionEvent evt) {
        switch (screenshotCount) {
            case 0:
                browseButton1.setVisible(true);
                screenshotField1.setVisible(true);
                screenshotLabel1.setVisible(true);
                removeScreenshotButton.setEnabled(true);
                screenshotCount++;
                break;
            case 1:
                browseButton2.setVisible(true);
                screenshotField2.setVisible(true);
                screenshotLabel2.setVisible(true);
                screenshotCount++;
                break;
            case 2:
                browseButton3.setVisible(true);
                screenshotField3.setVisible(true);
                screenshotLabel3.setVisible(true);
                addScreenshotButton.setEnabled(false);
                screenshotCount++;
                break;
            default:
                break;
        }
    }

    private void browseButton3ActionPerformed(ActionEvent evt) {
        // The argument picks the slot: 3 here, stored at screenshots[2].
        this.pickScreenshot(3);
    }

    private void browseButton2ActionPerformed(ActionEvent evt) {
        this.pickScreenshot(2);
    }

    private void browseButton1ActionPerformed(ActionEvent evt) {
        this.pickScreenshot(1);
    }

    /**
     * The screenshot and material steps are optional; Next moves on to the tags card with no
     * checks.
     */
    private void materialNextButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "tags");
    }

    private void materialPrevButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "info");
    }

    private void previousButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "saveCard");
    }

    /**
     * Checks the details before moving to the material card. The chosen code is turned into a
     * Language and back to its code, and the owner's local maps are scanned for one whose name in
     * that language equals the entered name, a case-sensitive exact match on the untrimmed text.
     * "Castle" against an existing "Castle" is blocked, but "castle" passes.
     */
    private void infoNextButtonActionPerformed(ActionEvent evt) {
        String language = Localization.getInstance().findLanguage(languageCombo.getSelectedItem().toString()).getCode();
        String templateName = nameField.getText();

        // a template with the same name in the chosen language must not exist yet
        boolean mapExists = false;
        Iterator iterator = owner.gui.getLeftTable().getLeftModel().getMaps().iterator();
        while (iterator.hasNext()) {
            MapInfo info = (MapInfo) iterator.next();
            if (info.getName(language).equals(templateName)) {
                mapExists = true;
                break;
            }
        }

        // A duplicate name stops the step before the empty-field check, and the user stays on the
        // info card.
        if (mapExists) {
            RowFilter.showMessage(Localization.getInstance().translate("MapExists"), Localization.getInstance().translate("MapExists2"));
            return;
        }

        // The author, the name and the description must contain more than whitespace; the
        // version field is not checked here.
        if (authorField.getText().trim().isEmpty() || nameField.getText().trim().isEmpty()
                || descriptionArea.getText().trim().isEmpty()) {
            RowFilter.showMessage(Localization.getInstance().translate("FieldsNotFilled"), Localization.getInstance().translate("FieldsNotFilled2"));
            return;
        }

        cardLayout.show(cardPanel, "material");
    }

    private void tagsPrevButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(cardPanel, "material");
    }

    /**
     * Starts a fresh WorkerThread for each run instead of reusing the finished one. While the
     * previous worker is still alive, extra clicks are ignored, and showLoading also disables this
     * button during a run.
     */
    private void createWorldButtonActionPerformed(ActionEvent evt) {
        if (!worker.isAlive()) {
            worker = new WorkerThread(this);
            worker.start();
        }
    }

    /**
     * Creates the staging folder if needed and opens it so the user can drop extra files there.
     * exportWorld later copies its contents, and the constructor empties it again.
     */
    private void openMaterialFolderButtonActionPerformed(ActionEvent evt) {
        File dir = ServerSettings.getInstance().worldTemplateDir;
        if (!dir.exists()) {
            EduUtils.createDirectory(dir.getPath());
        }
        EduUtils.openFolder(dir.getPath());
    }

    // Variables declaration - do not modify
    JButton addScreenshotButton;
    /**
     * Public so code outside this class can read the chosen language; importWorld copies its
     * selected index to the owner's combo.
     */
    public JComboBox languageCombo;
    private JLabel nameLabel;
    JLabel screenshotLabel3;
    private JButton openMaterialFolderButton;
    private JButton materialPrevButton;
    private JButton tagsPrevButton;
    private JButton infoNextButton;
    /**
     * Filled only with subdirectory names of savedWorldsDir by refreshWorldList.
     */
    public JComboBox savedWorldCombo;
    private JPanel screenshotPreviewPanel;
    public JTextArea descriptionArea;
    private JLabel authorLabel;
    private JButton nextButton;
    private JButton materialNextButton;
    private JLabel saveNameLabel;
    private JLabel savedWorldLabel;
    JTextField screenshotField1;
    JButton removeScreenshotButton;
    JButton browseButton3;
    private JLabel firstTagLabel;
    private JLabel savedWorldInfoLabel;
    JLabel screenshotLabel1;
    JTextField screenshotField3;
    private JPanel detailsPanel3;
    public JTextField nameField;
    private JLabel thirdTagLabel;
    private JButton previousButton;
    private JPanel tagsInfoPanel;
    private JScrollPane descriptionScroll;
    private JLabel descriptionLabel;
    private JButton createWorldButton;
    private JComboBox tagCombo1;
    private JPanel materialPanel;
    private JLabel loadingIcon;
    JLabel screenshotLabel2;
    private JLabel infoLabel2;
    JButton browseButton2;
    JButton browseButton1;
    private JTextField saveNameDisplay;
    private JPanel materialInfoPanel;
    private JComboBox tagCombo3;
    private JComboBox tagCombo2;
    private JLabel tagsInfoLabel;
    private JPanel screenshotInfoPanel;
    private JPanel savedWorldBorderPanel;
    private JLabel screenshotStatus3;
    private JPanel detailsPanel1;
    private JPanel detailsPanel2;
    private JLabel screenshotStatus2;
    private JLabel screenshotStatus1;
    private JPanel tagsPanel;
    private JLabel languageLabel;
    private JPanel savePanel;
    private JPanel infoBorderPanel;
    private JPanel saveCardPanel;
    private JLabel screenshotInfoLabel;
    private JPanel infoPanel;
    /**
     * Shown under authorLabel on the info card. onShown prefills it, and it must be non-blank to
     * leave the info card.
     */
    public JTextField authorField;
    JTextField screenshotField2;
    private JLabel versionLabel;
    private JLabel secondTagLabel;
    private JLabel materialInfoLabel;
    public JTextField versionField;
    /**
     * Holds the four named cards. The cardLayout field is its layout, cast once in the
     * constructor.
     */
    JPanel cardPanel;
    // End of variables declaration
    WorkerThread worker;
}
