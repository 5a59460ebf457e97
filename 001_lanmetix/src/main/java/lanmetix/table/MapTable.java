/*
 * A SwingX table that shows one side's list of maps. The constructor picks either a MapTableModel
 * or a FileTableModel as the displayed model. Both are always created, but the name lookups,
 * removal and selected-map access always read the MapTableModel. Selection is limited to a single
 * row, and once it settles the row is reported to the MapSelectionHandler together with the side
 * string. That same side string decides isLeftTable and isRightTable. Rows are painted with
 * alternating backgrounds.
 */
package lanmetix.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;

import lanmetix.maps.MapInfo;
import lanmetix.lanmetix.GUI.MapSelectionHandler;

public final class MapTable extends JXTable {

    private MapTableModel leftModel = new MapTableModel();
    private FileTableModel rightModel = new FileTableModel();
    private MapSelectionHandler selectionHandler;
    /**
     * This value is handed to the handler on selection. isLeftTable and isRightTable compare it
     * with "jxtableLeft" and "jxtableRight", so any other value makes both return false.
     */
    private String side;

    public MapTable(MapSelectionHandler handler, String side, boolean isRightTable) {
        this.side = side;
        this.selectionHandler = handler;
        if (isRightTable) {
            this.setModel(this.rightModel);
        } else {
            this.setModel(this.leftModel);
        }
        // Rows are made 15 pixels taller than the default height before the font is set.
        this.setRowHeight(this.getRowHeight() + 15);
        this.setFont(new Font("Arial", 0, 12));
        this.setEditable(false);
        this.setRowSelectionAllowed(true);
        this.setColumnSelectionAllowed(false);
        // With single selection, getSelectedRow always names the only selected row.
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Scans the left model's list in list order, comparing unique ids, and selects the first
     * match's row in the view, which sorting and filtering may have moved. It returns false when
     * nothing matches or when any exception is caught and printed, as for a filtered-out map.
     */
    public final boolean selectRowByName(String rowName) {
        try {
            List maps = this.leftModel.getMaps();
            int i;
            for (i = 0; i < maps.size(); ++i) {
                if (((MapInfo) maps.get(i)).getUniqueId().equals(rowName)) {
                    this.setRowSelectionInterval(this.convertRowIndexToView(i), this.convertRowIndexToView(i));
                    return true;
                }
            }

            return false;
        } catch (Exception ex) {
            System.out.println("Error selecting row: " + ex);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The view row is converted to a model index before the lookup, so sorting or filtering in the
     * view still returns the map under the cursor. With no selection the row is -1, the lookup
     * throws, and the method returns null.
     */
    public final MapInfo getSelectedMap() {
        try {
            int row = this.getSelectedRow();
            row = this.convertRowIndexToModel(row);
            return this.leftModel.getMap(row);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * If several maps share the id, the last match is the one removed. The map is taken directly
     * out of the model's backing list, and the table is told which row went.
     */
    public final boolean removeMapByName(String name) {
        MapInfo selMap = null;
        Iterator iterator = this.leftModel.getMaps().iterator();

        while (iterator.hasNext()) {
            MapInfo m = (MapInfo) iterator.next();
            if (m.getUniqueId().equals(name)) {
                selMap = m;
            }
        }

        if (selMap == null) {
            return false;
        } else {
            int row = this.leftModel.getMaps().indexOf(selMap);
            this.leftModel.getMaps().remove(row);
            this.leftModel.fireTableRowsDeleted(row, row);
            return true;
        }
    }

    /**
     * The row here is a model index, not a view row.
     */
    public final MapInfo getLeftMapAt(int row) {
        return this.leftModel.getMap(row);
    }

    public final MapInfo getRightMapAt(int row) {
        return this.rightModel.getRow(row);
    }

    public final MapTableModel getLeftModel() {
        return this.leftModel;
    }

    public final FileTableModel getRightModel() {
        return this.rightModel;
    }

    @Override
    public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        // Selected rows take the selection colour and lose the cell border. Unselected rows
        // alternate between two colours by view row parity.
        Component c = super.prepareRenderer(renderer, row, column);
        if (this.isRowSelected(row)) {
            c.setBackground(this.getSelectionBackground());
            JComponent jc = (JComponent) c;
            jc.setBorder(BorderFactory.createEmptyBorder());
        } else if (row % 2 == 0) {
            c.setBackground(new Color(197, 216, 232));
        } else {
            c.setBackground(new Color(242, 242, 242));
        }

        return c;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        // A row is reported only once the selection has stopped adjusting and some row is
        // selected. Anything the handler throws is swallowed.
        if (!e.getValueIsAdjusting() && this.getSelectedRowCount() != 0) {
            if (e.getSource() == this.getSelectionModel() && this.getRowSelectionAllowed()) {
                try {
                    // The handler receives the side together with both the view row and the model
                    // row.
                    this.selectionHandler.onRowSelected(this.side, this.getSelectedRow(), this.convertRowIndexToModel(this.getSelectedRow()));
                } catch (Exception ex) {
                    ;
                }
            }

        }
    }

    public final boolean isLeftTable() {
        return this.side.equals("jxtableLeft");
    }

    public final boolean isRightTable() {
        return this.side.equals("jxtableRight");
    }
}
