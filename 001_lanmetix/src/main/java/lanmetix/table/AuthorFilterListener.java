package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.maps.MapInfo;

/**
 * Puts the selected map's author into the search field on the table's own side and sets that
 * side's search-by combo to index 1. A table whose side string is neither left nor right does
 * nothing.
 */
final class AuthorFilterListener implements ActionListener {
	private TablePopupListener popup;

	AuthorFilterListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      if(this.popup.table.isLeftTable()) {
         MapInfo leftMap = this.popup.table.getSelectedMap();
         this.popup.mainWindow.leftSearchField.setText(leftMap.getAuthor());
         this.popup.mainWindow.leftSearchByCombo.setSelectedIndex(1);
      } else if(this.popup.table.isRightTable()) {
         MapInfo rightMap = this.popup.table.getSelectedMap();
         this.popup.mainWindow.rightSearchField.setText(rightMap.getAuthor());
         this.popup.mainWindow.rightSearchByCombo.setSelectedIndex(1);
      }

   }
}
