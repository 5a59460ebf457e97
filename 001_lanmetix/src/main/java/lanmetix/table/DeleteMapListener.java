package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import lanmetix.net.MapDeleteThread;
import lanmetix.maps.EditableMap;
import veltavel.global.util.EduUtils;

/**
 * Asks for a yes/no confirmation before deleting the selected map. On the left table the map
 * directory is deleted through EduUtils, the description pane is cleared, and local maps are
 * refreshed.
 */
final class DeleteMapListener implements ActionListener {
	private TablePopupListener popup;

	DeleteMapListener(TablePopupListener popupListener) {
		this.popup = popupListener;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		EditableMap map;
		if (this.popup.table.isLeftTable()) {
			map = (EditableMap) this.popup.table.getSelectedMap();
			if (JOptionPane.showConfirmDialog(this.popup.mainWindow, "Are you sure you want to " + "delete this map?",
					"Confirm map delete operation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				String mapDir = map.getMapDir().toString();
				EduUtils.deleteDirectory(mapDir);
				this.popup.mainWindow.descriptionPane.setText("");
				this.popup.mainWindow.getController().refreshLocalTable();
			}
		} else {
			if (this.popup.table.isRightTable() && JOptionPane.showConfirmDialog(this.popup.mainWindow,
					"Are you sure you want to " + "delete this map?", "Confirm map delete operation",
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// A server-side delete runs on its own MapDeleteThread with the map's unique id,
				// the table and the controller, keeping it off the event thread.
				MapDeleteThread deleteThread = new MapDeleteThread(this.popup.table.getSelectedMap().getUniqueId(),
						this.popup.table, this.popup.mainWindow.getController());
				deleteThread.start();
			}
		}

	}
}
