package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.maps.MapInfo;

/**
 * Opens the selected map's world info URL. The menu item is added only when hasWorldInfoUrl is
 * true.
 */
final class DetailedInfoListener implements ActionListener {
	private TablePopupListener popup;

	DetailedInfoListener(TablePopupListener popupListener) {
		this.popup = popupListener;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MapInfo map = this.popup.table.getSelectedMap();
		map.openWorldInfoUrl();
	}
}
