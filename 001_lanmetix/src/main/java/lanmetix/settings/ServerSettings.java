/*
 * Holds one process-wide set of map-server addresses and local folder locations, built lazily by
 * getInstance. The private constructor resolves every folder under an optional "dist/" prefix,
 * prefers a saved-worlds override from the settings file, empties or creates the transfer folder,
 * creates missing world folders and, when a setting asks for it, redirects standard output into a
 * debug log. Because all of this runs in the constructor, the first getInstance call has
 * file-system side effects; clone is refused so no second instance appears.
 */
package lanmetix.settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import veltavel.global.util.EduUtils;

public final class ServerSettings {
    public String uploadUrl = "http://www.mapserver.example/maplibrary/uploadMap.php";
    public String mapsBaseUrl = "http://www.mapserver.example/maplibrary/maps/";
    public String premiumForgotUrl = "http://www.eduportal.example/members/premium/index.php?forgotpass=true";
    public String classroomForgotUrl = "http://www.eduportal.example/members/classroom/index.php?forgotpass=true";
    public String reportUrl = "http://www.mapserver.example/maplibrary/reportMap.php";
    public String deleteUrl = "http://www.mapserver.example/maplibrary/deleteMap.php";
    public File settingsFile;
    public File localWorldsDir;
    public File tmpTransfersDir;
    public File savedWorldsDir;
    public File worldTemplateDir;
    private File debugLogFile;
    private static ServerSettings instance;

    private ServerSettings() {
        String prefix = "";
        // Paths are relative to the working directory; when a "dist/" folder exists there,
        // everything is resolved inside it instead.
        if (new File("dist/").exists()) {
            prefix = "dist/";
        }

        this.settingsFile = new File(prefix + "settings" + File.separator + "serverwizardsettings.ini");
        this.localWorldsDir = new File(prefix + "worlds" + File.separator + "localworlds" + File.separator);
        this.tmpTransfersDir = new File(prefix + "worlds" + File.separator + "tmptransfers" + File.separator);
        String overrideFolder;
        // The override is used only when the setting is present, non-empty and names an existing
        // folder; otherwise saved worlds go to worlds/savedworlds under the prefix.
        if ((overrideFolder = EduUtils.readSetting(this.settingsFile.getAbsolutePath(), "overrided-saved-worlds-folder")) != null && !overrideFolder.equals("") && new File(overrideFolder).exists()) {
            this.savedWorldsDir = new File(overrideFolder);
        } else {
            this.savedWorldsDir = new File(prefix + "worlds" + File.separator + "savedworlds" + File.separator);
        }

        this.worldTemplateDir = new File(prefix + "worlds" + File.separator + "tmpworldtemplate" + File.separator);
        this.debugLogFile = new File(prefix + "../debug/serverwizard.log");
        // Leftover transfers are wiped whenever the instance is built, so nothing in this folder
        // survives from an earlier run.
        if (this.tmpTransfersDir.exists()) {
            EduUtils.clearDirectory(this.tmpTransfersDir.toString());
        } else {
            EduUtils.createDirectory(this.tmpTransfersDir.toString());
        }

        if (!this.localWorldsDir.exists()) {
            EduUtils.createDirectory(this.localWorldsDir.toString());
        }

        if (!this.savedWorldsDir.exists()) {
            EduUtils.createDirectory(this.savedWorldsDir.toString());
        }

        String debugSetting;
        // Only the text "true", in any letter case, enables logging; it runs last, after the
        // folders above have been made.
        if ((debugSetting = EduUtils.readSetting(this.settingsFile.toString(), "writedebuglogtofile")) != null && debugSetting.equalsIgnoreCase("true")) {
            this.writeDebugLog(this.debugLogFile);
        }

    }

    // Redirects System.out into the given file and writes a header listing the file and folder fields.
    private boolean writeDebugLog(File logFile) {
        try {
            // Values are read by reflection from this instance, and the map is unordered, so the
            // header lists them in no fixed order.
            HashMap paths = new HashMap();
            Field[] fields;
            int count = (fields = this.getClass().getDeclaredFields()).length;

            for(int i = 0; i < count; ++i) {
                if (fields[i].getType() == File.class) {
                    paths.put(fields[i].getName().toString(), fields[i].get(this).toString());
                }
            }

            // An existing log is deleted and recreated, so each logging run starts with an empty
            // file instead of appending.
            if (!logFile.exists()) {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            } else {
                logFile.delete();
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }

            PrintStream stream = new PrintStream(new FileOutputStream(logFile));
            // From here on every System.out call anywhere in the process writes to this file
            // instead of the console; nothing in this class switches it back.
            System.setOut(stream);
            SimpleDateFormat format = new SimpleDateFormat("dd. MMMM. yyyy HH:mm");
            Date now = new Date();
            System.out.println("Debug logging for Minecraft Client started at: " + format.format(now));
            System.out.println("###############################################");
            System.out.println("PATHS:");
            Iterator iterator = paths.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry;
                System.out.println((String)(entry = (Entry)iterator.next()).getKey() + " " + (String)entry.getValue());
            }

            System.out.println("###############################################");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ServerSettings getInstance() {
        // The first call builds the instance and does all the folder work; later calls return the
        // same object.
        if (instance == null) {
            instance = new ServerSettings();
        }

        return instance;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
