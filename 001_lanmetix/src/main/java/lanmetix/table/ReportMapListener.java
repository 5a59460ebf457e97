package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lanmetix.lanmetix.GUI.GUIReportMap;
import lanmetix.maps.MapInfo;

/**
 * Builds a new GUIReportMap, shows the selected map in it using the left model's language, and
 * makes it visible. TablePopupListener registers it on the online table's report item.
 */
final class ReportMapListener implements ActionListener {
	private TablePopupListener popup;

	ReportMapListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MapInfo map = this.popup.table.getSelectedMap();
      GUIReportMap report;
      (report = new GUIReportMap()).setOptions(report.getOptions());
      report.showMap(map, this.popup.table.getLeftModel().getLanguage());
      report.setVisible(true);
   }
}
