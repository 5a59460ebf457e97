/*
 * Writes a desktop shortcut that starts the launcher in a given folder, in the form the running
 * system uses: a .desktop entry on the desktop under Linux, a .bat file on the desktop under
 * Windows and a .command script in the user's Applications folder under macOS. The shortcut
 * starts the same Java with the same class path as the running launcher.
 */
package launcher.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lanmetix.lanmetix.LanmeTixController;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.Version;

public class ShortcutCreator {

    public File createShortcut(File folder) {
        String home = System.getProperty("user.home");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String command = "\"" + java + "\" -cp \"" + System.getProperty("java.class.path") + "\" launcher.GUI.LauncherGUI";
        File shortcut;
        String text;
        if (LanmeTixController.getOsType() == 0) {
            shortcut = new File(home, "Desktop" + File.separator + Version.getTitle() + ".bat");
            text = "cd /d \"" + folder + "\"\r\nstart \"\" " + command.replace(java, java + "w") + "\r\n";
        } else if (LanmeTixController.getOsType() == 2) {
            shortcut = new File(home, "Applications" + File.separator + Version.getTitle() + ".command");
            text = "#!/bin/sh\ncd \"" + folder + "\"\nexec " + command + "\n";
        } else {
            shortcut = new File(home, "Desktop" + File.separator + Version.getTitle() + ".desktop");
            text = "[Desktop Entry]\nType=Application\nName=" + Version.getTitle() + "\nPath=" + folder
                    + "\nExec=" + command + "\nTerminal=false\n";
        }
        try {
            shortcut.getParentFile().mkdirs();
            Files.write(shortcut.toPath(), text.getBytes(StandardCharsets.UTF_8));
            shortcut.setExecutable(true);
            RowFilter.showMessage("CreateShortcut", "ShortcutCreated");
            return shortcut;
        } catch (IOException e) {
            RowFilter.showErrorDialog("", e.getMessage(), e.toString());
            return null;
        }
    }
}
