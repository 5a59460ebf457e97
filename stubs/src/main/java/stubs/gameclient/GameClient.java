/*
 * Stand-in for the game client, which cannot be had here. It prints the profile, version, player
 * and game folder it was started with (--profile, --version, --username, --gameDir) and its Java
 * arguments, shows them in a small window when a display is there, and stays up until that
 * window is closed or its input says "stop" or ends.
 */
package stubs.gameclient;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class GameClient {

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        StringBuilder text = new StringBuilder("Game client stand-in started\n");
        text.append("Profile: ").append(options.get("profile")).append('\n');
        text.append("Version: ").append(options.get("version")).append('\n');
        text.append("Player: ").append(options.get("username")).append('\n');
        text.append("Game folder: ").append(options.get("gameDir")).append('\n');
        text.append("Java arguments: ").append(String.join(" ", ManagementFactory.getRuntimeMXBean().getInputArguments()));
        System.out.println(text);
        System.out.flush();
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeAndWait(() -> {
                JFrame frame = new JFrame("Game client " + options.get("version"));
                frame.add(new JTextArea(text.toString()));
                frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            });
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            System.out.println("Game client: " + line);
        }
        System.out.println("Game client stopped");
        System.exit(0);
    }
}
