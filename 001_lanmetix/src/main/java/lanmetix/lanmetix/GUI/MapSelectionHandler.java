/*
 * A translated window that map tables report their selection to: MapTable calls onRowSelected
 * with its side ("jxtableLeft", "jxtableRight" or "trafficTable"), the selected view row and the
 * same row in the model. Windows that show no table keep the default, which ignores it.
 */
package lanmetix.lanmetix.GUI;

import veltavel.global.gui.BaseFrame;

public abstract class MapSelectionHandler extends BaseFrame {

    public void onRowSelected(String side, int viewRow, int modelRow) {
    }
}
