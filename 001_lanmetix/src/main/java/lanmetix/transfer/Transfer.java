/*
 * One queued map transfer, run on its own thread once LanmeTixController.advanceQueue starts it.
 * Downloads count their status from 100 and uploads from 200; 103 and 203 mean finished, whether
 * the transfer worked or not, and finishing hands the queue on to the next transfer. Progress is
 * shown in the transfers window and in the map window's status line, a failure also in a message.
 */
package lanmetix.transfer;

import javax.swing.SwingUtilities;

import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.maps.MapInfo;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.lang.Localization;

public abstract class Transfer extends Thread {
    private volatile int status;
    private String lastText;
    protected final MapInfo map;
    protected final GUILanmeTix gui;
    protected final String language;

    protected Transfer(int status, MapInfo map, GUILanmeTix gui, String language) {
        this.status = status;
        this.map = map;
        this.gui = gui;
        this.language = language;
        gui.getController().addToTable(map);
        gui.getController().initTrafficTable();
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Shows the status text; the same text again is not shown twice.
     */
    protected final void report(int newStatus, final String text) {
        if (newStatus == this.status && text.equals(this.lastText)) {
            return;
        }
        this.status = newStatus;
        this.lastText = text;
        final String name = this.map.getName(this.language);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gui.getTrafficWindow().setTransferName(name);
                gui.getTrafficWindow().setTransferStatus(text);
                gui.setStatus(name + ": " + text);
            }
        });
    }

    /**
     * Sets the finished status and lets the controller start the next queued transfer.
     */
    protected final void finish(int finishedStatus, String text) {
        report(finishedStatus, text);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gui.getController().advanceQueue();
            }
        });
    }

    /**
     * Finishes with the failure's text, which is also shown to the user in a message.
     */
    protected final void fail(int finishedStatus, Exception e) {
        final String text = Localization.getInstance().translate("TransferFailed") + " " + e.getMessage();
        finish(finishedStatus, text);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                RowFilter.showMessage("Error", text);
            }
        });
    }
}
