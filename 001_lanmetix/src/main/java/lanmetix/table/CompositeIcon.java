/*
 * Combines several icons into one Swing icon, laid side by side along X, stacked along Y, or drawn
 * on top of each other for any other axis. Width and height are worked out again from the child
 * icons on every call, so a child whose size changes is picked up at the next query or paint.
 * paintIcon takes the total size from getIconWidth or getIconHeight and uses it as the space in
 * which each child is aligned across the layout axis. Along the layout axis it moves the drawing
 * position by each child's size plus the gap.
 */
package lanmetix.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class CompositeIcon implements Icon {
    /**
     * Holds the array exactly as the constructor received it. If a caller changes its entries
     * later, the change shows at the next size query or paint.
     */
    public Icon[] icons;
    private LayoutAxis axis;
    private int gap;
    /**
     * These are the fraction of spare cross-axis space placed before a child: 0 puts it at the
     * start, 0.5 centres it, 1 puts it at the end.
     */
    private float xAlign = 0.5F;
    private float yAlign = 0.5F;

    /**
     * Public entry point; it always uses a gap of 0.
     */
    public CompositeIcon(LayoutAxis axis, Icon... components) {
        this(axis, 0, components);
    }

    private CompositeIcon(LayoutAxis axis, int gap, Icon... components) {
        this(axis, 0, 0.5F, 0.5F, components);
    }

    /**
     * Each entry is checked before storing, and the exception message carries the index of the
     * null one, because every size and paint loop dereferences each child without checking.
     */
    private CompositeIcon(LayoutAxis axis, int gap, float xAlign, float yAlign, Icon... components) {
        this.axis = axis;
        this.gap = gap;
        this.xAlign = 0.5F;
        this.yAlign = 0.5F;

        for(int i = 0; i < components.length; ++i) {
            if(components[i] == null) {
                String s = "Icon (" + i + ") cannot be null";
                throw new IllegalArgumentException(s);
            }
        }

        this.icons = components;
    }

    @Override
    public int getIconWidth() {
        int width = 0;
        if(this.axis == LayoutAxis.X_AXIS) {
            // n icons have n-1 gaps between them. For example, three icons 16, 16 and 8 wide with
            // a gap of 2 give 2*2 + 40 = 44.
            width += (this.icons.length - 1) * this.gap;
            Icon[] iconArray = this.icons;
            int count = iconArray.length;

            for(int index = 0; index < count; ++index) {
                Icon icon = iconArray[index];
                width += icon.getIconWidth();
            }
        } else {
            Icon[] iconArray = this.icons;
            int count = iconArray.length;

            for(int index = 0; index < count; ++index) {
                Icon icon = iconArray[index];
                // Off the layout axis, the width is that of the widest child.
                width = Math.max(width, icon.getIconWidth());
            }
        }

        return width;
    }

    @Override
    public int getIconHeight() {
        int height = 0;
        // This mirrors the width rule: heights plus gaps when stacking on Y, otherwise the tallest
        // child.
        if(this.axis == LayoutAxis.Y_AXIS) {
            height += (this.icons.length - 1) * this.gap;
            Icon[] iconArray = this.icons;
            int count = iconArray.length;

            for(int index = 0; index < count; ++index) {
                Icon icon = iconArray[index];
                height += icon.getIconHeight();
            }
        } else {
            Icon[] iconArray = this.icons;
            int count = iconArray.length;

            for(int index = 0; index < count; ++index) {
                Icon icon = iconArray[index];
                height = Math.max(height, icon.getIconHeight());
            }
        }

        return height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Icon[] iconArray;
        int count;
        int index;
        Icon icon;
        if(this.axis == LayoutAxis.X_AXIS) {
            // The total height is computed once, so every child is aligned vertically inside the
            // tallest child's height.
            int iconHeight = this.getIconHeight();
            iconArray = this.icons;
            count = iconArray.length;

            for(index = 0; index < count; ++index) {
                icon = iconArray[index];
                icon.paintIcon(c, g, x, y + this.alignOffset(iconHeight, icon.getIconHeight(), this.yAlign));
                // The next child starts after this child's width plus the gap.
                x += icon.getIconWidth() + this.gap;
            }

        } else if(this.axis == LayoutAxis.Y_AXIS) {
            int iconWidth = this.getIconWidth();
            iconArray = this.icons;
            count = iconArray.length;

            for(index = 0; index < count; ++index) {
                icon = iconArray[index];
                icon.paintIcon(c, g, x + this.alignOffset(iconWidth, icon.getIconWidth(), this.xAlign), y);
                // Same as the X case, with the y position moving down by each child's height plus
                // the gap.
                y += icon.getIconHeight() + this.gap;
            }

        } else {
            // Any axis other than X or Y overlays all children at the same origin, each aligned in
            // both directions within the largest width and height.
            int iconWidth = this.getIconWidth();
            int iconHeight = this.getIconHeight();
            iconArray = this.icons;
            count = iconArray.length;

            for(index = 0; index < count; ++index) {
                icon = iconArray[index];
                int offsetX = this.alignOffset(iconWidth, icon.getIconWidth(), this.xAlign);
                int offsetY = this.alignOffset(iconHeight, icon.getIconHeight(), this.yAlign);
                icon.paintIcon(c, g, x + offsetX, y + offsetY);
            }

        }
    }

    /**
     * Example: space 20, size 12, align 0.5 gives 8 * 0.5 = 4.0, which rounds to 4; Math.round
     * rounds halves up, so 4.5 becomes 5. When the child is larger than the space, the offset is
     * negative.
     */
    private static int alignOffset(int space, int size, float align) {
        float offset = (space - size) * align;
        return Math.round(offset);
    }
}
