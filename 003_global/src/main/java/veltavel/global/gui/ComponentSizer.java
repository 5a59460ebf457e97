/*
 * Pins a component to one size by making its minimum, preferred and maximum sizes equal.
 */
package veltavel.global.gui;

import java.awt.Dimension;

import javax.swing.JComponent;

public final class ComponentSizer {

    private ComponentSizer() {
    }

    public static void setFixedSize(JComponent component, int width, int height) {
        Dimension size = new Dimension(width, height);
        component.setMinimumSize(size);
        component.setPreferredSize(size);
        component.setMaximumSize(size);
    }
}
