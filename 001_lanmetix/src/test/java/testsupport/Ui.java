/*
 * Static helpers for Swing tests of the tool: preparing the working folders and template folders,
 * running code on the event dispatch thread with its result or exception, polling for conditions
 * and answering modal option dialogs from a background thread. They also find components and menu
 * items and read private fields by reflection. answer is paired with step functions from press and
 * type. It must be called before the action that opens the dialog, because onEdt does not return
 * while a modal dialog opened by its task is showing.
 */
package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

/**
 * Drives the server tool in tests, in the working folder surefire gives each test class.
 */
public final class Ui {
    /**
     * Settings file that freshFolder writes the password entries into.
     */
    public static final String SETTINGS = "settings/serverwizardsettings.ini";

    private Ui() {
    }

    /**
     * Empties the working folder's tool folders, selects English and, when asked, stores the
     * teacher password "abcd" so StartGUI asks nothing.
     */
    public static void freshFolder(boolean withPassword) {
        // Deleting opened.txt also resets what openedLines reports.
        for (String name : new String[] {"settings", "worlds", "opened.txt"}) {
            EduUtils.deleteDirectory(name);
        }
        for (String name : new String[] {"localworlds", "savedworlds", "tmptransfers"}) {
            // The three subfolders of worlds are recreated empty, since deleting worlds above
            // removed them.
            new File("worlds/" + name).mkdirs();
        }
        // English is selected so dialog titles, messages and menu texts match the English strings
        // the tests compare against.
        Localization.getInstance().setLanguage(Localization.getInstance().findLanguage("en"));
        if (withPassword) {
            EduUtils.writeSetting(SETTINGS, "password", "hash");
            EduUtils.writeSetting(SETTINGS, "password-length", "4");
            EduUtils.writeSetting(SETTINGS, "password-first-character", "a");
        }
    }

    /**
     * Writes a template folder in worlds/localworlds with the given map info and tags lines.
     */
    public static File template(String id, String info, String tags) throws Exception {
        // Files.write replaces existing files, so calling this again for the same id overwrites
        // the info and tag files.
        File dir = new File("worlds/localworlds/" + id);
        new File(dir, "region").mkdirs();
        Files.write(new File(dir, "EduWorldSettings.ini").toPath(), "spawn-animals=true\n".getBytes());
        // The info is written as UTF-8 so non-ASCII names keep their characters.
        Files.write(new File(dir, "EduMapInfo.ini").toPath(), info.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "EduTAC.ini").toPath(), tags.getBytes());
        // A small region file is always written, so every template has world data in its region
        // folder.
        Files.write(new File(dir, "region/r.0.0.mca").toPath(), "world data".getBytes());
        return dir;
    }

    /**
     * Runs the task on the event thread and blocks until it ends. Any Exception, checked or
     * runtime, is rethrown on the caller's thread. Errors such as AssertionError are not caught
     * here, so invokeAndWait reports them wrapped in an InvocationTargetException.
     */
    public static <T> T onEdt(final Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(task.call());
                } catch (Exception e) {
                    error.set(e);
                }
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 checks 50 ms apart, about ten seconds; a last check after the loop decides,
        // so a condition that turns true on the final sleep still passes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Answers the next dialogs in turn from another thread: each step gets the dialog's option
     * pane and returns the value to close it with (an option, or JOptionPane.OK_OPTION and so on).
     * The returned list collects each dialog's title and texts.
     */
    @SafeVarargs
    public static List<String> answer(final Function<JOptionPane, Object>... steps) {
        // The test thread reads the list while the helper thread appends to it, so a copy-on-write
        // list is used.
        final List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<String>();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    for (Function<JOptionPane, Object> step : steps) {
                        // Each step waits for any showing dialog that holds an option pane, so the
                        // steps must match the order in which dialogs appear.
                        JDialog dialog = nextDialog();
                        final JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class);
                        // A plain string message is recorded as is; otherwise the texts of the
                        // pane's labels are joined instead.
                        seen.add(dialog.getTitle() + " | " + (pane.getMessage() instanceof String ? pane.getMessage() : texts(pane)));
                        System.out.println("dialog: " + seen.get(seen.size() - 1));
                        final Object value = step.apply(pane);
                        // Setting the pane's value on the event thread closes its dialog and
                        // returns that value to the code that showed it.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                pane.setValue(value);
                            }
                        });
                        // Waiting until the dialog is gone keeps the next step from finding and
                        // answering the same dialog again.
                        waitFor(() -> !dialog.isShowing());
                    }
                } catch (Exception e) {
                    // Failures cannot be thrown to the test from this thread, so they are recorded
                    // as a "failed:" entry the test's asserts will show.
                    seen.add("failed: " + e);
                }
            }
        });
        // A daemon thread still waiting for a dialog does not keep the JVM alive after the tests
        // end.
        thread.setDaemon(true);
        thread.start();
        return seen;
    }

    /**
     * A step that types the password into the dialog and presses OK.
     */
    public static Function<JOptionPane, Object> type(final String password) {
        return pane -> {
            ((JPasswordField) find(pane, JPasswordField.class)).setText(password);
            return JOptionPane.OK_OPTION;
        };
    }

    public static Function<JOptionPane, Object> press(final Object value) {
        // An Integer is read as an index into the pane's own options when it has any, so press(1)
        // picks the second button; otherwise the value, such as JOptionPane.OK_OPTION, is returned
        // unchanged.
        return pane -> value instanceof Integer && pane.getOptions() != null ? pane.getOptions()[(Integer) value] : value;
    }

    private static JDialog nextDialog() throws InterruptedException {
        // Polls up to 400 times 50 ms apart, about twenty seconds, before failing.
        for (int i = 0; i < 400; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && find(window, JOptionPane.class) != null) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog came");
    }

    private static String texts(Component component) {
        // Collects the text of every JLabel depth-first, each followed by a space.
        StringBuilder text = new StringBuilder();
        if (component instanceof JLabel) {
            text.append(((JLabel) component).getText()).append(' ');
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                text.append(texts(child));
            }
        }
        return text.toString();
    }

    public static Component find(Component root, Class<?> type) {
        // Depth-first search that checks the root itself first and returns the first match, or
        // null.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                Component found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The menu item with the given text in the menu bar, at any depth.
     */
    public static JMenuItem menuItem(JMenuBar bar, String text) {
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // Every menu is flattened with its submenus, so an item is found at any depth; the
            // first with equal text wins.
            collect(bar.getMenu(i), items);
        }
        for (JMenuItem item : items) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static void collect(JMenu menu, List<JMenuItem> items) {
        // The menu itself is added too, so a menu's own text can also be matched.
        items.add(menu);
        for (Component child : menu.getMenuComponents()) {
            if (child instanceof JMenu) {
                collect((JMenu) child, items);
            } else if (child instanceof JMenuItem) {
                items.add((JMenuItem) child);
            }
        }
    }

    /**
     * Clicks a button or menu item on the event thread without waiting for what it opens.
     */
    public static void click(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // Private fields of superclasses are found by walking up the class chain; past Object the
        // last NoSuchFieldException is rethrown.
        Class<?> type = owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * What the stand-in opener recorded, one opened folder or address a line.
     */
    public static java.util.Set<String> openedLines() {
        try {
            File log = new File("opened.txt");
            // A missing file yields an empty set, and repeated lines collapse into one entry.
            return new java.util.HashSet<String>(log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<String>());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
