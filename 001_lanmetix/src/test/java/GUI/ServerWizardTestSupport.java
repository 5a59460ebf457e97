/*
 * What the server wizard and template tests add to testsupport.Ui: a working folder with the
 * shipped tutorial world and the game-server stand-in as the server jar, the main window as main
 * builds it, clicks by translation key, and the stand-in's output as the tool passes it on.
 */
package GUI;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

import serverwizard.ServerWizard;
import testsupport.Ui;
import veltavel.global.lang.Localization;
import veltavel.global.util.EduUtils;

public class ServerWizardTestSupport {
    public static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

    public interface Click {
        void run() throws Exception;
    }

    public static StartGUI start() throws Exception {
        Ui.freshFolder(true);
        EduUtils.deleteDirectory("server");
        EduUtils.copyDirectory("../../worlds/tutorial", "worlds/tutorial");
        File jar = new File(stubs.gameserver.GameServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        EduUtils.writeSetting(Ui.SETTINGS, ServerWizard.SERVER_JAR_KEY, jar.getAbsolutePath());
        System.setOut(new PrintStream(OUTPUT, true));
        return Ui.onEdt(() -> {
            StartGUI gui = new StartGUI();
            gui.setVisible(true);
            return gui;
        });
    }

    /**
     * Clicks the shown button or menu item that was built with this translation key and returns
     * when the click is done or a dialog it opened waits for an answer.
     */
    public static void click(Container root, String key) throws Exception {
        AbstractButton button = (AbstractButton) find(root, key);
        assertTrue(key + " enabled", button.isEnabled());
        Ui.click(button);
        EventQueue.invokeAndWait(() -> { });
    }

    public static JComponent find(Container root, String key) {
        for (Component child : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (child instanceof JComponent && key.equals(((JComponent) child).getClientProperty("localization.key"))
                    && (shown(child) || child instanceof javax.swing.JMenuItem)) {
                return (JComponent) child;
            }
            JComponent found = child instanceof Container ? find((Container) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True when the component and its containers below the window are visible, whether or not the
     * window is: the current card, the panel the view mode shows.
     */
    private static boolean shown(Component component) {
        for (Component c = component; c != null && !(c instanceof Window); c = c.getParent()) {
            if (!c.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the click that starts a server, waits until the stand-in is up, stops it and waits
     * until the tool has saved its world; returns what the stand-in printed.
     */
    public static String runServer(StartGUI gui, Click click) throws Exception {
        OUTPUT.reset();
        click.run();
        Ui.waitFor(() -> OUTPUT.toString().contains("Type stop"));
        ServerWizard.sendCommand("stop");
        Ui.waitFor(() -> gui.statusLabel.getText().startsWith(translate("ServerStopped")));
        return OUTPUT.toString();
    }

    public static String translate(String key) {
        return Localization.getInstance().translate(key);
    }
}
