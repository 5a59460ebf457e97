/*
 * Map metadata filled entirely from constructor arguments and always marked read-only; it adds a
 * map name and exposes the tag list.
 */
package lanmetix.maps;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReadOnlyMap extends MapInfo {
    private String mapName;

    /**
     * The collections are kept as the caller's own objects, and duplicate tags are removed from
     * that same passed list before the constructor returns.
     */
    public ReadOnlyMap(String uniqueId, String author, String sizeBytes, int rating, HashMap names, ArrayList languages, HashMap descriptions, ArrayList tags, int screenshotCount, String authorUsername, boolean flag, String mapVersion, String eduVersion, String createdDate, String mapName, String worldInfoUrl) {
        this.uniqueId = uniqueId;
        this.author = author;
        this.sizeBytes = sizeBytes;
        this.rating = rating;
        this.names = names;
        this.languages = languages;
        this.descriptions = descriptions;
        this.readOnly = true;
        this.tags = tags;
        this.screenshotCount = screenshotCount;
        this.authorUsername = authorUsername;
        this.mapVersion = mapVersion;
        this.eduVersion = eduVersion;
        this.createdDate = createdDate;
        this.mapName = mapName;
        this.worldInfoUrl = worldInfoUrl;
        this.removeDuplicateTags();
    }

    public final ArrayList getTags() {
        // Returns the live list, so changes made by the caller affect this map.
        return this.tags;
    }

    public final String getMapName() {
        return this.mapName;
    }
}
