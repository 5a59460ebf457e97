/*
 * Renders each list element as the JCheckBox object itself, so the box a user sees is the same one
 * the mouse adapter toggles.
 */
package launcher.GUI;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public final class CheckBoxListCellRenderer implements ListCellRenderer {
    protected CheckBoxListCellRenderer(CheckBoxList checkboxlist) {
        checkBoxList = checkboxlist;
    }

    // renders each entry as its own checkbox, styled like the list
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The list's selection and focus flags are ignored, so selected rows look like any other
        // row; colours, enabled state and font are copied from the list on every paint.
        JCheckBox checkbox = (JCheckBox) value;
        checkbox.setBackground(checkBoxList.getBackground());
        checkbox.setForeground(checkBoxList.getForeground());
        checkbox.setEnabled(checkBoxList.isEnabled());
        checkbox.setFont(checkBoxList.getFont());
        checkbox.setFocusPainted(false);
        checkbox.setBorderPainted(true);
        checkbox.setOpaque(true);
        return checkbox;
    }
    private CheckBoxList checkBoxList;
}
