/*
 * Where the launcher finds its files, all relative to the folder it runs in: its settings files in
 * settings/, the game folder minecraft/ (versions, mods, the game's options file), and the server
 * tool in servertool/ with that tool's own settings file. The local client and server tool
 * versions are read from the launcher settings file (0 when not given). Building the single
 * instance also puts the launcher into the language saved in its language file.
 */
package launcher.config;

import java.io.File;

import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

public final class LauncherPaths {
    private static LauncherPaths instance;

    private LauncherPaths() {
        Localization.getInstance().setLanguage(Localization.getInstance()
                .findLanguage(String.valueOf(EduUtils.readSetting(getLauncherLanguageFile(), "language"))));
    }

    public static synchronized LauncherPaths getInstance() {
        if (instance == null) {
            instance = new LauncherPaths();
        }
        return instance;
    }

    public static String getLauncherSettingsFile() {
        return "settings/launchersettings.ini";
    }

    public static String getLauncherLanguageFile() {
        return "settings/language.ini";
    }

    /** Holds the update sign-in that "remember me" keeps. */
    public String getConfigFile() {
        return "settings/config.ini";
    }

    public static String getMinecraftEduFolder() {
        return new File("").getAbsolutePath();
    }

    public static String getMinecraftFolder() {
        return "minecraft";
    }

    /** The game's options file: "key:value" lines. */
    public static String getGameOptionsFile() {
        return getMinecraftFolder() + "/options.txt";
    }

    public static String getServerToolFileName() {
        return "lanmetix.jar";
    }

    public static String getServerToolPath() {
        return "servertool/" + getServerToolFileName();
    }

    public static String getServerToolConfigFile() {
        return "servertool/settings/serverwizardsettings.ini";
    }

    public double getClientVersion() {
        return parseDouble(EduUtils.readSetting(getLauncherSettingsFile(), "client-version"));
    }

    public double getServertoolVersion() {
        return parseDouble(EduUtils.readSetting(getLauncherSettingsFile(), "servertool-version"));
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0D;
        }
    }

    /** "true" in any case is true; null or anything else is false. */
    public static boolean parseBoolean(String value) {
        return Boolean.parseBoolean(value);
    }
}
