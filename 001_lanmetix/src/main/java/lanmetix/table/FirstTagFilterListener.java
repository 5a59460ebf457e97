package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.maps.MapInfo;

/**
 * Filters by the selected map's first tag. The tag string is parsed as an integer and one is added
 * to get the tag combo index: the right combo is used for read-only maps, the left otherwise. For
 * example, tag "3" selects index 4, and a non-numeric tag throws NumberFormatException.
 */
final class FirstTagFilterListener implements ActionListener {
	private TablePopupListener popup;

	FirstTagFilterListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MapInfo map = this.popup.table.getSelectedMap();
      String tag = map.getTag(0);
      if(map.isReadOnly()) {
    	  this.popup.mainWindow.rightTagCombo.setSelectedIndex(Integer.parseInt(tag) + 1);
      } else {
    	  this.popup.mainWindow.leftTagCombo.setSelectedIndex(Integer.parseInt(tag) + 1);
      }

   }
}
