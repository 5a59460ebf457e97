/*
 * Tag "5": its name is the translation of "5", its icon /lanmetix/tags/icons/art.png.
 */
package lanmetix.tags;

import lanmetix.maps.Tag;

final class ArtTag extends Tag {
    @Override
    public String getIconFileName() {
        return "art.png";
    }

    @Override
    public String getTagId() {
        return "5";
    }
}
