/*
 * Drives the launcher in tests, in the working folder surefire gives each test class: a fresh
 * game folder with versions and profiles, a server tool jar that records where it was started,
 * the launcher started as main starts it, and JOptionPane dialogs answered from the test thread.
 */
package launcher.GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import launcher.config.LauncherPaths;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

final class TestSupport {
    static final String SETTINGS = "settings/launchersettings.ini";

    private TestSupport() {
    }

    /** An empty working folder with a game folder (1.6.4 and custom), profiles, a server tool and a player. */
    static void freshFolder() throws Exception {
        for (String name : new String[] {"settings", "minecraft", "servertool", "downloads", "opened.txt", "home"}) {
            EduUtils.deleteDirectory(name);
        }
        write("minecraft/versions/1.6.4/1.6.4.json", "{}");
        write("minecraft/versions/1.6.4/1.6.4.jar", "game");
        write("minecraft/versions/custom/custom.jar", "custom");
        write("minecraft/profiles.properties", "MinecraftEdu.version=1.6.4\nMinecraft.version=1.6.4\n");
        new File("servertool").mkdirs();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "launcher.GUI.TestSupport$Probe");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream("servertool/lanmetix.jar"), manifest)) {
            jar.putNextEntry(new JarEntry("launcher/GUI/TestSupport$Probe.class"));
            TestSupport.class.getResourceAsStream("TestSupport$Probe.class").transferTo(jar);
        }
        EduUtils.writeSetting(SETTINGS, "player-name", "Alice");
        Localization.getInstance().setLanguage(Localization.getInstance().findLanguage("en"));
        LauncherPaths.getInstance();
    }

    /** The server tool's stand-in in these tests: writes the folder it was started in. */
    public static final class Probe {
        public static void main(String[] args) throws Exception {
            Files.writeString(new File("started.txt").toPath(), new File("").getAbsolutePath());
        }
    }

    static void write(String path, String text) throws Exception {
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(new File(path).toPath(), text);
    }

    /** The programs reach the HTTP stand-in, or another local server, through the proxy settings. */
    static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static String read(String path) {
        try {
            return new File(path).isFile() ? Files.readString(new File(path).toPath(), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher as main does and returns its window, shown or (skip-GUI) not. */
    static LauncherGUI startLauncher() throws Exception {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        LauncherGUI.main(new String[0]);
        onEdt(() -> { });
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof LauncherGUI && !before.contains(frame)) {
                return (LauncherGUI) frame;
            }
        }
        throw new AssertionError("no launcher window");
    }

    /** The newest window of the type that is showing. */
    static <T extends Window> T showing(Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Clicks the owner's button on the event thread and waits for its handler. */
    static void press(Object owner, String name) throws Exception {
        onEdt(TestSupport.<AbstractButton>field(owner, name)::doClick);
    }

    /** Clicks later on the event thread, so a dialog it opens can be answered. */
    static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits for a message dialog, presses the button with the given text and returns the message. */
    static String answer(String buttonText) throws Exception {
        JOptionPane pane = (JOptionPane) showing(JDialog.class).getContentPane().getComponent(0);
        String message = String.valueOf(pane.getMessage());
        AbstractButton button = findButton(pane, buttonText);
        if (button == null) {
            throw new AssertionError("no " + buttonText + " in dialog: " + message);
        }
        onEdt(button::doClick);
        waitFor(() -> !pane.isShowing());
        // the handler that opened the dialog has ended
        onEdt(() -> { });
        return message;
    }

    static AbstractButton findButton(Container container, String text) {
        for (Component component : container.getComponents()) {
            AbstractButton found = component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())
                    ? (AbstractButton) component : component instanceof Container ? findButton((Container) component, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }
}
