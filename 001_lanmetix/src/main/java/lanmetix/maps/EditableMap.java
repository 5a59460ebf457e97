/*
 * Represents a map stored as a folder on disk, with world settings, map details and tags each kept
 * in their own properties file inside it. The constructor only prepares the folder: it creates the
 * material and screenshots subfolders, writes default files for any that are missing and takes the
 * folder name as the id. load then reads the three files into the inherited fields, setDetails and
 * saveTags change values, and saveMapInfo writes the details back, using the language setDetails
 * chose.
 */
package lanmetix.maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Properties;

import veltavel.global.Version;
import veltavel.global.lang.Localization;
import veltavel.global.lang.model.Language;
import veltavel.global.util.EduUtils;

public final class EditableMap extends MapInfo {
    private File mapDir;
    private File worldSettingsFile;
    private File mapInfoFile;
    private File tagsFile;
    private File materialDir;
    private File screenshotsDir;
    private Properties worldSettings;
    /**
     * Set by load and reused by saveMapInfo, so keys that method does not write survive a save.
     */
    private Properties mapInfo;
    private Properties tagsProps;
    /**
     * Only set by setDetails; saveMapInfo uses it to pick which name_ and description_ keys to
     * write.
     */
    private String languageCode;

    public EditableMap(File mapDir) {
        this.readOnly = false;
        this.mapDir = mapDir;
        this.materialDir = new File(mapDir.getPath() + File.separator + "VeltaVel" + File.separator + "material" + File.separator);
        this.screenshotsDir = new File(mapDir.getPath() + File.separator + "VeltaVel" + File.separator + "screenshots" + File.separator);
        this.worldSettingsFile = new File(mapDir.getPath() + File.separator + "EduWorldSettings.ini");
        this.mapInfoFile = new File(mapDir.getPath() + File.separator + "EduMapInfo.ini");
        this.tagsFile = new File(mapDir.getPath() + File.separator + "EduTAC.ini");
        // Missing subfolders are created on every construction, including for maps that already
        // exist.
        if (!this.materialDir.exists()) {
            EduUtils.createDirectory(this.materialDir.toString());
        }

        if (!this.screenshotsDir.exists()) {
            EduUtils.createDirectory(this.screenshotsDir.toString());
        }

        // Write default files for any that are missing
        File targetFile;
        Properties properties;
        FileOutputStream stream;
        // World settings default to every feature switched off, plus the current world format from
        // Version.
        if (!this.worldSettingsFile.exists()) {
            targetFile = this.worldSettingsFile;

            try {
                (properties = new Properties()).setProperty("spawn-animals", "false");
                properties.setProperty("spawn-monsters", "false");
                properties.setProperty("fine-and-tnt", "false");
                properties.setProperty("allow-nether", "false");
                properties.setProperty("allow-flight", "false");
                properties.setProperty("desertification", "false");
                properties.setProperty("generate-structures", "false");
                properties.setProperty("edu-world-format", Version.getEduWorldVersion());
                stream = new FileOutputStream(targetFile);
                properties.store(stream, "");
                stream.close();
            } catch (Exception e) {
                // A write error is only printed; construction goes on, and load later returns
                // false if the file still does not exist.
                System.out.println(e);
            }
        }

        if (!this.mapInfoFile.exists()) {
            // The default details have an empty name_en, so a map built only from these defaults
            // has no named language and load returns false for it.
            targetFile = this.mapInfoFile;

            try {
                (properties = new Properties()).setProperty("id", "");
                properties.setProperty("author", "");
                properties.setProperty("size", "");
                properties.setProperty("rating", "");
                properties.setProperty("description", "");
                properties.setProperty("name_en", "");
                properties.setProperty("creationdate", "");
                stream = new FileOutputStream(targetFile);
                properties.store(stream, "");
                stream.close();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        if (!this.tagsFile.exists()) {
            targetFile = this.tagsFile;

            try {
                (properties = new Properties()).setProperty("tag1", "");
                properties.setProperty("tag2", "");
                properties.setProperty("tag3", "");
                stream = new FileOutputStream(targetFile);
                properties.store(stream, "");
                stream.close();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        // The folder name serves as the map's unique id and is written as uniqueID by saveMapInfo.
        this.uniqueId = this.mapDir.getName();
    }

    public final boolean load() {
        if (this.readOnly) {
            return false;
        } else {
            // The three files are read in turn; a missing or unreadable file, or no named
            // language, ends the load with false, leaving fields set so far in place.
            String value;
            try {
                if (!this.worldSettingsFile.exists()) {
                    return false;
                }

                this.worldSettings = new Properties();
                try (FileInputStream settingsStream = new FileInputStream(this.worldSettingsFile)) {
                    this.worldSettings.load(settingsStream);
                }
            } catch (Exception e) {
                System.out.println(e);
                return false;
            }

            try {
                if (!this.mapInfoFile.exists()) {
                    return false;
                }

                this.mapInfo = new Properties();
                try (FileInputStream infoStream = new FileInputStream(this.mapInfoFile)) {
                    this.mapInfo.load(infoStream);
                }
                // Missing keys become "?"; the "created" value is then overwritten by
                // "creationdate", which is the key saveMapInfo writes.
                value = (value = this.mapInfo.getProperty("created")) == null ? "?" : value;
                this.createdDate = value;
                value = (value = this.mapInfo.getProperty("author")) == null ? "?" : value;
                this.author = value;
                value = (value = this.mapInfo.getProperty("authorUsername")) == null ? "?" : value;
                this.authorUsername = value;
                value = (value = this.mapInfo.getProperty("mapVersion")) == null ? "?" : value;
                this.mapVersion = value;
                value = (value = this.mapInfo.getProperty("eduVersion")) == null ? "?" : value;
                this.eduVersion = value;
                value = (value = this.mapInfo.getProperty("creationdate")) == null ? "?" : value;
                this.createdDate = value;
                String screenshots;
                screenshots = this.mapInfo.getProperty("screenshotAmount");

                try {
                    this.screenshotCount = Integer.parseInt(screenshots);
                } catch (Exception e) {
                    this.screenshotCount = 0;
                }

                // Only 0 to 3 screenshots are accepted; a missing, non-numeric or out-of-range
                // value such as 5 becomes 0.
                if (this.screenshotCount < 0 || this.screenshotCount > 3) {
                    this.screenshotCount = 0;
                }

                value = (value = this.mapInfo.getProperty("worldInfoURL")) == null ? "" : value;
                this.worldInfoUrl = value;
                // Size comes from EduUtils.getFolderSize on the map folder at load time, not from
                // the "size" key.
                this.setSizeBytes(EduUtils.getFolderSize(this.mapDir.toString()));
                // Only languages known to Localization are checked: for a code such as "en" it
                // reads name_en and description_en, and a code counts as available only with a
                // non-empty name; a description alone adds no language.
                Iterator iterator = Localization.getInstance().getLanguages().iterator();

                while(iterator.hasNext()) {
                    Language language = (Language)iterator.next();
                    String code = language.getCode();
                    String name = this.mapInfo.getProperty("name_" + code);
                    String description = this.mapInfo.getProperty("description_" + code);
                    if (name != null && !name.equals("")) {
                        this.names.put(code, name);
                        // These collections are appended to, not reset, so load expects a fresh
                        // object; a second call would list each language twice.
                        this.languages.add(code);
                    }

                    if (description != null && !description.equals("")) {
                        this.descriptions.put(code, description);
                    }
                }

                // A map with no named language is treated as unloadable.
                if (this.languages.isEmpty()) {
                    return false;
                }
            } catch (Exception e) {
                System.out.println(e);
                return false;
            }

            try {
                if (!this.tagsFile.exists()) {
                    return false;
                } else {
                    this.tagsProps = new Properties();
                    try (FileInputStream tagsStream = new FileInputStream(this.tagsFile)) {
                        this.tagsProps.load(tagsStream);
                    }

                    // Up to five tag keys, tag1 to tag5, are read, while the default file writes
                    // only three.
                    for(int i = 1; i <= 5; ++i) {
                        value = this.tagsProps.getProperty("tag" + i);
                        if (value != null && !value.equals("")) {
                            this.tags.add(value);
                        }
                    }

                    if (this.tags.isEmpty()) {
                        // A map without tags gets the single placeholder tag "0", the same id
                        // getTagIcons uses for its fallback icon.
                        this.tags.add("0");
                    }
                }
            } catch (Exception e) {
                System.out.println(e);
                return false;
            }

            // Duplicates are removed once all tags are in, so tag1=math and tag3=math leave a
            // single math.
            this.removeDuplicateTags();
            return true;
        }
    }

    /**
     * Only updates memory: the name and description are stored under languageCode, which also
     * becomes the language saveMapInfo writes; tags and size are untouched.
     */
    public final void setDetails(String author, String authorUsername, String name, String languageCode, String description, String mapVersion, String eduVersion, int screenshotCount, String createdDate, String worldInfoUrl) {
        this.author = author;
        this.names.put(languageCode, name);
        this.descriptions.put(languageCode, description);
        this.languageCode = languageCode;
        this.mapVersion = mapVersion;
        this.eduVersion = eduVersion;
        this.screenshotCount = screenshotCount;
        this.authorUsername = authorUsername;
        this.createdDate = createdDate;
        this.worldInfoUrl = worldInfoUrl;
    }

    /**
     * Writes tag1, tag2 and so on in array order, storing empty text for null or empty entries so
     * the slot is cleared; keys beyond the array's length, loaded earlier, keep their values.
     */
    public final void saveTags(String[] tagValues) {
        try {
            if (this.tagsProps == null) {
                this.tagsProps = new Properties();
            }

            for(int i = 0; i < tagValues.length; ++i) {
                if (tagValues[i] != null && !tagValues[i].equals("")) {
                    this.tagsProps.setProperty("tag" + Integer.toString(i + 1), tagValues[i]);
                } else {
                    this.tagsProps.setProperty("tag" + Integer.toString(i + 1), "");
                }
            }

            try (FileOutputStream stream = new FileOutputStream(this.tagsFile)) {
                this.tagsProps.store(stream, "");
            }
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }

    }

    public final void saveMapInfo() {
        try {
            // Without a prior load the properties start empty, so the file is rewritten with only
            // the keys below and its earlier contents are lost.
            if (this.mapInfo == null) {
                this.mapInfo = new Properties();
            }

            // Properties rejects null values, so any null field, including a languageCode never
            // set by setDetails, aborts the save with the error only printed and the file
            // unchanged.
            this.mapInfo.setProperty("description_" + this.languageCode, (String)this.descriptions.get(this.languageCode));
            this.mapInfo.setProperty("name_" + this.languageCode, (String)this.names.get(this.languageCode));
            this.mapInfo.setProperty("author", this.author);
            this.mapInfo.setProperty("eduVersion", this.eduVersion);
            this.mapInfo.setProperty("mapVersion", this.mapVersion);
            this.mapInfo.setProperty("screenshotAmount", Integer.toString(this.screenshotCount));
            this.mapInfo.setProperty("creationdate", this.createdDate);
            this.mapInfo.setProperty("uniqueID", this.uniqueId);
            this.mapInfo.setProperty("worldInfoURL", this.worldInfoUrl);
            // Saving replaces the whole file with the current properties, including other
            // languages' keys kept from load.
            try (FileOutputStream stream = new FileOutputStream(this.mapInfoFile)) {
                this.mapInfo.store(stream, "");
            }
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    public final File getWorldSettingsFile() {
        // Builds a fresh File with the same path as worldSettingsFile on each call.
        return new File(this.mapDir + "/EduWorldSettings.ini");
    }

    public final File getMapDir() {
        return this.mapDir;
    }

    public final File getMaterialDir() {
        return this.materialDir;
    }

    public final File getScreenshotsDir() {
        return this.screenshotsDir;
    }
}
