/*
 * The axes along which CompositeIcon places its icons: side by side or stacked.
 */
package lanmetix.table;

public enum LayoutAxis {
    X_AXIS, Y_AXIS
}
