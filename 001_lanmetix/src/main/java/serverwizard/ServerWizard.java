/*
 * Starts the game server. startServer prepares the server folder under the tool's root: the world
 * folder is filled from the tutorial, a template, a saved world or the world played last (or left
 * new, with the wizard's options as its world settings), and server.properties is written afresh
 * with the world's EduWorldSettings.ini keys and the server settings window's values. It
 * remembers the world for "Load world last played", runs `java -jar` on the jar the settings file
 * names under "server-jar" and tells the user in the main window's status label. When the server
 * ends, its world is kept in the saved-worlds folder under the name it was started with. Modes: 0
 * the world played last, 1 the tutorial, 2 a template, 3 a saved world (both from the given
 * EduWorldSettings.ini's folder), 4 a new world from the wizard's options.
 */
package serverwizard;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import GUI.ServerWizardGUI;
import config.AppPaths;
import lanmetix.settings.ServerSettings;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

public class ServerWizard {

    /**
     * The server.properties keys that the server settings window edits in the tool's settings
     * file, each with the value used while the settings file has none.
     */
    public static final String[][] SERVER_SETTINGS = {
        {"motd", "Edu server"}, {"server-port", "25565"}, {"max-players", "20"},
        {"gamemode", "0"}, {"difficulty", "1"}, {"pvp", "false"}};
    /**
     * Settings file key holding the saved-world name of the world started last.
     */
    public static final String LAST_WORLD_KEY = "last-played-world";
    /**
     * Settings file key holding the game server's jar, absolute or relative to the tool's root.
     */
    public static final String SERVER_JAR_KEY = "server-jar";
    /**
     * The running server, null before the first start; one server runs at a time because all
     * share the server folder.
     */
    private static Process server;
    private static Thread watcher;
    private ServerWizardGUI gui;

    public ServerWizard(ServerWizardGUI gui) {
        this.gui = gui;
    }

    /**
     * Lists the saved-world folders in the wizard's saved-world list, sorted by name.
     */
    public void reloadSavedWorlds() {
        String[] names = ServerSettings.getInstance().savedWorldsDir.list((dir, entry) -> new File(dir, entry).isDirectory());
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        gui.savedWorldList.setListData(names);
    }

    public static void startServer(int mode, String worldSettingsFile, ServerWizardGUI gui) {
        gui.owner.statusLabel.setText(prepareAndStart(mode, worldSettingsFile, gui));
    }

    /**
     * Does the work of startServer and returns the status text for the user.
     */
    private static String prepareAndStart(int mode, String worldSettingsFile, ServerWizardGUI gui) {
        Localization translator = Localization.getInstance();
        AppPaths paths = new AppPaths();
        File savedWorlds = ServerSettings.getInstance().savedWorldsDir;
        if (server != null && server.isAlive()) {
            return translator.translate("ServerAlreadyRunning");
        }
        String jarSetting = EduUtils.readSetting(paths.settingsFile, SERVER_JAR_KEY);
        File jar = jarSetting == null || jarSetting.isEmpty() ? null : new File(jarSetting);
        if (jar != null && !jar.isAbsolute()) {
            jar = new File(paths.rootPath, jarSetting);
        }
        if (jar == null || !jar.isFile()) {
            return translator.translate("ServerJarNotFound") + (jar == null ? "" : jar.getPath());
        }
        // The world to copy in and the saved-world name it is kept under afterwards
        File source = null;
        String name;
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        if (mode == 0) {
            name = EduUtils.readSetting(paths.settingsFile, LAST_WORLD_KEY);
            if (name == null || name.isEmpty()) {
                return translator.translate("NoWorldPlayedYet");
            }
            source = new File(savedWorlds, name);
        } else if (mode == 4) {
            name = "NewWorld_" + stamp;
        } else {
            source = new File(worldSettingsFile).getAbsoluteFile().getParentFile();
            name = mode == 3 ? source.getName() : worldName(source) + "_" + stamp;
        }
        if (source != null && !source.isDirectory()) {
            return translator.translate("WorldNotFound") + source.getPath();
        }

        File serverDir = new File(paths.rootPath, "server");
        File world = new File(serverDir, "world");
        EduUtils.deleteDirectory(world.getPath());
        File worldSettings = new File(world, "EduWorldSettings.ini");
        if (source != null) {
            EduUtils.copyDirectory(source.getPath(), world.getPath());
        } else {
            for (Map.Entry<String, String> option : gui.getWorldOptions().entrySet()) {
                EduUtils.writeSetting(worldSettings.getPath(), option.getKey(), option.getValue());
            }
        }
        String properties = new File(serverDir, "server.properties").getPath();
        new File(properties).delete();
        for (Map.Entry<String, String> setting : EduUtils.readMap(worldSettings.getPath(), "=").entrySet()) {
            EduUtils.writeSetting(properties, setting.getKey(), setting.getValue());
        }
        for (String[] setting : SERVER_SETTINGS) {
            String value = EduUtils.readSetting(paths.settingsFile, setting[0]);
            EduUtils.writeSetting(properties, setting[0], value == null ? setting[1] : value);
        }
        EduUtils.writeSetting(properties, "level-name", world.getName());

        Process process;
        try {
            ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-jar", jar.getAbsolutePath());
            process = builder.directory(serverDir).redirectErrorStream(true).start();
        } catch (IOException e) {
            return translator.translate("ServerNotStarted") + e.getMessage();
        }
        server = process;
        EduUtils.writeSetting(paths.settingsFile, LAST_WORLD_KEY, name);
        watcher = new Thread(() -> watch(process, world, new File(savedWorlds, name), gui));
        watcher.start();
        return translator.translate("ServerStarted") + name;
    }

    /**
     * Passes the server's output on to the tool's output until the server ends, then keeps its
     * world as a saved world and tells the user.
     */
    private static void watch(Process process, File world, File saved, ServerWizardGUI gui) {
        try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = output.readLine()) != null) {
                System.out.println("[server] " + line);
            }
            process.waitFor();
        } catch (Exception e) {
            System.out.println("Server output ended: " + e);
        }
        EduUtils.deleteDirectory(saved.getPath());
        EduUtils.copyDirectory(world.getPath(), saved.getPath());
        EventQueue.invokeLater(() -> {
            gui.owner.statusLabel.setText(Localization.getInstance().translate("ServerStopped") + saved.getName());
            gui.wizard.reloadSavedWorlds();
        });
    }

    /**
     * Sends one command line, such as "stop", to the running server.
     */
    public static void sendCommand(String command) {
        try {
            OutputStream input = server.getOutputStream();
            input.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            input.flush();
        } catch (Exception e) {
            System.out.println("Could not send " + command + " to the server: " + e);
        }
    }

    static {
        // Closing the tool stops the server, so its world is still saved
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (server != null && server.isAlive()) {
                sendCommand("stop");
                try {
                    watcher.join(15000);
                } catch (InterruptedException e) {
                }
            }
        }));
        // Started from a terminal, the tool hands what is typed there to the server
        if (System.console() != null) {
            Thread console = new Thread(() -> {
                BufferedReader typed = new BufferedReader(new InputStreamReader(System.in));
                try {
                    for (String line; (line = typed.readLine()) != null; ) {
                        sendCommand(line);
                    }
                } catch (IOException e) {
                }
            });
            console.setDaemon(true);
            console.start();
        }
    }

    /**
     * A template's name in the current language from its EduMapInfo.ini, else the folder name,
     * without characters that folder names cannot hold.
     */
    private static String worldName(File folder) {
        Properties info = new Properties();
        try (FileInputStream stream = new FileInputStream(new File(folder, "EduMapInfo.ini"))) {
            info.load(stream);
        } catch (IOException e) {
        }
        String name = info.getProperty("name_" + Localization.getInstance().getLanguage().getCode(), "");
        return (name.trim().isEmpty() ? folder.getName() : name.trim()).replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
