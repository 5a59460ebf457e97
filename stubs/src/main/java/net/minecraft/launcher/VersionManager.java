/*
 * Stand-in for the launcher library's version manager: a version is a folder
 * versions/<id>/ holding <id>.json or <id>.jar, and it is installed when its jar is there.
 */
package net.minecraft.launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VersionManager {
    private final File versionsDir;
    private final List<String> versions = new ArrayList<String>();

    VersionManager(File versionsDir) {
        this.versionsDir = versionsDir;
    }

    public void refreshVersions() {
        versions.clear();
        File[] dirs = versionsDir.listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                if (new File(dir, dir.getName() + ".json").isFile() || new File(dir, dir.getName() + ".jar").isFile()) {
                    versions.add(dir.getName());
                }
            }
        }
        Launcher.getInstance().println("Found " + versions.size() + " version(s) in " + versionsDir.getPath() + ": " + versions);
    }

    public List<String> getVersions() {
        return versions;
    }

    public boolean isInstalled(String id) {
        return id != null && new File(versionsDir, id + File.separator + id + ".jar").isFile();
    }
}
