/*
 * One version on the update server's list: its number (such as 1.64), its release (build such as
 * 6), the base name of its file (such as 1.6.4), its wiki page and its description. The list
 * read last is kept for the whole launcher, newest first as the server lists it.
 */
package versions;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class VersionInfo {
    private static List<VersionInfo> versions = new ArrayList<VersionInfo>();
    private final String versionNumber;
    private final String release;
    private final String name;
    private final String wikiUrl;
    private final String description;

    VersionInfo(Properties list, int i) {
        versionNumber = list.getProperty("version." + i + ".number");
        release = list.getProperty("version." + i + ".release");
        name = list.getProperty("version." + i + ".name");
        wikiUrl = list.getProperty("version." + i + ".wiki");
        description = list.getProperty("version." + i + ".description", "");
    }

    /** Replaces the kept list with the "versions" entries of the server's list. */
    public static void load(Properties list) {
        List<VersionInfo> loaded = new ArrayList<VersionInfo>();
        for (int i = 1; i <= Integer.parseInt(list.getProperty("versions", "0").trim()); i++) {
            loaded.add(new VersionInfo(list, i));
        }
        versions = loaded;
    }

    public static List<VersionInfo> getVersions() {
        return versions;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getRelease() {
        return release;
    }

    public String getName() {
        return name;
    }

    public String getWikiUrl() {
        return wikiUrl;
    }

    public String getDescription() {
        return description;
    }
}
