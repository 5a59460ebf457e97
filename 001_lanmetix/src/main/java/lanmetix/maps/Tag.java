/*
 * Base for map tags: each subclass supplies an id and an icon file name, and the constructor
 * translates the id into every loaded language for lookup by language code.
 */
package lanmetix.maps;

import java.util.HashMap;

import javax.swing.ImageIcon;

import veltavel.global.lang.Localization;

public abstract class Tag {
    private HashMap namesByLanguage = new HashMap();

    public Tag() {
        // Runs before any subclass constructor body, so getTagId must not rely on subclass
        // instance fields.
        this.loadNames();
    }

    public final ImageIcon getIcon() {
        try {
            // Icons come from the classpath; a missing file makes the ImageIcon constructor throw,
            // and this returns null after printing.
            return new ImageIcon(this.getClass().getResource("/lanmetix/tags/icons/" + this.getIconFileName()));
        } catch (Exception e) {
            System.out.println("Exception when getting tag icon: " + e);
            return null;
        }
    }

    public abstract String getIconFileName();

    private void loadNames() {
        for(int i = 0; i < Localization.getInstance().getLanguages().size(); ++i) {
            String code = Localization.getInstance().getLanguages().get(i).getCode();
            this.namesByLanguage.put(code, Localization.getInstance().translate(this.getTagId(), code));
        }

    }

    public abstract String getTagId();

    public final String getLocalizedName(String language) {
        // Returns null for a language that was not loaded when this tag was created.
        return (String)this.namesByLanguage.get(language);
    }
}
