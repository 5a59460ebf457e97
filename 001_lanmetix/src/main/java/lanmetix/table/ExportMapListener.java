package lanmetix.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import lanmetix.maps.EditableMap;
import veltavel.global.util.EduUtils;

/**
 * Zips the selected left-table map's directory into the export directory from settings, creating
 * that directory first if it is missing, and then opens the folder. Any failure is printed and
 * ends the export.
 */
final class ExportMapListener implements ActionListener {
	private TablePopupListener popup;

	ExportMapListener(TablePopupListener popupListener) {
      this.popup = popupListener;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      if(this.popup.table.isLeftTable()) {
         try {
            EditableMap map = (EditableMap)this.popup.table.getSelectedMap();
            File mapDir = new File(map.getMapDir().toString());
            File exportDir = new File(this.popup.settings.exportDir);
            if(!exportDir.exists()) {
               exportDir.mkdirs();
            }

            EduUtils.createDirectory(exportDir.getAbsolutePath());
            // The file name is the map's unique id plus ".zip". For example, id "abc" gives
            // exportDir/abc.zip.
            File zipFile = new File(exportDir + File.separator +  map.getUniqueId() + ".zip");
            EduUtils.zip(mapDir, zipFile);
            EduUtils.openFolder(exportDir.getAbsolutePath());
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   }
}
