/*
 * How CompositeIcon places its icons: side by side, stacked, or on top of each other.
 */
package lanmetix.table;

public enum LayoutAxis {
    X_AXIS, Y_AXIS, Z_AXIS
}
