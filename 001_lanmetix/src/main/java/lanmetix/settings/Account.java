/*
 * Keeps a single shared record of the map library account signed in with, its name and password,
 * reached through getInstance; clone is refused to keep it single.
 */
package lanmetix.settings;

public final class Account {
    private String name;
    private String password;
    private boolean copied;
    private static Account instance;

    private Account() {
    }

    public final boolean isIncomplete() {
        // Blank means empty after trimming, so a name of "   " counts as missing; a fresh instance
        // (nulls) and one after clear() (empty strings) are both incomplete.
        return this.name == null || this.name.trim().equals("") || this.password == null || this.password.trim().equals("");
    }

    public final void clear() {
        this.name = "";
        this.password = "";
        this.copied = false;
    }

    public final void signIn(String name, String password, boolean copied) {
        this.name = name;
        this.password = password;
        this.copied = copied;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean isCopied() {
        return this.copied;
    }

    public static Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }

        return instance;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
