/*
 * Stand-in for the game's server, which the server tool starts as `java -jar <server jar>` in its
 * server folder. It reads server.properties there and the world folder that level-name names,
 * prints the settings and the world it runs with, and keeps the world's state in the world's
 * level.dat (a key=value text file here: level name, runs, last played), so a saved world has
 * content. It runs until "stop" (or the end of its input) and then saves and exits.
 */
package stubs.gameserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Properties;
import java.util.TreeSet;

public class GameServer {

    public static void main(String[] args) throws IOException {
        Properties settings = load(new File("server.properties"));
        System.out.println("Starting game server in " + new File("").getAbsolutePath());
        for (String key : new TreeSet<String>(settings.stringPropertyNames())) {
            System.out.println("  " + key + "=" + settings.getProperty(key));
        }
        File world = new File(settings.getProperty("level-name", "world"));
        File levelFile = new File(world, "level.dat");
        Properties level = load(levelFile);
        if (levelFile.exists()) {
            System.out.println("Loading world " + level.getProperty("LevelName") + " from " + world.getAbsolutePath()
                    + " (played " + level.getProperty("Runs", "0") + " times before)");
        } else {
            System.out.println("Preparing new world in " + world.getAbsolutePath());
            level.setProperty("LevelName", world.getName());
        }
        String[] files = world.list();
        System.out.println("World files: " + (files == null ? "none" : String.join(", ", new TreeSet<String>(java.util.Arrays.asList(files)))));
        level.setProperty("Runs", Integer.toString(Integer.parseInt(level.getProperty("Runs", "0")) + 1));
        save(level, levelFile);
        System.out.println("Done. Type stop to stop the server.");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
            System.out.println("Unknown command: " + line);
        }
        System.out.println("Stopping the server, saving world " + level.getProperty("LevelName"));
        save(level, levelFile);
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (FileInputStream stream = new FileInputStream(file)) {
                properties.load(stream);
            }
        }
        return properties;
    }

    private static void save(Properties level, File file) throws IOException {
        level.setProperty("LastPlayed", new Date().toString());
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            level.store(stream, "World state kept by the game server stand-in");
        }
    }
}
