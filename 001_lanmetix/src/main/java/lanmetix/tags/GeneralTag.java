/*
 * Tag "0": its name is the translation of "0", its icon /lanmetix/tags/icons/general.png.
 */
package lanmetix.tags;

import lanmetix.maps.Tag;

final class GeneralTag extends Tag {
    @Override
    public String getIconFileName() {
        return "general.png";
    }

    @Override
    public String getTagId() {
        return "0";
    }
}
