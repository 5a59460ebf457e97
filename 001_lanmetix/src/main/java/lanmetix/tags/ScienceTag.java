/*
 * Tag "2": its name is the translation of "2", its icon /lanmetix/tags/icons/science.png.
 */
package lanmetix.tags;

import lanmetix.maps.Tag;

final class ScienceTag extends Tag {
    @Override
    public String getIconFileName() {
        return "science.png";
    }

    @Override
    public String getTagId() {
        return "2";
    }
}
