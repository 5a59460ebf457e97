/*
 * The file transfers window: the transfer running now, with its name and status, the queued
 * transfers in a MapTable named "trafficTable" (name, type and size, filled by the
 * LanmeTixController), and the details of the queued transfer selected there.
 */
package lanmetix.lanmetix.GUI;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import GUI.StartGUI;
import lanmetix.maps.MapInfo;
import lanmetix.table.MapTable;
import veltavel.global.gui.BaseFrame;
import veltavel.global.lang.Localization;

/**
 * The controller fills and reads the queue table through getTrafficTable and updates the current
 * transfer through the two setters.
 */
public class GUITraffic extends BaseFrame {

    /**
     * The table reports its selection to the map window, which hands it to the controller.
     */
    public GUITraffic(GUILanmeTix mapWindow) {
        // The table must exist before initComponents, which wraps it in a scroll pane. Creating it
        // afterwards would leave that pane around a null view.
        trafficTable = new MapTable(mapWindow, "trafficTable", true);
        initComponents();
    }

    public final MapTable getTrafficTable() {
        return this.trafficTable;
    }

    public final void setViewMode(StartGUI owner) {
        // Shows the window beside owner; no other state is stored here.
        onShown(owner);
    }

    public final void showTransferDetails(MapInfo map) {
        Localization translator = Localization.getInstance();
        // A read-only map is labeled Download and any other map Upload; name, size and author
        // follow as HTML.
        detailsPane.setText("<html><b>" + map.getName(translator.getLanguage().getCode()) + "</b><br>"
                + translator.translate(map.isReadOnly() ? "Download" : "Upload") + "<br>"
                + translator.translate("SizeMb") + ": " + map.getSizeText() + "<br>"
                + translator.translate("Author") + ": " + map.getAuthor() + "</html>");
    }

    public final void setTransferName(String name) {
        // The label keeps whatever text was last set until the next call.
        transferNameLabel.setText(name);
    }

    public final void setTransferStatus(String status) {
        transferStatusLabel.setText(status);
    }

    public final void retranslateUi() {
        applyLocale();
    }

    @Override
    public final void applyLocale() {
        // Only the title and the two headings are translated; the name, status and details keep
        // the text they were given.
        setTitle(Localization.getInstance().translate("FileTransfer"));
        Localization.getInstance().localize(currentLabel);
        Localization.getInstance().localize(queuedLabel);
    }

    @Override
    public final String getIconPath() {
        return "/lanmetix/images/arrow_refresh.png";
    }

    private void initComponents() {
        currentLabel = new JLabel("CurrentTransfer");
        // A single space keeps the empty labels at full height, so the layout does not jump when
        // text arrives.
        transferNameLabel = new JLabel(" ");
        transferStatusLabel = new JLabel(" ");
        queuedLabel = new JLabel("QueuedTransfers");
        tableScrollPane = new JScrollPane(trafficTable);
        detailsPane = new JEditorPane();
        detailsScrollPane = new JScrollPane(detailsPane);

        // Hiding rather than disposing keeps the table and its queue for the next showing.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setBackground(new java.awt.Color(178, 196, 211));
        currentLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        queuedLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        detailsPane.setEditable(false);
        detailsPane.setContentType("text/html");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(currentLabel)
                .addComponent(transferNameLabel)
                .addComponent(transferStatusLabel)
                .addComponent(queuedLabel)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                .addComponent(detailsScrollPane));
        // The table takes any extra height, while the details pane stays fixed at 90 pixels.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(currentLabel)
                .addComponent(transferNameLabel)
                .addComponent(transferStatusLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(queuedLabel)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsScrollPane, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE));
        pack();
    }

    // Variables declaration
    private MapTable trafficTable;
    private JLabel currentLabel;
    private JLabel transferNameLabel;
    private JLabel transferStatusLabel;
    private JLabel queuedLabel;
    private JScrollPane tableScrollPane;
    private JEditorPane detailsPane;
    private JScrollPane detailsScrollPane;
    // End of variables declaration
}
