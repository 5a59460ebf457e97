/*
 * JList whose elements are JCheckBox objects, drawn by CheckBoxListCellRenderer and toggled by
 * CheckBoxListMouseAdapter; it allows only a single selection.
 */
package launcher.GUI;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A list of checkboxes; clicking an entry toggles its checkbox.
 */
public final class CheckBoxList extends JList {

    /**
     * Constructor for the CheckBoxList object
     */
    public CheckBoxList() {
        setCellRenderer(new CheckBoxListCellRenderer(this));
        addMouseListener(new CheckBoxListMouseAdapter(this));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setBackground(new Color(214, 217, 223));
    }

    /**
     * Creates a copy of the current list, then jams in a new checkbox element
     * into a new list, and save the new list as the value of the Jlist of this
     * form.
     *
     * @param checkbox the checkbox to append to the list
     */
    public final void addCheckBox(JCheckBox checkbox) {
        // Copies every existing element into an array one slot longer and installs it as the new
        // list data, so with 3 boxes the array has 4 slots and the new box lands at index 3. Every
        // existing element must be a JCheckBox or the cast throws.
        ListModel listmodel = getModel();
        JCheckBox newListData[] = new JCheckBox[listmodel.getSize() + 1];
        for (int i = 0; i < listmodel.getSize(); i++) {
            newListData[i] = (JCheckBox) listmodel.getElementAt(i);
        }

        // adds the box
        newListData[newListData.length - 1] = checkbox;
        setListData(newListData);
    }
}
