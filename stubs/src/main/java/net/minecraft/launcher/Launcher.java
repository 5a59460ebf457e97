/*
 * Stand-in for the game maker's launcher library, which cannot be had here; it has only the
 * members the launcher calls. One instance works on the game folder ./minecraft: its version
 * manager lists ./minecraft/versions, its profile manager reads the profiles file there, the
 * sign-in checks the player name kept in the launcher settings file ("player-name", 3 to 16
 * letters, digits or underscores), and the launch starts the game-client stand-in as a process
 * with the selected profile's Java arguments and version, passing its output on to the log.
 */
package net.minecraft.launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

public class Launcher {
    private static Launcher instance;
    private final File gameDir = new File("minecraft");
    private final VersionManager versionManager = new VersionManager(new File(gameDir, "versions"));
    private final ProfileManager profileManager = new ProfileManager(new File(gameDir, "profiles.properties"));
    private File launcherSettingsFile = new File("settings/launchersettings.ini");
    private Consumer<String> log;
    private String user;

    public static synchronized Launcher getInstance() {
        if (instance == null) {
            instance = new Launcher();
        }
        return instance;
    }

    public VersionManager getVersionManager() {
        return versionManager;
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    public void setLauncherSettingsFile(File file) {
        launcherSettingsFile = file;
    }

    /** Every line the library prints also goes to the listener. */
    public void setLog(Consumer<String> listener) {
        log = listener;
    }

    public void println(String line) {
        System.out.println(line);
        if (log != null) {
            log.accept(line);
        }
    }

    public void println(String line, Throwable t) {
        println(line + ": " + t);
    }

    /** Signs in with the account in the launcher settings; true when it is a valid player name. */
    public boolean ensureLoggedIn() {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(launcherSettingsFile), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (IOException e) {
            // no settings file: no account
        }
        String name = settings.getProperty("player-name", "").trim();
        if (!name.matches("[A-Za-z0-9_]{3,16}")) {
            user = null;
            println("Not signed in: no valid player name in the launcher settings ('" + name + "')");
            return false;
        }
        user = name;
        println("Signed in as " + name);
        return true;
    }

    /**
     * Starts the game client with the selected profile; null (with the reason printed) when no
     * one is signed in or the profile's version is not installed.
     */
    public Process launch() throws IOException {
        Profile profile = profileManager.getSelectedProfile();
        String version = profile.getLastVersionId();
        if (user == null) {
            println("Not signed in");
            return null;
        }
        if (!versionManager.isInstalled(version)) {
            println("Version " + version + " is not installed");
            return null;
        }
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        if (profile.getJavaArgs() != null && !profile.getJavaArgs().trim().isEmpty()) {
            command.addAll(Arrays.asList(profile.getJavaArgs().trim().split("\\s+")));
        }
        command.add("-cp");
        try {
            command.add(new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
        } catch (Exception e) {
            throw new IOException(e);
        }
        command.addAll(Arrays.asList("stubs.gameclient.GameClient", "--profile", profile.getName(), "--version", version,
                "--username", user, "--gameDir", gameDir.getAbsolutePath()));
        println("Launching profile " + profile.getName() + ", version " + version);
        Process process = new ProcessBuilder(command).directory(gameDir).redirectErrorStream(true).start();
        Thread pump = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = out.readLine()) != null) {
                    println(line);
                }
            } catch (IOException e) {
                println("Game output ended", e);
            }
        });
        pump.setDaemon(true);
        pump.start();
        return process;
    }
}
