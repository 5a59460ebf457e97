/*
 * Tag "3": its name is the translation of "3", its icon /lanmetix/tags/icons/history.png.
 */
package lanmetix.tags;

import lanmetix.maps.Tag;

final class HistoryTag extends Tag {
    @Override
    public String getIconFileName() {
        return "history.png";
    }

    @Override
    public String getTagId() {
        return "3";
    }
}
