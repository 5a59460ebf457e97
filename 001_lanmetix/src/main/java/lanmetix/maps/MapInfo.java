/*
 * Shared base for a map's metadata: per-language names and descriptions keyed by language code,
 * plus author, size, rating, tags, versions, creation date, screenshot count and an info link.
 * Subclasses fill the protected fields, from files or from constructor arguments, and this class
 * turns them into display values such as size in megabytes, age in days and tag icons. copyOf
 * turns an editable map into a read-only one, and generateId makes short random identifiers.
 */
package lanmetix.maps;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import lanmetix.tags.IconLoader;
import lanmetix.util.IdHasher;
import lanmetix.table.CompositeIcon;
import lanmetix.table.LayoutAxis;
import veltavel.global.util.EduUtils;

public abstract class MapInfo implements Cloneable {
    protected ArrayList languages = new ArrayList();
    protected HashMap names = new HashMap();
    protected HashMap descriptions = new HashMap();
    protected String uniqueId = "";
    protected String author = "";
    protected String authorUsername = "";
    protected String sizeBytes = "";
    protected int rating = 0;
    protected ArrayList tags = new ArrayList();
    /**
     * The "?" default makes getAgeDays return 99999 until a real date is set.
     */
    protected String createdDate = "?";
    protected String mapVersion = "";
    protected String eduVersion = "";
    protected int screenshotCount = 0;
    protected String worldInfoUrl = "";
    protected boolean readOnly = false;

    public final String getUniqueId() {
        return this.uniqueId;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getAuthorUsername() {
        return this.authorUsername;
    }

    public final int getRating() {
        return this.rating;
    }

    public final String getMapVersion() {
        return this.mapVersion;
    }

    public final String getEduVersion() {
        return this.eduVersion;
    }

    public final int getScreenshotCount() {
        return this.screenshotCount;
    }

    public final String getWorldInfoUrl() {
        return this.worldInfoUrl;
    }

    public final boolean hasWorldInfoUrl() {
        return this.worldInfoUrl != null && !this.worldInfoUrl.equals("");
    }

    public final void openWorldInfoUrl() {
        if (this.hasWorldInfoUrl()) {
            EduUtils.openUrl(this.worldInfoUrl);
        }

    }

    // Size in megabytes, cut to a short text
    public final String getSizeText() {
        try {
            // Dividing by 1024 twice always ends in an exact decimal because 1024 is a power of
            // two, so divide needs no rounding mode.
            BigDecimal bytes = new BigDecimal(this.sizeBytes);
            BigDecimal divisor = new BigDecimal(1024);
            BigDecimal megabytes;
            // At one megabyte or more the first three characters are kept, below it the first six,
            // but never fewer than the whole megabytes: 13107200 bytes gives "12.5" cut to "12.",
            // later trimmed to "12", 1073741824 bytes gives "1024", 10485760 bytes gives "10" and
            // 100000 bytes gives "0.0953"; an empty size throws and shows "-".
            String text = (megabytes = bytes.divide(divisor).divide(divisor)).toString();
            text = text.substring(0, Math.min(text.length(), Math.max(megabytes.intValue() > 0 ? 3 : 6, megabytes.toBigInteger().toString().length())));
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }

            return text;
        } catch (Exception e) {
            return "-";
        }
    }

    public final double getSizeMb() {
        try {
            // Parses the shortened text, so precision is limited by getSizeText; its "-" result
            // fails to parse and yields 0.
            return Double.parseDouble(this.getSizeText());
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0D;
        }
    }

    public final void removeDuplicateTags() {
        // Sorting brings equal tags together; each equal neighbour pair records one extra copy,
        // and removing one occurrence per record leaves each tag once, so [a, b, a, a] records a
        // twice and ends as [b, a].
        String[] sorted = (String[])this.tags.toArray(new String[this.tags.size()]);
        ArrayList duplicates = new ArrayList();
        Arrays.sort(sorted);

        for(int i = 1; i < sorted.length; ++i) {
            if (sorted[i].equals(sorted[i - 1])) {
                duplicates.add(sorted[i]);
            }
        }

        Iterator iterator = duplicates.iterator();

        while(iterator.hasNext()) {
            String tag = (String)iterator.next();
            this.tags.remove(tag);
        }

    }

    public static ReadOnlyMap copyOf(EditableMap map) {
        // The result shares this map's name, language, description and tag collections instead of
        // copying them, gets an empty map name and info link, and its constructor's duplicate
        // removal acts on that shared tag list.
        return new ReadOnlyMap(map.uniqueId, map.author, map.sizeBytes, map.rating, map.names, map.languages, map.descriptions, map.tags, map.screenshotCount, map.authorUsername, false, map.mapVersion, map.eduVersion, map.createdDate, "", "");
    }

    public final boolean isReadOnly() {
        return this.readOnly;
    }

    public final int getTagCount() {
        return this.tags.size();
    }

    public final String getTag(int index) {
        return (String)this.tags.get(index);
    }

    public final int getAgeDays() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date created = format.parse(this.createdDate);
            Date now = new Date();
            long difference = now.getTime() - created.getTime();
            // Whole days between the MM/dd/yyyy date and now, rounded down; an unparsable date
            // such as "?" gives 99999.
            return (int)(difference / 1000L / 60L / 60L / 24L);
        } catch (Exception e) {
            return 99999;
        }
    }

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final String getName(String language) {
        return this.names.get(language) == null ? "" : (String)this.names.get(language);
    }

    public final ImageIcon getIcon(int index) {
        System.out.println("index: " + IconLoader.getIcon((String)this.tags.get(index)));
        return IconLoader.getIcon((String)this.tags.get(index));
    }

    public final CompositeIcon getTagIcons() {
        // If building the real icon strip throws, this single icon for tag "0" is what gets
        // returned.
        CompositeIcon result = new CompositeIcon(LayoutAxis.X_AXIS, IconLoader.getIcon("0"));

        try {
            ArrayList icons = new ArrayList();
            Iterator iterator = this.tags.iterator();

            while(iterator.hasNext()) {
                String tag = (String)iterator.next();
                icons.add(IconLoader.getIcon(tag));
            }

            result = new CompositeIcon(LayoutAxis.X_AXIS, (Icon[])icons.toArray(new ImageIcon[icons.size()]));
        } catch (Exception e) {
            System.out.println("exp: " + e);
        }

        return result;
    }

    public final String getDescription(String language) {
        return this.descriptions.get(language) == null ? "" : (String)this.descriptions.get(language);
    }

    public final boolean hasLanguage(String language) {
        return this.languages.contains(language);
    }

    public final ArrayList getLanguages() {
        return this.languages;
    }

    public final void setSizeBytes(long size) {
        this.sizeBytes = Long.toString(size);
    }

    public static String generateId() {
        try {
            // The random part ranges from 150 to 999999 and is appended to the current time before
            // hashing; only the first ten characters of the hash are kept.
            int random = 150 + (int)(Math.random() * 999850.0D);
            String hash = IdHasher.hash(Double.toString((new Date()).getTime()) + random);
            return hash.substring(0, 10);
        } catch (Exception e) {
            System.out.println("exp: " + e);
            // The fallback hashes only the first ten characters of the time text, with no random
            // part.
            return IdHasher.hash(Double.toString((new Date()).getTime()).substring(0, 10));
        }
    }
}
