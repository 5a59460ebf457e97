package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.settings.Account;

/**
 * Uploads from the left table. If Account reports incomplete, the login window opens instead
 * (window 6, with 1 as its target). Otherwise the traffic window opens and the controller queues
 * its selected local map as an upload.
 */
final class ShareMapListener implements ActionListener {
	private TablePopupListener popup;


	ShareMapListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
	   if(this.popup.table.isLeftTable()) {
		   if(Account.getInstance().isIncomplete()) {
			   this.popup.mainWindow.owner.showWindow(6, 1);
		   } else {
			   this.popup.mainWindow.getTrafficWindow().setViewMode(this.popup.mainWindow.owner);
			   this.popup.mainWindow.getController().queueTransfer("up");
		   }
	   }

   }
}
