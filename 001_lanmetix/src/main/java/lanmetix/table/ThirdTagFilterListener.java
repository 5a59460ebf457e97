package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.maps.MapInfo;

/**
 * Reads tag index 2 of the selected map and selects that number plus one in the right tag combo
 * for read-only maps, or in the left one otherwise. A non-numeric tag throws.
 */
final class ThirdTagFilterListener implements ActionListener {

	private TablePopupListener popup;

	ThirdTagFilterListener(TablePopupListener popupListener) {
		this.popup = popupListener;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MapInfo map = this.popup.table.getSelectedMap();
		String tag = map.getTag(2);
		if (map.isReadOnly()) {
			this.popup.mainWindow.rightTagCombo.setSelectedIndex(Integer.parseInt(tag) + 1);
		} else {
			this.popup.mainWindow.leftTagCombo.setSelectedIndex(Integer.parseInt(tag) + 1);
		}

	}
}
