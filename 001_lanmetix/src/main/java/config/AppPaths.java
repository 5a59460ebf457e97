/*
 * The server tool's own folders and look: the root folder it runs in (the "dist/" folder when one
 * exists there, as ServerSettings does), the tutorial world beside the other worlds, the settings
 * file that ServerSettings names, the folder that exported maps are zipped into, and the windows'
 * background colour.
 */
package config;

import java.awt.Color;
import java.io.File;

import lanmetix.settings.ServerSettings;

public class AppPaths {
    public String rootPath;
    public String tutorialPath;
    public String settingsFile;
    public String exportDir;
    public Color backgroundColor = new Color(178, 196, 211);

    public AppPaths() {
        String prefix = new File("dist/").exists() ? "dist/" : "";
        this.rootPath = new File(prefix).getAbsolutePath() + File.separator;
        this.tutorialPath = this.rootPath + "worlds" + File.separator + "tutorial";
        this.settingsFile = ServerSettings.getInstance().settingsFile.getPath();
        this.exportDir = this.rootPath + "worlds" + File.separator + "exported";
    }
}
