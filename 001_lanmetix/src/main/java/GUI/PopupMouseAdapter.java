/*
 * Shows a popup menu when a mouse release is the platform's popup trigger or a right-button
 * release (where the trigger comes on press), placing it 70 pixels
 * above the pointer, so a release at (200, 300) puts it at (200, 230). The tray icon's events
 * carry screen coordinates. The server tool's frame is the menu's invoker, so a click outside the
 * menu closes it.
 */
package GUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class PopupMouseAdapter extends MouseAdapter {
    private JPopupMenu popupMenu;
    private StartGUI gui;

    PopupMouseAdapter(StartGUI gui, JPopupMenu menu) {
        this.popupMenu = menu;
        this.gui = gui;
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger() || SwingUtilities.isRightMouseButton(event)) {
            this.popupMenu.setLocation(event.getX(), event.getY() - 70);
            this.popupMenu.setInvoker(this.gui);
            this.popupMenu.setVisible(true);
        }

    }
}
