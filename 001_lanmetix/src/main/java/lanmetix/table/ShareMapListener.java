package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.settings.MapSelection;

/**
 * Uploads from the left table. If MapSelection reports incomplete, message 6, 1 is shown instead.
 * Otherwise the controller gets its selected local map and the direction "up", the traffic window
 * opens, and only then does startTransfer run, so the transfer sees both settings.
 */
final class ShareMapListener implements ActionListener {
	private TablePopupListener popup;


	ShareMapListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
	   if(this.popup.table.isLeftTable()) {
		   if(MapSelection.getInstance().isIncomplete()) {
			   this.popup.mainWindow.messagePanel.showMessage(6, 1);
		   } else {
			   this.popup.mainWindow.getController().setTransferMap(this.popup.mainWindow.getController().getSelectedLocalMap());
			   this.popup.mainWindow.getController().setTransferDirection("up");
			   this.popup.mainWindow.getTrafficWindow().open(this.popup.mainWindow, this.popup.mainWindow.getController());
			   this.popup.mainWindow.getController().startTransfer();
		   }
	   }

   }
}
