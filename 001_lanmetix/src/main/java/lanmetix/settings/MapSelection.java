/*
 * Keeps a single shared record of the chosen map's name and path, reached through getInstance;
 * clone is refused to keep it single.
 */
package lanmetix.settings;

public final class MapSelection {
    private String name;
    private String path;
    private boolean copied;
    private static MapSelection instance;

    private MapSelection() {
    }

    public final boolean isIncomplete() {
        // Blank means empty after trimming, so a name of "   " counts as missing; a fresh instance
        // (nulls) and one after clear() (empty strings) are both incomplete.
        return this.name == null || this.name.trim().equals("") || this.path == null || this.path.trim().equals("");
    }

    public final void clear() {
        this.name = "";
        this.path = "";
        this.copied = false;
    }

    public final void setSelection(String name, String path, boolean copied) {
        this.name = name;
        this.path = path;
        this.copied = copied;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean isCopied() {
        return this.copied;
    }

    public static MapSelection getInstance() {
        if (instance == null) {
            instance = new MapSelection();
        }

        return instance;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
