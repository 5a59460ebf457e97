package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.maps.EditableMap;
import veltavel.global.util.EduUtils;

/**
 * On the left table, opens the material directory of the selected map, cast to EditableMap. On the
 * right table it only prints a console line. The item is offered only for maps that are not
 * read-only.
 */
final class MaterialsListener implements ActionListener {
	private TablePopupListener popup;

	MaterialsListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      if(this.popup.table.isLeftTable()) {
         EditableMap map = (EditableMap)this.popup.table.getSelectedMap();
         String materialDir = map.getMaterialDir().toString();
         EduUtils.openFolder(materialDir);
      } else if(this.popup.table.isRightTable()) {
         System.out.println("Server material showing not yet implemented...");
      }

   }
}
