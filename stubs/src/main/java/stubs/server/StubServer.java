/*
 * Stand-in for the map library server, the update server, the feedback form's receiver and the
 * game's download server, which cannot be had here. The programs keep their real URLs and reach
 * it through the JVM proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N); requests
 * arrive in absolute form and are dispatched on the URL's path only. Everything is kept as files
 * in a data folder: accounts.properties (user=password), maps/<id>.zip and maps/<id>.owner,
 * reports/, feedback/, versions.properties, versions/<file>, gamefiles/<id>/<id>.jar and an
 * optional notice.txt. Text answers are UTF-8, form posts are url-encoded, "OK" / "ERROR <reason>"
 * answers are one line with status 200.
 *
 *   POST /maplibrary/login.php        user, password          -> OK | ERROR <reason>
 *   GET  /maplibrary/maps/list.php    "[<id>]" then the Properties text of each zip's EduMapInfo.ini
 *                                     and EduTAC.ini, plus authorUsername and size (uncompressed)
 *   GET  /maplibrary/maps/<id>.zip    the stored zip (404 if none)
 *   POST /maplibrary/uploadMap.php?user=U&password=P&id=ID, body the zip -> OK | ERROR <reason>
 *   POST /maplibrary/deleteMap.php    user, password, id      -> OK | ERROR <reason> (owner only)
 *   POST /maplibrary/reportMap.php    user, id, reason, message -> OK (kept in reports/)
 *   GET  /launcher/versions.php       versions.properties as it is
 *   POST /launcher/login.php          user, hash              -> OK | ERROR <reason> | NOTICE <text>
 *   POST /launcher/download.php       user, hash, file        -> versions/<file> (403 / 404)
 *   POST /launcher/feedback.php       type, email, message, version -> OK | ERROR Empty message
 *   GET  /gamefiles/<id>/<id>.jar     gamefiles/<id>/<id>.jar, a game version's files (404 if none)
 * hash = lowercase hex SHA-256 of UTF-8 (user + ":" + password).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StubServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File data;

    private StubServer(int port, File dataFolder) throws IOException {
        this.data = dataFolder;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.createContext("/", this::handle);
        this.http.setExecutor(this.pool);
        this.http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in server listening on port " + server.getPort()
                + ", data folder " + new File(args[1]).getAbsolutePath());
    }

    /** Starts the server on the port (0 = any free port) over the data folder. */
    public static StubServer start(int port, File dataFolder) throws IOException {
        return new StubServer(port, dataFolder);
    }

    public int getPort() {
        return this.http.getAddress().getPort();
    }

    public void stop() {
        this.http.stop(0);
        this.pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/maplibrary/login.php": {
                    Map<String, String> f = form(ex);
                    reply(ex, result(refusal(f.get("user"), f.get("password"), false)));
                    break;
                }
                case "/maplibrary/maps/list.php":
                    send(ex, 200, mapList());
                    break;
                case "/maplibrary/uploadMap.php":
                    reply(ex, upload(ex, query));
                    break;
                case "/maplibrary/deleteMap.php":
                    reply(ex, delete(form(ex)));
                    break;
                case "/maplibrary/reportMap.php": {
                    Map<String, String> f = form(ex);
                    keep(new File(this.data, "reports"), f.get("id"), f);
                    reply(ex, "OK");
                    break;
                }
                case "/launcher/versions.php":
                    sendFile(ex, new File(this.data, "versions.properties"));
                    break;
                case "/launcher/login.php": {
                    Map<String, String> f = form(ex);
                    String refused = refusal(f.get("user"), f.get("hash"), true);
                    File notice = new File(this.data, "notice.txt");
                    if (refused == null && notice.isFile()) {
                        reply(ex, "NOTICE " + Files.readString(notice.toPath()).trim());
                    } else {
                        reply(ex, result(refused));
                    }
                    break;
                }
                case "/launcher/download.php": {
                    Map<String, String> f = form(ex);
                    String refused = refusal(f.get("user"), f.get("hash"), true);
                    if (refused != null) {
                        send(ex, 403, bytes("ERROR " + refused));
                    } else {
                        String file = f.getOrDefault("file", "");
                        sendFile(ex, safe(file) ? new File(this.data, "versions/" + file) : null);
                    }
                    break;
                }
                case "/launcher/feedback.php": {
                    Map<String, String> f = form(ex);
                    if (f.getOrDefault("message", "").trim().isEmpty()) {
                        reply(ex, "ERROR Empty message");
                    } else {
                        keep(new File(this.data, "feedback"), f.get("type"), f);
                        reply(ex, "OK");
                    }
                    break;
                }
                default:
                    if (path.startsWith("/maplibrary/maps/") && path.endsWith(".zip")) {
                        String id = path.substring(17, path.length() - 4);
                        sendFile(ex, safe(id) ? new File(this.data, "maps/" + id + ".zip") : null);
                    } else if (path.matches("/gamefiles/[^/]+/[^/]+")) {
                        String[] parts = path.split("/");
                        sendFile(ex, safe(parts[2]) && safe(parts[3]) ? new File(this.data, "gamefiles/" + parts[2] + "/" + parts[3]) : null);
                    } else {
                        send(ex, 404, bytes("ERROR Not found"));
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, bytes("ERROR " + e));
            } catch (IOException | RuntimeException ignored) {
                // headers already sent: the connection is just closed
            }
        } finally {
            ex.close();
        }
    }

    /** null when the account is right, else the reason; hashed compares the SHA-256 form. */
    private String refusal(String user, String password, boolean hashed) throws Exception {
        Properties accounts = new Properties();
        try (Reader in = Files.newBufferedReader(new File(this.data, "accounts.properties").toPath())) {
            accounts.load(in);
        }
        String real = user == null ? null : accounts.getProperty(user);
        if (real == null) {
            return "Unknown user";
        }
        String expected = hashed ? sha256(user + ":" + real) : real;
        return expected.equals(password) ? null : "Wrong password";
    }

    private String upload(HttpExchange ex, Map<String, String> q) throws Exception {
        String refused = refusal(q.get("user"), q.get("password"), false);
        String id = q.getOrDefault("id", "");
        File owner = new File(this.data, "maps/" + id + ".owner");
        if (refused == null && !safe(id)) {
            refused = "Bad map id";
        } else if (refused == null && owner.isFile()
                && !Files.readString(owner.toPath()).trim().equals(q.get("user"))) {
            refused = "Not your map";
        }
        if (refused != null) {
            // the whole body is read first, so the client gets the answer rather than a broken pipe
            ex.getRequestBody().transferTo(OutputStream.nullOutputStream());
            return "ERROR " + refused;
        }
        owner.getParentFile().mkdirs();
        Files.copy(ex.getRequestBody(), new File(this.data, "maps/" + id + ".zip").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(owner.toPath(), q.get("user") + "\n");
        return "OK";
    }

    private String delete(Map<String, String> f) throws Exception {
        String refused = refusal(f.get("user"), f.get("password"), false);
        String id = f.getOrDefault("id", "");
        File zip = new File(this.data, "maps/" + id + ".zip");
        File owner = new File(this.data, "maps/" + id + ".owner");
        if (refused != null) {
            return "ERROR " + refused;
        }
        if (!safe(id) || !zip.isFile()) {
            return "ERROR No such map";
        }
        if (!owner.isFile() || !Files.readString(owner.toPath()).trim().equals(f.get("user"))) {
            return "ERROR Not your map";
        }
        zip.delete();
        owner.delete();
        return "OK";
    }

    private byte[] mapList() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        File[] zips = new File(this.data, "maps").listFiles((dir, name) -> name.endsWith(".zip"));
        if (zips == null) {
            return out.toByteArray();
        }
        Arrays.sort(zips);
        for (File zip : zips) {
            String id = zip.getName().substring(0, zip.getName().length() - 4);
            Properties p = new Properties();
            long size = 0;
            try (ZipFile z = new ZipFile(zip)) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    size += Math.max(0, e.getSize());
                    if (e.getName().equals("EduMapInfo.ini") || e.getName().equals("EduTAC.ini")) {
                        try (InputStream in = z.getInputStream(e)) {
                            p.load(in);
                        }
                    }
                }
            }
            File owner = new File(this.data, "maps/" + id + ".owner");
            p.setProperty("authorUsername", owner.isFile() ? Files.readString(owner.toPath()).trim() : "");
            p.setProperty("size", String.valueOf(size));
            out.write(bytes("[" + id + "]\n"));
            p.store(out, null);
        }
        return out.toByteArray();
    }

    /** Keeps the fields as key=value in folder/<millis>-<name>.txt. */
    private static void keep(File folder, String name, Map<String, String> fields) throws IOException {
        folder.mkdirs();
        Properties p = new Properties();
        p.putAll(fields);
        String safeName = String.valueOf(name).replaceAll("[/\\\\]", "_");
        try (OutputStream out = new FileOutputStream(new File(folder,
                System.currentTimeMillis() + "-" + safeName + ".txt"))) {
            p.store(out, null);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** A file name from a request must stay inside its folder. */
    private static boolean safe(String name) {
        return !name.isEmpty() && !name.startsWith(".") && !name.contains("/") && !name.contains("\\");
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes(text))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String result(String refused) {
        return refused == null ? "OK" : "ERROR " + refused;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, String line) throws IOException {
        send(ex, 200, bytes(line));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    /** Sends the file's bytes with their length, or 404 when there is no such file. */
    private static void sendFile(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile()) {
            send(ex, 404, bytes("ERROR No such file"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", file.getName().endsWith(".properties")
                ? "text/plain; charset=UTF-8" : "application/octet-stream");
        ex.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        Files.copy(file.toPath(), ex.getResponseBody());
    }
}
