/*
 * The map window: local world templates on one tab and the map library's online templates on the
 * other, each a MapTable with its own language, tag and search filter, a description pane for the
 * selected map and a status line. The LanmeTixController fills the tables and runs the transfers;
 * selections go to it through onRowSelected. Start runs a game server on the chosen local
 * template, Download queues the chosen online one, Map info opens GUIMapInfo.
 */
package lanmetix.lanmetix.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import GUI.StartGUI;
import lanmetix.lanmetix.LanmeTixController;
import lanmetix.maps.EditableMap;
import lanmetix.maps.MapInfo;
import lanmetix.table.MapTable;
import lanmetix.table.TablePopupListener;
import lanmetix.table.dialog.RowFilter;
import lanmetix.table.dialog.SearchFilter;
import lanmetix.tags.IconLoader;
import serverwizard.ServerWizard;
import veltavel.global.lang.Localization;
import veltavel.global.lang.model.Language;

/**
 * The constructor builds both tabs and creates the controller with this window. It sets both
 * language combos to the current language and lets applyLocale fill the tag and search-by combos.
 * Only then does connectFilter wire each table to its SearchFilter, which filters at once and
 * again on every change of that side's controls. onRowSelected, overridden from
 * MapSelectionHandler, hands the side and model row to the controller. The button handlers act on
 * the controller's selected file. The transfers window is made on first use and reused.
 */
public class GUILanmeTix extends MapSelectionHandler {
    /**
     * The main window; StartGUI sets it when it creates this window.
     */
    public StartGUI owner;
    /**
     * Created in the constructor with this window; selection, start, download and status checks
     * all go through it.
     */
    private LanmeTixController controller;
    /**
     * Made on first use by getTrafficWindow and kept from then on.
     */
    private GUITraffic trafficWindow;

    public GUILanmeTix() {
        initComponents();
        // The controller is made after initComponents, so the tables and combos exist when it
        // receives this window.
        this.controller = new LanmeTixController(this);
        // Both language combos list every language by its display name and start on the current
        // interface language.
        for (Language language : Localization.getInstance().getLanguages()) {
            leftLanguageCombo.addItem(language.getName());
            rightLanguageCombo.addItem(language.getName());
        }
        leftLanguageCombo.setSelectedItem(Localization.getInstance().getLanguage().getName());
        rightLanguageCombo.setSelectedItem(Localization.getInstance().getLanguage().getName());
        // applyLocale must run before connectFilter: the tag and search-by combos get their items
        // there, and connectFilter filters immediately.
        applyLocale();
        // Each table gets its own SearchFilter over the same side's combos and search field, so
        // the two tabs filter independently.
        connectFilter(jxtableLeft, new SearchFilter(0, false, jxtableLeft, leftLanguageCombo, leftTagCombo, leftSearchField, leftSearchByCombo, false, false));
        connectFilter(jxtableRight, new SearchFilter(0, false, jxtableRight, rightLanguageCombo, rightTagCombo, rightSearchField, rightSearchByCombo, false, false));
        // Each table gets a popup listener that holds both the table and this window.
        jxtableLeft.addMouseListener(new TablePopupListener(jxtableLeft, this));
        jxtableRight.addMouseListener(new TablePopupListener(jxtableRight, this));
    }

    /**
     * Filters the table's rows through the SearchFilter, and filters again whenever one of its
     * combos or its search field changes; the language combo also sets the language of the names.
     */
    private void connectFilter(final MapTable table, final SearchFilter filter) {
        // Adapts SearchFilter to Swing's RowFilter. For each row, every column value is copied
        // into a list in column order, and matches decides using that list and the row's
        // identifier. Example: a row with three columns yields a list of those three values.
        final javax.swing.RowFilter<Object, Integer> rowFilter = new javax.swing.RowFilter<Object, Integer>() {
            @Override
            public boolean include(Entry<? extends Object, ? extends Integer> entry) {
                ArrayList columns = new ArrayList();
                for (int i = 0; i < entry.getValueCount(); i++) {
                    columns.add(entry.getValue(i));
                }
                return filter.matches(columns, entry.getIdentifier());
            }
        };
        // Any table other than jxtableLeft is treated as the right side, here and in the three
        // choices below.
        final JComboBox languageCombo = table == jxtableLeft ? leftLanguageCombo : rightLanguageCombo;
        ActionListener refilter = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The language is found by the name shown in the combo; if none matches, the model
                // keeps its language and only the rows are filtered again.
                Language language = Localization.getInstance().findLanguage(String.valueOf(languageCombo.getSelectedItem()));
                if (language != null) {
                    table.getLeftModel().setLanguage(language.getCode());
                }
                // The same filter object is set again on every change, and that is how a new combo
                // choice or search text reaches the table, followed by a repaint.
                table.setRowFilter(rowFilter);
                table.repaint();
            }
        };
        // Runs once now with a null event, which the listener never reads, so the table is
        // filtered and its language set before the user touches anything.
        refilter.actionPerformed(null);
        languageCombo.addActionListener(refilter);
        (table == jxtableLeft ? leftTagCombo : rightTagCombo).addActionListener(refilter);
        (table == jxtableLeft ? leftSearchByCombo : rightSearchByCombo).addActionListener(refilter);
        final ActionListener onType = refilter;
        (table == jxtableLeft ? leftSearchField : rightSearchField).getDocument().addDocumentListener(new DocumentListener() {
            // Every document change, whether typing, deleting or an attribute change, refilters
            // immediately with the text as it now stands.
            public void insertUpdate(DocumentEvent e) {
                onType.actionPerformed(null);
            }

            public void removeUpdate(DocumentEvent e) {
                onType.actionPerformed(null);
            }

            public void changedUpdate(DocumentEvent e) {
                onType.actionPerformed(null);
            }
        });
    }

    public final LanmeTixController getController() {
        return this.controller;
    }

    public final MapTable getLeftTable() {
        return this.jxtableLeft;
    }

    public final MapTable getRightTable() {
        return this.jxtableRight;
    }

    /**
     * The file transfers window, made on first use with its table "trafficTable".
     */
    public final GUITraffic getTrafficWindow() {
        // Created on the first call with this window and reused afterwards, so every caller gets
        // the same window.
        if (this.trafficWindow == null) {
            this.trafficWindow = new GUITraffic(this);
        }
        return this.trafficWindow;
    }

    /**
     * Mode 1 shows the local templates, mode 4 the online ones; the window opens beside the owner.
     */
    public final void setViewMode(StartGUI app, int mode) {
        this.owner = app;
        // Mode 4 selects tab 1, the online templates, and every other mode selects tab 0. Example:
        // mode 1 gives tab 0.
        tabbedPane.setSelectedIndex(mode == 4 ? 1 : 0);
        onShown(app);
    }

    @Override
    public final void onRowSelected(String side, int viewRow, int modelRow) {
        // The model row, not the view row, goes to the controller, because sorting and filtering
        // move rows in the view; the side tells it which table. Once a row is selected, the map
        // info button works.
        this.controller.onTableSelect(side, modelRow);
        mapInfoButton.setEnabled(true);
    }

    /**
     * Shows the map's names in every language it has, its author, version, size and age, and its
     * description in the given language.
     */
    public final void showMapDetails(MapInfo map, String language) {
        Localization translator = Localization.getInstance();
        // One line per language the map has: the language's name when findLanguage knows the code,
        // otherwise the raw code, then the map's name in that language. Example: the codes en and
        // xx give "English: …" and "xx: …".
        StringBuilder names = new StringBuilder();
        for (Object code : map.getLanguages()) {
            Language mapLanguage = translator.findLanguage((String) code);
            names.append(mapLanguage == null ? code : mapLanguage.getName()).append(": ").append(map.getName((String) code)).append("<br>");
        }
        // An age of 99999 days is shown as a dash instead of a number.
        int ageDays = map.getAgeDays();
        // The heading is the name in the requested language, and the closing description is in
        // that language too.
        descriptionPane.setText("<html><h3>" + map.getName(language) + "</h3>" + names
                + "<b>" + translator.translate("Author") + ":</b> " + map.getAuthor() + "<br>"
                + "<b>" + translator.translate("WorldTemplateVersion") + ":</b> " + map.getMapVersion() + "<br>"
                + "<b>" + translator.translate("SizeMb") + ":</b> " + map.getSizeText() + "<br>"
                + "<b>" + translator.translate("AgeInDays") + ":</b> " + (ageDays == 99999 ? "-" : ageDays) + "<br><br>"
                + map.getDescription(language) + "</html>");
        // Moving the caret to 0 scrolls the pane back to the top after its text is replaced.
        descriptionPane.setCaretPosition(0);
    }

    public final void setStatus(String text) {
        statusLabel.setText(text);
    }

    public final void resetStatus() {
        // A single space rather than an empty string keeps the label one line tall, so the layout
        // doesn't jump.
        statusLabel.setText(" ");
    }

    public final void retranslateUi() {
        applyLocale();
    }

    /**
     * Translates the texts and refills the tag and search-by combos in the current language,
     * keeping what was selected in them.
     */
    @Override
    public final void applyLocale() {
        Localization translator = Localization.getInstance();
        // The window title and both tab titles are set directly from their keys.
        setTitle(translator.translate("WorldTemplates"));
        tabbedPane.setTitleAt(0, translator.translate("LocalTemplates"));
        tabbedPane.setTitleAt(1, translator.translate("OnlineTemplates"));
        for (JComboBox combo : new JComboBox[] {leftTagCombo, rightTagCombo}) {
            // The selection is kept by index, and with nothing selected (-1) index 0 is used. This
            // works because the item order is the same in every language: "-" first, then tag ids
            // 0 to count minus one. Example: index 3, tag 2, stays tag 2 after the names are
            // rebuilt. Setting the index fires the combo's action listeners, so once connectFilter
            // has run, a language switch also refilters.
            int selected = Math.max(combo.getSelectedIndex(), 0);
            combo.removeAllItems();
            combo.addItem("-");
            for (int i = 0; i < IconLoader.getTagCount(); i++) {
                // Each tag name is looked up by its id as text and the interface language's code.
                combo.addItem(IconLoader.getTagName(Integer.toString(i), translator.getLanguage().getCode()));
            }
            combo.setSelectedIndex(selected);
        }
        for (JComboBox combo : new JComboBox[] {leftSearchByCombo, rightSearchByCombo}) {
            // The same by-index rule applies: Name 0, Author 1, Id 2 in every language.
            int selected = Math.max(combo.getSelectedIndex(), 0);
            combo.removeAllItems();
            combo.addItem(translator.translate("Name"));
            combo.addItem(translator.translate("Author"));
            combo.addItem(translator.translate("Id"));
            combo.setSelectedIndex(selected);
        }
        for (JLabel label : new JLabel[] {leftLanguageLabel, rightLanguageLabel, leftTagLabel, rightTagLabel, leftSearchLabel, rightSearchLabel}) {
            translator.localize(label);
        }
        translator.localize(startButton);
        translator.localize(downloadButton);
        translator.localize(mapInfoButton);
    }

    @Override
    public final String getIconPath() {
        return "/serverwizard/images/script_go.png";
    }

    /**
     * Starts a game server on the selected local template's world settings.
     */
    private void startButtonActionPerformed(ActionEvent evt) {
        // The selection is cast to EditableMap, the local template type. The server starts in mode
        // 2 with the template's world settings path, and the main window's server wizard window is
        // passed as the last argument.
        EditableMap map = (EditableMap) this.controller.getSelectedFile();
        ServerWizard.startServer(2, map.getWorldSettingsFile().getPath(), this.owner.getServerWizardGUI());
    }

    /**
     * Queues the selected online template, unless fileStatus says it is already local (1) or
     * already among the transfers (2).
     */
    private void downloadButtonActionPerformed(ActionEvent evt) {
        // Any status other than 1 and 2 queues the transfer.
        int status = this.controller.fileStatus(this.controller.getSelectedFile());
        if (status == 1) {
            RowFilter.showMessage("Notice", "MapAlreadyLocal");
        } else if (status == 2) {
            RowFilter.showMessage("Notice", "MapAlreadyQueued");
        } else {
            // The transfers window is shown beside the main window first, then the controller
            // queues a "down" transfer for the selection.
            getTrafficWindow().setViewMode(this.owner);
            this.controller.queueTransfer("down");
        }
    }

    private void mapInfoButtonActionPerformed(ActionEvent evt) {
        this.owner.showWindow(9, 0);
    }

    /**
     * Builds one tab: the language, tag and search rows above the table, and the tab's buttons.
     */
    private JPanel createSide(JLabel languageLabel, JComboBox languageCombo, JLabel tagLabel, JComboBox tagCombo, JLabel searchLabel, JTextField searchField, JComboBox searchByCombo, MapTable table, JComponent buttons) {
        // The table goes into a JScrollPane, which is also where a JTable shows its column header.
        JPanel panel = new JPanel();
        panel.setBackground(new java.awt.Color(178, 196, 211));
        JScrollPane scrollPane = new JScrollPane(table);
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // Automatic container gaps give the panel its margins without explicit gaps.
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the labels form one column and the controls another: the language and tag
        // combos are 200 wide, and the search field is 200 with the 110-wide search-by combo
        // beside it. Below them the table spans the width, preferably 600, and the buttons sit at
        // the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(languageLabel).addComponent(tagLabel).addComponent(searchLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(languageCombo, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addComponent(tagCombo, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(searchByCombo, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))))
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addComponent(buttons, GroupLayout.Alignment.TRAILING));
        // Vertically, three baseline-aligned rows, then the table, preferably 250 high and
        // stretchable, then the buttons.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(languageLabel).addComponent(languageCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tagLabel).addComponent(tagCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(searchLabel).addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(searchByCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttons));
        return panel;
    }

    /**
     * Label and button texts set here are the keys applyLocale translates.
     */
    private void initComponents() {
        tabbedPane = new JTabbedPane();
        leftLanguageLabel = new JLabel("WorldTemplateLanguage");
        rightLanguageLabel = new JLabel("WorldTemplateLanguage");
        leftTagLabel = new JLabel("Tags");
        rightTagLabel = new JLabel("Tags");
        leftSearchLabel = new JLabel("Search");
        rightSearchLabel = new JLabel("Search");
        leftLanguageCombo = new JComboBox();
        rightLanguageCombo = new JComboBox();
        leftTagCombo = new JComboBox();
        rightTagCombo = new JComboBox();
        leftSearchByCombo = new JComboBox();
        rightSearchByCombo = new JComboBox();
        leftSearchField = new JTextField();
        rightSearchField = new JTextField();
        jxtableLeft = new MapTable(this, "jxtableLeft", false);
        jxtableRight = new MapTable(this, "jxtableRight", false);
        startButton = new JButton();
        downloadButton = new JButton();
        mapInfoButton = new JButton();
        descriptionPane = new JEditorPane();
        descriptionScrollPane = new JScrollPane();
        // Starts as a single space, the same text resetStatus sets.
        statusLabel = new JLabel(" ");

        // Closing only hides the window, keeping the controller and the tables' contents.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setBackground(new java.awt.Color(178, 196, 211));
        startButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/tick.png")));
        startButton.setText("StartServerOnTemplate");
        // All three buttons start disabled. In this class only onRowSelected enables one of them,
        // mapInfoButton; start and download are public fields.
        startButton.setEnabled(false);
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });
        downloadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/world_go.png")));
        downloadButton.setText("DownloadTemplate");
        downloadButton.setEnabled(false);
        downloadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                downloadButtonActionPerformed(evt);
            }
        });
        mapInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanmetix/images/information.png")));
        mapInfoButton.setText("MapInfo");
        mapInfoButton.setEnabled(false);
        mapInfoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mapInfoButtonActionPerformed(evt);
            }
        });
        // A transparent panel holds map info and start on the local tab; the online tab gets only
        // the download button, so map info is reachable from the local tab only.
        JPanel localButtons = new JPanel();
        localButtons.setOpaque(false);
        localButtons.add(mapInfoButton);
        localButtons.add(startButton);
        // The local tab is added first, so local is index 0 and online is index 1, as setViewMode
        // assumes; the tab titles are keys that applyLocale replaces.
        tabbedPane.addTab("LocalTemplates", createSide(leftLanguageLabel, leftLanguageCombo, leftTagLabel, leftTagCombo, leftSearchLabel, leftSearchField, leftSearchByCombo, jxtableLeft, localButtons));
        tabbedPane.addTab("OnlineTemplates", createSide(rightLanguageLabel, rightLanguageCombo, rightTagLabel, rightTagCombo, rightSearchLabel, rightSearchField, rightSearchByCombo, jxtableRight, downloadButton));
        descriptionPane.setEditable(false);
        // The HTML content type makes the markup from showMapDetails render instead of showing as
        // plain text.
        descriptionPane.setContentType("text/html");
        descriptionScrollPane.setViewportView(descriptionPane);
        // The status line uses plain 10-point Tahoma.
        statusLabel.setFont(new java.awt.Font("Tahoma", 0, 10));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        // Tabs, description and status line share one column; the tabs prefer 640 wide, and the
        // tabs and status line stretch with the window.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                .addComponent(descriptionScrollPane)
                .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // From top to bottom: the tabs, preferably 380 high and stretchable, the description at a
        // fixed 150, then the status line.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionScrollPane, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addComponent(statusLabel));
        pack();
    }

    // Variables declaration
    private JTabbedPane tabbedPane;
    /**
     * The left table holds the local templates and the right table the online ones.
     */
    private MapTable jxtableLeft;
    private MapTable jxtableRight;
    private JLabel leftLanguageLabel;
    private JLabel rightLanguageLabel;
    private JLabel leftTagLabel;
    private JLabel rightTagLabel;
    private JLabel leftSearchLabel;
    private JLabel rightSearchLabel;
    /**
     * Language names; the selected one picks the language of the names shown and hides maps
     * without it.
     */
    public JComboBox leftLanguageCombo;
    public JComboBox rightLanguageCombo;
    /**
     * "-" first, then the tag names, so index n stands for tag id n - 1.
     */
    public JComboBox leftTagCombo;
    public JComboBox rightTagCombo;
    /**
     * Name, author, id: what the search field is matched against.
     */
    public JComboBox leftSearchByCombo;
    public JComboBox rightSearchByCombo;
    public JTextField leftSearchField;
    public JTextField rightSearchField;
    public JButton startButton;
    public JButton downloadButton;
    private JButton mapInfoButton;
    public JEditorPane descriptionPane;
    private JScrollPane descriptionScrollPane;
    private JLabel statusLabel;
    // End of variables declaration
}
