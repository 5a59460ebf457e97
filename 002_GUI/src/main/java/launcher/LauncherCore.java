/*
 * The launcher's link to the server tool: starts the server tool's jar as its own process, with
 * the same Java that runs the launcher and the same HTTP proxy settings, in the server tool's
 * folder, so the tool finds its settings and worlds there. A start that fails is shown as an error.
 */
package launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import launcher.GUI.LauncherGUI;
import launcher.config.LauncherPaths;
import lanmetix.table.dialog.RowFilter;
import veltavel.global.lang.Localization;

public class LauncherCore {

    public LauncherCore(LauncherGUI launcherGui) {
    }

    public Process startServerTool() {
        File jar = new File(LauncherPaths.getServerToolPath()).getAbsoluteFile();
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for (String key : new String[] {"http.proxyHost", "http.proxyPort"}) {
            if (System.getProperty(key) != null) {
                command.add("-D" + key + "=" + System.getProperty(key));
            }
        }
        command.add("-jar");
        command.add(jar.getName());
        try {
            return new ProcessBuilder(command).directory(jar.getParentFile()).inheritIO().start();
        } catch (Exception e) {
            RowFilter.showErrorDialog("", Localization.getInstance().translate("ServerToolStartFailed"), e.toString());
            return null;
        }
    }
}
