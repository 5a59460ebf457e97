/*
 * The subject tags that maps can carry. A tag's id is its index in this list as text, "0" first
 * (the tag a map without tags gets); its icon and its name in each language come from the Tag.
 */
package lanmetix.tags;

import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

import lanmetix.maps.Tag;

public final class IconLoader {
    private static final List<Tag> TAGS = Arrays.asList(new GeneralTag(), new MathTag(), new ScienceTag(),
            new HistoryTag(), new LanguageTag(), new ArtTag());

    private IconLoader() {
    }

    /**
     * Throws for an id that is not a tag's index, such as "7" or "math".
     */
    public static ImageIcon getIcon(String id) {
        return TAGS.get(Integer.parseInt(id)).getIcon();
    }

    public static String getTagName(String id, String languageCode) {
        return TAGS.get(Integer.parseInt(id)).getLocalizedName(languageCode);
    }

    public static int getTagCount() {
        return TAGS.size();
    }
}
