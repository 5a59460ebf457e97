package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.maps.MapInfo;

/**
 * Same as the first-tag filter but reads tag index 1. Its integer value plus one becomes the combo
 * index, on the right combo for read-only maps and on the left otherwise.
 */
final class SecondTagFilterListener implements ActionListener {

	private TablePopupListener popup;

	SecondTagFilterListener(TablePopupListener popupListener) {
		this.popup = popupListener;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MapInfo map = this.popup.table.getSelectedMap();
		String tag = map.getTag(1);
		if (map.isReadOnly()) {
			this.popup.mainWindow.rightTagCombo.setSelectedIndex(Integer.parseInt(tag) + 1);
		} else {
			this.popup.mainWindow.leftTagCombo.setSelectedIndex(Integer.parseInt(tag) + 1);
		}

	}
}
