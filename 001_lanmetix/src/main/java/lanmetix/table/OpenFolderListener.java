package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.maps.EditableMap;
import veltavel.global.util.EduUtils;

/**
 * Only on the left table: casts the selected map to EditableMap and opens its map directory with
 * EduUtils.openFolder. A left-table map of another type would throw ClassCastException.
 */
final class OpenFolderListener implements ActionListener {
	private TablePopupListener popup;

	OpenFolderListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      if(this.popup.table.isLeftTable()) {
         EditableMap map = (EditableMap)this.popup.table.getSelectedMap();
         String mapDir = map.getMapDir().toString();
         EduUtils.openFolder(mapDir);
      }

   }
}
