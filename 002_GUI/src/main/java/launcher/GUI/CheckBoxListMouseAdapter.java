/*
 * Toggles the checkbox under the pointer whenever the mouse is pressed on a CheckBoxList, then
 * repaints so the new state shows.
 */
package launcher.GUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

final class CheckBoxListMouseAdapter extends MouseAdapter {

    CheckBoxListMouseAdapter(CheckBoxList checklist) {
        checkBoxList = checklist;
    }

    // mouse was pressed: toggles the checkbox under the pointer
    public final void mousePressed(MouseEvent evt) {

        
        // locationToIndex returns the nearest cell, so a press below the last row toggles the last
        // box; -1 comes back only when the list is empty.
        int index = checkBoxList.locationToIndex(evt.getPoint());
        if (index != -1) {
            JCheckBox checkbox = (JCheckBox) checkBoxList.getModel().getElementAt(index);
            checkbox.setSelected(!checkbox.isSelected());
            checkBoxList.repaint();
        }
    }

    private CheckBoxList checkBoxList;
}
