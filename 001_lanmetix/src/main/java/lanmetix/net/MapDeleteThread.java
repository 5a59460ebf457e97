/*
 * Deletes one of the signed-in user's maps from the map library, then takes it out of the online
 * table. A refusal is shown through LanmeTixController.logOff.
 */
package lanmetix.net;

import javax.swing.SwingUtilities;

import lanmetix.lanmetix.LanmeTixController;
import lanmetix.settings.Account;
import lanmetix.settings.ServerSettings;
import lanmetix.table.MapTable;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.util.EduUtils;

/**
 * Sends the delete request away from the event thread and hands its one-line answer back to it,
 * where the answer picks one outcome: "OK" removes the map from the given table, clears the
 * description pane and refreshes the online table; an answer starting "ERROR " goes to the
 * controller's log-off; anything else is shown as an error message.
 */
public class MapDeleteThread extends Thread {
    private String id;
    private MapTable table;
    private LanmeTixController controller;

    public MapDeleteThread(String id, MapTable table, LanmeTixController controller) {
        this.id = id;
        this.table = table;
        this.controller = controller;
    }

    @Override
    public void run() {
        String result;
        try {
            result = EduUtils.postForm(ServerSettings.getInstance().deleteUrl, "user", Account.getInstance().getName(),
                    "password", Account.getInstance().getPassword(), "id", this.id);
        } catch (Exception e) {
            // A failed request's exception text becomes the answer, so it lands in the error
            // message branch.
            result = e.toString();
        }
        final String answer = result;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (answer.equals("OK")) {
                    table.removeMapByName(id);
                    controller.gui.descriptionPane.setText("");
                    controller.refreshRemoteTable();
                } else if (answer.startsWith("ERROR ")) {
                    // Drops the six-character "ERROR " prefix, so "ERROR bad password" passes on
                    // "bad password".
                    controller.logOff(answer.substring(6));
                } else {
                    RowFilter.showMessage("Error", answer);
                }
            }
        });
    }
}
