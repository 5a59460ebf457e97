/*
 * Checks that Version's translated names follow the language chosen on Localization, found once by
 * the name "English" and once by "de", and that translating a key with no entry returns the key
 * unchanged.
 */
package veltavel.global;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import veltavel.global.lang.Localization;

public class VersionTest {

    @Test
    public void translatedNamesFollowTheLanguageAndMissingKeysShowAsThemselves() {
        Localization localization = Localization.getInstance();
        localization.setLanguage(localization.findLanguage("English"));
        assertEquals("Classroom", Version.getTranslatedEduVersionName());
        assertEquals("Stable", Version.getTranslatedBuildType());

        localization.setLanguage(localization.findLanguage("de"));
        assertEquals("Klassenzimmer", Version.getTranslatedEduVersionName());
        assertEquals("Stabil", Version.getTranslatedBuildType());
        // The missing key comes back as its own text.
        assertEquals("NoSuchKey", localization.translate("NoSuchKey"));
    }
}
