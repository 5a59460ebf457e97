/*
 * Static file work shared by the server tool and the launcher. Paths are Strings. Settings files
 * are text with one "key=value" a line (the game's options file uses ":" instead); reading a file
 * or key that does not exist gives null, and writing a value rewrites the file with the other keys
 * kept in their order. Folders and web pages are handed to the platform's opener. Small HTTP
 * requests to the programs' servers send form fields and give the answer's text.
 */
package veltavel.global.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class EduUtils {

    private EduUtils() {
    }

    public static String readSetting(String path, String key) {
        if (!new File(path).isFile()) {
            return null;
        }
        return readMap(path, "=").get(key);
    }

    public static void writeSetting(String path, String key, String value) {
        HashMap<String, String> settings = readMap(path, "=");
        settings.put(key, value);
        writeMap(path, settings, "=");
    }

    /**
     * Reads every "key<separator>value" line, in file order; a missing file gives an empty map.
     */
    public static HashMap<String, String> readMap(String path, String separator) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        try {
            if (new File(path).isFile()) {
                for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                    int index = line.indexOf(separator);
                    if (index > 0 && !line.startsWith("#")) {
                        map.put(line.substring(0, index).trim(), line.substring(index + separator.length()).trim());
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("Could not read " + path + ": " + e);
        }
        return map;
    }

    public static void writeMap(String path, HashMap map, String separator) {
        StringBuilder text = new StringBuilder();
        for (Object entry : map.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            text.append(pair.getKey()).append(separator).append(pair.getValue()).append(System.lineSeparator());
        }
        try {
            createFile(path);
            Files.write(new File(path).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("Could not write " + path + ": " + e);
        }
    }

    /**
     * Creates an empty file, and its folders, when nothing exists at the path yet.
     */
    public static void createFile(String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                if (file.getAbsoluteFile().getParentFile() != null) {
                    file.getAbsoluteFile().getParentFile().mkdirs();
                }
                file.createNewFile();
            }
        } catch (IOException e) {
            System.out.println("Could not create " + path + ": " + e);
        }
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static void clearDirectory(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file.getPath());
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteDirectory(String path) {
        clearDirectory(path);
        new File(path).delete();
    }

    /**
     * Copies the folder's contents into the target folder, which is created when missing.
     */
    public static void copyDirectory(String source, String target) {
        File[] files = new File(source).listFiles();
        new File(target).mkdirs();
        if (files == null) {
            return;
        }
        for (File file : files) {
            File copy = new File(target, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file.getPath(), copy.getPath());
            } else {
                try {
                    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    System.out.println("Could not copy " + file + ": " + e);
                }
            }
        }
    }

    public static long getFolderSize(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child.getPath());
        }
        return size;
    }

    /**
     * Packs the folder's contents into the zip file, with paths relative to the folder.
     */
    public static void zip(File folder, File zipFile) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(zip, folder, "");
        }
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                zip.putNextEntry(new ZipEntry(prefix + file.getName() + "/"));
                zip.closeEntry();
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    /**
     * Unpacks the zip into the folder; an entry that would land outside the folder is refused.
     */
    public static void unzip(File zipFile, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    throw new IOException("Bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Reads an image in any format ImageIO knows and writes it in the given one.
     */
    public static void convertImage(String source, String format, String target) {
        try {
            BufferedImage image = ImageIO.read(new File(source));
            ImageIO.write(image, format, new File(target));
        } catch (Exception e) {
            System.out.println("Could not convert " + source + ": " + e);
        }
    }

    public static void openFolder(String path) {
        open(new File(path).getAbsolutePath());
    }

    public static void openUrl(String url) {
        open(url);
    }

    /**
     * Hands a folder or an address to the platform's opener: explorer on Windows, open on macOS
     * and xdg-open elsewhere.
     */
    private static void open(String target) {
        String os = System.getProperty("os.name").toLowerCase();
        String opener = os.contains("win") ? "explorer" : os.contains("mac") ? "open" : "xdg-open";
        try {
            new ProcessBuilder(List.of(opener, target)).inheritIO().start();
        } catch (IOException e) {
            System.out.println("Could not open " + target + ": " + e);
        }
    }

    /**
     * Posts the form fields, given as name, value, name, value..., and returns the answer's text.
     */
    public static String postForm(String address, String... fields) throws IOException {
        return readAnswer(sendForm(address, fields));
    }

    /**
     * Posts the form fields and returns the connection, whose answer the caller reads.
     */
    public static HttpURLConnection sendForm(String address, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return connection;
    }

    /**
     * The text of a request's answer, an error answer's too, without surrounding whitespace.
     */
    public static String readAnswer(HttpURLConnection connection) throws IOException {
        try (InputStream stream = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }
}
