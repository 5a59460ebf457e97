/*
 * Draws the update window's version entries: the version and build in bold, the bracketed note
 * after them in grey.
 */
package launcher.GUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class VersionComboBoxRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String text = String.valueOf(value);
        int note = text.indexOf(" (");
        if (value != null && note > 0) {
            value = "<html><b>" + text.substring(0, note) + "</b> <font color=gray>" + text.substring(note + 1) + "</font></html>";
        }
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
