/*
 * Translates keys into the current language. The languages are listed in languages.txt ("code
 * country name" a line) and each has a <code>.properties file of key=value texts beside it, read
 * as UTF-8 from the jar. A key that a file lacks is shown as itself. A component is localized from
 * its key: the text it was built with (a titled panel's title) the first time, kept afterwards in a
 * client property, so later calls retranslate it after a language change.
 */
package veltavel.global.lang;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import veltavel.global.lang.model.Language;

public final class Localization {
    private static final String KEY_PROPERTY = "localization.key";
    private static Localization instance;
    private final List<Language> languages = new ArrayList<Language>();
    private final HashMap<String, Properties> texts = new HashMap<String, Properties>();
    private Language language;

    private Localization() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(open("languages.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(" ", 3);
                if (parts.length == 3) {
                    Properties properties = new Properties();
                    try (InputStream stream = open(parts[0] + ".properties")) {
                        properties.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
                    }
                    this.texts.put(parts[0], properties);
                    this.languages.add(new Language(parts[0], parts[1], parts[2]));
                }
            }
        } catch (Exception e) {
            System.out.println("Could not load translations: " + e);
        }
        this.language = this.languages.isEmpty() ? new Language("en", "US", "English") : this.languages.get(0);
    }

    private static InputStream open(String name) {
        return Localization.class.getResourceAsStream("/veltavel/global/lang/" + name);
    }

    public static synchronized Localization getInstance() {
        if (instance == null) {
            instance = new Localization();
        }
        return instance;
    }

    public String translate(String key) {
        return translate(key, this.language.getCode());
    }

    public String translate(String key, String languageCode) {
        Properties properties = this.texts.get(languageCode);
        String text = properties == null || key == null ? null : properties.getProperty(key);
        return text == null ? key : text;
    }

    public void localize(JComponent component) {
        String key = (String) component.getClientProperty(KEY_PROPERTY);
        if (key == null) {
            key = component.getAccessibleContext().getAccessibleName();
            if (key == null) {
                return;
            }
            component.putClientProperty(KEY_PROPERTY, key);
        }
        String text = translate(key);
        if (component instanceof AbstractButton) {
            ((AbstractButton) component).setText(text);
        } else if (component instanceof JLabel) {
            ((JLabel) component).setText(text);
        } else if (component.getBorder() instanceof TitledBorder) {
            ((TitledBorder) component.getBorder()).setTitle(text);
            component.repaint();
        }
    }

    /**
     * Localizes the component's text and gives it the translated tooltip key.
     */
    public void localize(JComponent component, String tooltipKey) {
        localize(component);
        component.setToolTipText(translate(tooltipKey));
    }

    public List<Language> getLanguages() {
        return this.languages;
    }

    /**
     * Finds a language by its name or its code, ignoring case; null when none matches.
     */
    public Language findLanguage(String nameOrCode) {
        for (Language candidate : this.languages) {
            if (candidate.getName().equalsIgnoreCase(nameOrCode) || candidate.getCode().equalsIgnoreCase(nameOrCode)) {
                return candidate;
            }
        }
        return null;
    }

    public Language getLanguage() {
        return this.language;
    }

    public void setLanguage(Language language) {
        if (language != null) {
            this.language = language;
        }
    }
}
