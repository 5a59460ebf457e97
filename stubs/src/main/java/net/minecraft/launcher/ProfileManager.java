/*
 * Stand-in for the launcher library's profile manager. The profiles file (a properties file in
 * the game folder) holds "selectedProfile=<name>" and, for each profile, "<name>.version=<version
 * id>" and "<name>.javaArgs=<Java arguments>"; without the file there are no profiles. Selecting
 * a name that is not there makes an empty profile of that name.
 */
package net.minecraft.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class ProfileManager {
    private final File profilesFile;
    private final Map<String, Profile> profiles = new LinkedHashMap<String, Profile>();
    private String selected = "Default";

    ProfileManager(File profilesFile) {
        this.profilesFile = profilesFile;
    }

    public void loadProfiles() throws IOException {
        Properties file = new Properties();
        profiles.clear();
        if (!profilesFile.isFile()) {
            return;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(profilesFile), StandardCharsets.UTF_8)) {
            file.load(in);
        }
        for (String key : file.stringPropertyNames()) {
            if (key.endsWith(".version")) {
                String name = key.substring(0, key.length() - ".version".length());
                Profile profile = new Profile(name);
                profile.setLastVersionId(file.getProperty(key));
                profile.setJavaArgs(file.getProperty(name + ".javaArgs"));
                profiles.put(name, profile);
            }
        }
        selected = file.getProperty("selectedProfile", selected);
    }

    public Map<String, Profile> getProfiles() {
        return profiles;
    }

    public Profile getSelectedProfile() {
        return profiles.computeIfAbsent(selected, Profile::new);
    }

    public void setSelectedProfile(String name) {
        selected = name;
    }
}
