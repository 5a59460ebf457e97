/*
 * Fills a language menu with one item a language, named after the language, whose action command
 * is that name.
 */
package veltavel.global.gui;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import veltavel.global.lang.Localization;
import veltavel.global.lang.model.Language;

public final class LanguageMenus {

    private LanguageMenus() {
    }

    public static void populate(JMenu menu, ActionListener listener) {
        for (Language language : Localization.getInstance().getLanguages()) {
            JMenuItem item = new JMenuItem(language.getName());
            item.setActionCommand(language.getName());
            item.addActionListener(listener);
            menu.add(item);
        }
    }
}
