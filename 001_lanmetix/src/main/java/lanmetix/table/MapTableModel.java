/*
 * A read-only table model over a list of MapInfo rows whose columns are identified by localized
 * header strings. Each cell is resolved by comparing its column's header with the localized
 * strings "Name", "Tags", "AgeInDays" and "Author", so headers must be built with the same
 * localization in effect. setColumns replaces the headers and empties the rows. When there are no
 * rows, showNoMapsMessage swaps in a single column carrying the "no maps" text. The language field
 * chooses which name of each map is shown.
 */
package lanmetix.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

import lanmetix.maps.MapInfo;
import veltavel.global.lang.Localization;

public final class MapTableModel extends AbstractTableModel {

    /**
     * getMaps hands this list to callers without copying it, and MapTable removes entries from it
     * directly.
     */
    private List maps;
    private List columns;
    /**
     * This is the language code passed to MapInfo.getName for the Name column.
     */
    private String language = "en";

    public MapTableModel() {
        this.maps = new ArrayList();
        this.columns = new ArrayList();
    }

    public final void setLanguage(String lang) {
        this.language = lang;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void addMap(MapInfo map) {
        this.maps.add(map);
        this.fireTableRowsInserted(this.maps.size() - 1, this.maps.size() - 1);
    }

    protected final MapInfo getMap(int row) {
        return (MapInfo) this.maps.get(row);
    }

    public final List getMaps() {
        return this.maps;
    }

    @Override
    public final int getColumnCount() {
        return this.columns.size();
    }

    @Override
    public final int getRowCount() {
        return this.maps.size();
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        // The class is taken from the value in row 0. A CompositeIcon cell is reported as Icon so
        // the table picks its icon renderer. With no rows, getValueAt returns "", so the column
        // class is String.
        return this.getValueAt(0, columnIndex).getClass().equals(CompositeIcon.class) ? Icon.class : this.getValueAt(0, columnIndex).getClass();
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return (String) this.columns.get(columnIndex);
    }

    @Override
    public final Object getValueAt(int row, int column) {
        // Out-of-range cells return "" instead of throwing, and getColumnClass relies on this when
        // the table is empty.
        if (column >= this.columns.size()) {
            return "";
        } else if (row >= this.maps.size()) {
            return "";
        } else if (((String) this.columns.get(column)).equals(Localization.getInstance().translate("Name"))) {
            return ((MapInfo) this.maps.get(row)).getName(this.language);
        } else if (((String) this.columns.get(column)).equals(Localization.getInstance().translate("Tags"))) {
            return ((MapInfo) this.maps.get(row)).getTagIcons();
        } else if (((String) this.columns.get(column)).equals(Localization.getInstance().translate("AgeInDays"))) {
            MapInfo map = (MapInfo) this.maps.get(row);
            int mapAgeDays = map.getAgeDays();
            // 99999 is shown as "-" instead of a number of days
            return mapAgeDays == 99999 ? "-" : mapAgeDays;
        } else {
            // A header that matches none of the known localized names shows as an empty cell.
            return ((String) this.columns.get(column)).equals(Localization.getInstance().translate("Author")) ? ((MapInfo) this.maps.get(row)).getAuthor() : "";
        }
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Writes are ignored, which matches isCellEditable always returning false.
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * A delete event is fired only when there were rows to remove.
     */
    public final void clearMaps() {
        if (!this.maps.isEmpty()) {
            int oldSize = this.maps.size();
            this.maps.clear();
            this.fireTableRowsDeleted(0, oldSize - 1);
        }
    }

    /**
     * Copies the headers in order and also empties the map list, then tells the table, so that
     * its row sorter counts from zero again when maps are added.
     */
    public final void setColumns(ArrayList headers) {
        this.columns.clear();
        this.maps.clear();
        Iterator iterator = headers.iterator();

        while (iterator.hasNext()) {
            String header = (String) iterator.next();
            this.columns.add(header);
        }

        this.fireTableStructureChanged();
    }

    /**
     * The columns are replaced only when there are no maps. The structure-changed event is fired
     * in every case, so the view always reloads its headers.
     */
    public final void showNoMapsMessage() {
        if (this.maps.isEmpty()) {
            if (!this.columns.isEmpty()) {
                this.columns.clear();
            }

            if (!this.maps.isEmpty()) {
                this.maps.clear();
            }

            ArrayList noMapsColumns = new ArrayList();
            noMapsColumns.add(Localization.getInstance().translate("NoMapsFound"));
            this.setColumns(noMapsColumns);
        }

        this.fireTableStructureChanged();
    }
}
