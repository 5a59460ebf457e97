/*
 * Makes a world template from a saved world for GUICreateWorldTemplate's create button, away from
 * the event thread: it copies the chosen save into the local worlds folder under a new id, writes
 * the window's details, tags, screenshots and staged material through EditableMap and the
 * window's own methods, and then lets the window show the new template in the map window.
 */
package lanmetix.workers;

import java.awt.EventQueue;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import lanmetix.lanmetix.GUI.GUICreateWorldTemplate;
import lanmetix.maps.EditableMap;
import lanmetix.maps.MapInfo;
import lanmetix.settings.Account;
import lanmetix.settings.ServerSettings;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.Version;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

public class WorkerThread extends Thread {
    private GUICreateWorldTemplate gui;

    public WorkerThread(GUICreateWorldTemplate gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        Object save = gui.savedWorldCombo.getSelectedItem();
        // A template needs a save to come from and at least one tag to be found by
        if (save == null || !gui.hasTagSelected()) {
            RowFilter.showMessage("Notice", save == null ? "NoSavedWorldChosen" : "NoTagChosen");
            return;
        }
        EventQueue.invokeLater(() -> gui.showLoading());
        String id = MapInfo.generateId();
        File dir = new File(ServerSettings.getInstance().localWorldsDir, id);
        EduUtils.copyDirectory(new File(ServerSettings.getInstance().savedWorldsDir, save.toString()).getPath(), dir.getPath());
        // Not loaded, so a save's old template details and tags are written over, not kept
        EditableMap map = new EditableMap(dir);
        String language = Localization.getInstance().findLanguage(gui.languageCombo.getSelectedItem().toString()).getCode();
        String username = Account.getInstance().getName() == null ? "" : Account.getInstance().getName();
        map.setDetails(gui.authorField.getText().trim(), username, gui.nameField.getText(), language, gui.descriptionArea.getText(),
                gui.versionField.getText().trim(), Version.getFormattedVersion(), gui.screenshotCount,
                new SimpleDateFormat("MM/dd/yyyy").format(new Date()), "");
        map.saveMapInfo();
        int[] tags = gui.getTagIndexes();
        String[] tagIds = new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            tagIds[i] = tags[i] == -1 ? "" : Integer.toString(tags[i]);
        }
        map.saveTags(tagIds);
        gui.saveScreenshots(map);
        GUICreateWorldTemplate.exportWorld(map);
        EventQueue.invokeLater(() -> {
            gui.hideLoading();
            gui.importWorld(id);
        });
    }
}
