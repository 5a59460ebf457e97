/*
 * Downloads the map library's list of online templates and puts them into the online table. The
 * list holds a "[id]" line for each map followed by its details as properties (the keys of
 * EduMapInfo.ini and EduTAC.ini, the uploader as authorUsername and the size in bytes); a map
 * without a name in any language is left out, and a map without tags gets tag "0", as local maps
 * do.
 */
package lanmetix.transfer;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;

import lanmetix.lanmetix.LanmeTixController;
import lanmetix.maps.MapInfo;
import lanmetix.maps.ReadOnlyMap;
import lanmetix.settings.ServerSettings;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.lang.Localization;
import veltavel.global.lang.model.Language;
import veltavel.global.util.EduUtils;

/**
 * Fetches and parses the list off the event thread and collects the finished maps in a local list.
 * Then, on the event thread, it adds them to the online table's model, refreshes that table and
 * shows the failure if anything failed. Parsing runs in two passes: the answer is split into
 * per-id sections of property lines, then each section is loaded as Properties and turned into a
 * read-only map by toMap.
 */
public class ListDownloadThread extends Thread {
    private LanmeTixController controller;

    public ListDownloadThread(LanmeTixController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final ArrayList<MapInfo> maps = new ArrayList<MapInfo>();
        String error = null;
        try {
            URL url = new URL(ServerSettings.getInstance().mapsBaseUrl + "list.php");
            LinkedHashMap<String, StringBuilder> sections = new LinkedHashMap<String, StringBuilder>();
            // Lines before the first "[id]" header go into this builder, which is never stored, so
            // they are dropped.
            StringBuilder section = new StringBuilder();
            for (String line : EduUtils.readAnswer((HttpURLConnection) url.openConnection()).split("\n")) {
                // The header test trims only the end, so "[abc] " starts the section "abc" but "
                // [abc]" is an ordinary line.
                if (line.startsWith("[") && line.trim().endsWith("]")) {
                    section = new StringBuilder();
                    // A repeated id keeps its first place in the order but only its last section's
                    // lines.
                    sections.put(line.trim().substring(1, line.trim().length() - 1), section);
                } else {
                    section.append(line).append('\n');
                }
            }
            for (Map.Entry<String, StringBuilder> entry : sections.entrySet()) {
                Properties details = new Properties();
                details.load(new StringReader(entry.getValue().toString()));
                ReadOnlyMap map = toMap(entry.getKey(), details);
                if (!map.getLanguages().isEmpty()) {
                    maps.add(map);
                }
            }
        } catch (Exception e) {
            // Maps parsed before a failure stay in the list and are still added below.
            error = e.toString();
        }
        final String failure = error;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (MapInfo map : maps) {
                    controller.gui.getRightTable().getLeftModel().addMap(map);
                }
                controller.refreshRemoteTable();
                if (failure != null) {
                    RowFilter.showMessage("Error", Localization.getInstance().translate("MapListFailed") + " " + failure);
                }
            }
        });
    }

    private static ReadOnlyMap toMap(String id, Properties details) {
        HashMap names = new HashMap();
        HashMap descriptions = new HashMap();
        ArrayList languages = new ArrayList();
        ArrayList tags = new ArrayList();
        // Names and descriptions are looked up under "name_" and "description_" plus each known
        // language code; a language counts for the map only if its name is non-empty.
        for (Language language : Localization.getInstance().getLanguages()) {
            String name = details.getProperty("name_" + language.getCode(), "");
            String description = details.getProperty("description_" + language.getCode(), "");
            if (!name.equals("")) {
                names.put(language.getCode(), name);
                languages.add(language.getCode());
            }
            if (!description.equals("")) {
                descriptions.put(language.getCode(), description);
            }
        }
        // Reads tag1 to tag5, skipping blanks: tag1=2 and tag3=5 give the tags "2" and "5".
        for (int i = 1; i <= 5; i++) {
            String tag = details.getProperty("tag" + i, "");
            if (!tag.equals("")) {
                tags.add(tag);
            }
        }
        if (tags.isEmpty()) {
            tags.add("0");
        }
        // Missing details fall back to "?", empty text or 0, and the file to download is the id
        // plus ".zip".
        return new ReadOnlyMap(id, details.getProperty("author", "?"), details.getProperty("size", ""), toInt(details.getProperty("rating")),
                names, languages, descriptions, tags, toInt(details.getProperty("screenshotAmount")), details.getProperty("authorUsername", ""),
                false, details.getProperty("mapVersion", "?"), details.getProperty("eduVersion", "?"), details.getProperty("creationdate", "?"),
                id + ".zip", details.getProperty("worldInfoURL", ""));
    }

    /**
     * Returns 0 for a missing or non-integer value, as both "4.5" and null make parseInt throw
     * NumberFormatException.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
