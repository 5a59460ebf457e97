/*
 * Shows a popup menu when a mouse release is the platform's popup trigger or a right-button
 * release (where the trigger comes on press), placing it 70 pixels
 * above the pointer, so a release at (200, 300) puts it at (200, 230).
 */
package GUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class PopupMouseAdapter extends MouseAdapter {
    private JPopupMenu popupMenu;

    PopupMouseAdapter(StartGUI gui, JPopupMenu menu) {
        this.popupMenu = menu;
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger() || SwingUtilities.isRightMouseButton(event)) {
            this.popupMenu.setLocation(event.getX(), event.getY() - 70);
            this.popupMenu.setInvoker(this.popupMenu);
            this.popupMenu.setVisible(true);
        }

    }
}
