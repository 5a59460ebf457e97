/*
 * Tag "1": its name is the translation of "1", its icon /lanmetix/tags/icons/math.png.
 */
package lanmetix.tags;

import lanmetix.maps.Tag;

final class MathTag extends Tag {
    @Override
    public String getIconFileName() {
        return "math.png";
    }

    @Override
    public String getTagId() {
        return "1";
    }
}
