/*
 * Tag "4": its name is the translation of "4", its icon /lanmetix/tags/icons/language.png.
 */
package lanmetix.tags;

import lanmetix.maps.Tag;

final class LanguageTag extends Tag {
    @Override
    public String getIconFileName() {
        return "language.png";
    }

    @Override
    public String getTagId() {
        return "4";
    }
}
