/*
 * Base of the programs' translated windows. A subclass puts its texts into the current language
 * in applyLocale; onShown translates the window, sizes it to its translated texts, gives it its
 * icon, places it beside the window that opened it and shows it. As the language menu's listener it takes the action command as a
 * language name, sets that language and translates the window again.
 */
package veltavel.global.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import veltavel.global.lang.Localization;

public abstract class BaseFrame extends JFrame implements ActionListener {

    public abstract void applyLocale();

    /**
     * Classpath location of the window's icon; null keeps the default icon.
     */
    public String getIconPath() {
        return null;
    }

    public void onShown(JFrame owner) {
        applyLocale();
        pack();
        if (getIconPath() != null && getClass().getResource(getIconPath()) != null) {
            setIconImage(new ImageIcon(getClass().getResource(getIconPath())).getImage());
        }
        if (owner != null) {
            setLocation(owner.getX() + owner.getWidth(), owner.getY());
        }
        setVisible(true);
        toFront();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Localization.getInstance().setLanguage(Localization.getInstance().findLanguage(event.getActionCommand()));
        applyLocale();
    }
}
