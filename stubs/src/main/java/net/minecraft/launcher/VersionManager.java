/*
 * Stand-in for the launcher library's version manager: a version is a folder
 * versions/<id>/ holding <id>.json or <id>.jar, and it is installed when its jar is there.
 * downloadVersion fetches a version's jar from the game's download server at DOWNLOAD_URL,
 * reached like any address through the JVM's proxy settings.
 */
package net.minecraft.launcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class VersionManager {
    /** The game's download server; a version's jar is at <id>/<id>.jar below it. */
    static final String DOWNLOAD_URL = "http://gamefiles.example/gamefiles/";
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

    /** Downloads the version's jar into its folder; the exception says why a download failed. */
    public void downloadVersion(String id) throws IOException {
        URL url = new URL(DOWNLOAD_URL + id + "/" + id + ".jar");
        Launcher.getInstance().println("Downloading " + url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException(url + ": " + connection.getResponseCode() + " " + connection.getResponseMessage());
        }
        File jar = new File(versionsDir, id + File.separator + id + ".jar");
        File part = new File(jar.getPath() + ".part");
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(part.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Launcher.getInstance().println("Downloaded " + jar.getPath());
    }
}
