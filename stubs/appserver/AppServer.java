/*
 * Stands in for the app's servers, which can't be had here: the sync server
 * (media-sync.example/app_server/server/sync), the version check (api.example/app_server/server/checkVersion),
 * the login (app-backend.example/boku_server/bokuApp/login), the record and feedback posts
 * (media-api.example/media_server/record/operate, app-server.example/boku_server/record/operate)
 * and the file hosts (media-store.example pictures and apk, video-cdn.example media).
 * The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort = 127.0.0.1 and its port), so it
 * routes by path and ignores the host. Everything it answers is worked out from data/server.json.
 */
package appserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class AppServer {

    /** Size of the generated media and apk bytes when data/files has no such file. */
    private static final int GENERATED_SIZE = 200 * 1024;
    /** How many videos hot.search answers at most. */
    private static final int HOT_COUNT = 20;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final File filesDir;
    private final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private AppServer(int port, File dataDir) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, "server.json").toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        filesDir = new File(dataDir, "files");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static AppServer start(int port, File dataDir) throws IOException {
        AppServer appServer = new AppServer(port, dataDir);
        appServer.server.start();
        return appServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The records (operate.add and feedback.add) received so far, each as the params it was sent. */
    public List<Map<String, String>> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/appserver/data");
        AppServer appServer = start(Integer.parseInt(args[0]), dataDir);
        System.out.println("AppServer on 127.0.0.1:" + appServer.port() + ", data " + dataDir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Through a proxy the request line holds an absolute URI; getPath() gives only its path.
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            if (path.equals("/app_server/server/sync")) {
                json(ex, sync(params));
            } else if (path.equals("/app_server/server/checkVersion")) {
                json(ex, checkVersion(params));
            } else if (path.equals("/boku_server/bokuApp/login")) {
                json(ex, login(params));
            } else if (path.equals("/media_server/record/operate")) {
                json(ex, record(params, "operate.add"));
            } else if (path.equals("/boku_server/record/operate")) {
                json(ex, record(params, "feedback.add"));
            } else {
                file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- sync ----

    private JsonObject sync(Map<String, String> p) {
        String method = p.get("method");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        reply.addProperty("errorCode", "");
        reply.addProperty("cur_server_date", System.currentTimeMillis());
        if ("column.sync".equals(method)) {
            long since = Long.parseLong(p.get("modify_date"));
            String titleKey = "cn".equals(p.get("language")) ? "title_cn" : "title_en";
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("columns")) {
                JsonObject column = e.getAsJsonObject();
                if (column.get("modify_date").getAsLong() > since) {
                    JsonObject o = column.deepCopy();
                    o.remove("title_cn");
                    o.remove("title_en");
                    o.addProperty("title", column.get(titleKey).getAsString());
                    o.addProperty("pic_url", "http://media-store.example/columns/mx_" + column.get("id").getAsInt() + ".jpg");
                    list.add(o);
                }
            }
            reply.add("data", list);
        } else if ("video.sync".equals(method)) {
            long since = Long.parseLong(p.get("modify_date"));
            Set<String> columns = new HashSet<>(Arrays.asList(p.get("column").split("\\|")));
            int type = Integer.parseInt(p.get("type"));
            JsonArray videos = new JsonArray();
            JsonArray links = new JsonArray();
            Set<String> sent = new HashSet<>();
            // A link goes out when it or its video changed since modify_date; its video goes with it.
            for (JsonElement e : data.getAsJsonArray("links")) {
                JsonObject link = e.getAsJsonObject();
                JsonObject video = video(link.get("video_id").getAsString());
                if (!columns.contains(link.get("column_id").getAsString()) || video.get("type").getAsInt() != type
                        || Math.max(link.get("modify_date").getAsLong(), video.get("modify_date").getAsLong()) <= since) {
                    continue;
                }
                links.add(link.deepCopy());
                if (sent.add(video.get("id").getAsString())) {
                    videos.add(video.deepCopy());
                }
            }
            reply.add("videoList", videos);
            reply.add("videoAndColumn", links);
        } else if ("hot.search".equals(method)) {
            Set<String> columns = new HashSet<>(Arrays.asList(p.get("column").split("\\|")));
            int type = Integer.parseInt(p.get("type"));
            List<JsonObject> found = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (JsonElement e : data.getAsJsonArray("links")) {
                JsonObject link = e.getAsJsonObject();
                JsonObject video = video(link.get("video_id").getAsString());
                if (columns.contains(link.get("column_id").getAsString()) && link.get("valid").getAsBoolean()
                        && video.get("valid").getAsBoolean() && video.get("type").getAsInt() == type
                        && seen.add(video.get("id").getAsString())) {
                    found.add(video);
                }
            }
            found.sort((a, b) -> b.get("hot").getAsInt() - a.get("hot").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject video : found.subList(0, Math.min(HOT_COUNT, found.size()))) {
                JsonObject o = video.deepCopy();
                // This reply is read with optInt("valid") == 1, not optBoolean.
                o.addProperty("valid", video.get("valid").getAsBoolean() ? 1 : 0);
                list.add(o);
            }
            reply.add("data", list);
        } else {
            reply.addProperty("result", 0);
            reply.addProperty("errorCode", "unknown method " + method);
        }
        return reply;
    }

    private JsonObject video(String id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("server.json links unknown video " + id);
    }

    // ---- version, login, records ----

    private JsonObject checkVersion(Map<String, String> p) {
        JsonObject version = data.getAsJsonObject("version");
        JsonObject result = new JsonObject();
        JsonObject reply = new JsonObject();
        try {
            result.addProperty("update", version.get("version_code").getAsInt() > Integer.parseInt(p.get("version")));
            reply.addProperty("errorCode", 0);
            reply.addProperty("errorMsg", "");
        } catch (NumberFormatException e) {
            result.addProperty("update", false);
            reply.addProperty("errorCode", 1);
            reply.addProperty("errorMsg", "bad version " + p.get("version"));
        }
        result.addProperty("apk_url", version.get("apk_url").getAsString());
        reply.add("result", result);
        return reply;
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject account = null;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("ada").getAsString().equals(p.get("ada")) && a.get("password").getAsString().equals(p.get("password"))) {
                account = a;
            }
        }
        // A refusal still carries a "result" object, with an empty ada, which the app takes as a
        // wrong password because it differs from the typed one.
        JsonObject result = new JsonObject();
        result.addProperty("ada", account == null ? "" : account.get("ada").getAsString());
        result.addProperty("chineseName", account == null ? "" : account.get("chineseName").getAsString());
        result.addProperty("returnCode", account == null ? "1" : "0");
        result.addProperty("distType", account == null ? "" : account.get("distType").getAsString());
        result.addProperty("expiryDate", account == null ? "" : account.get("expiryDate").getAsString());
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    private JsonObject record(Map<String, String> p, String method) {
        boolean ok = method.equals(p.get("method"));
        if (ok) {
            records.add(p);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", ok ? 1 : 0);
        return reply;
    }

    // ---- files ----

    private void file(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        File onDisk = new File(filesDir, path);
        byte[] body;
        String contentType;
        if (path.startsWith("/pics/") || path.startsWith("/columns/")) {
            contentType = "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            contentType = "video/mp4";
        } else if (name.endsWith(".mp3")) {
            contentType = "audio/mpeg";
        } else {
            contentType = "application/vnd.android.package-archive";
        }
        if (onDisk.isFile()) {
            body = Files.readAllBytes(onDisk.toPath());
        } else if (!known(path, name)) {
            send(ex, 404, "text/plain", ("no such file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (contentType.equals("image/jpeg")) {
            body = picture(name);
        } else {
            body = new byte[GENERATED_SIZE];
            new Random(name.hashCode()).nextBytes(body);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, contentType, body);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int from = Integer.parseInt(bounds[0]);
        int to = bounds[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(bounds[1]), body.length - 1);
        if (from >= body.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(ex, 416, contentType, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(ex, 206, contentType, Arrays.copyOfRange(body, from, to + 1));
    }

    /** Whether the data names this file: a video's or column's picture, a video's media, or the apk. */
    private boolean known(String path, String name) {
        if (path.equals(data.getAsJsonObject("version").get("apk_url").getAsString().replaceFirst("^https?://[^/]+", ""))) {
            return true;
        }
        for (JsonElement e : data.getAsJsonArray(path.startsWith("/columns/") ? "columns" : "videos")) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("id").getAsString();
            if (path.startsWith("/columns/")) {
                if (name.equals("ms_" + id + ".jpg") || name.equals("mx_" + id + ".jpg")) {
                    return true;
                }
            } else if (path.startsWith("/pics/")) {
                if (name.equals("ms_" + id + ".jpg") || name.equals("mx_" + id + ".jpg") || name.equals("ml_" + id + ".jpg")) {
                    return true;
                }
            } else if (path.startsWith("/videos/")) {
                String upload = o.get("title_upload").getAsString();
                int sign = o.get("sign").getAsInt();
                if (o.get("type").getAsInt() != 0) {
                    if (name.equals(upload + ".mp3")) {
                        return true;
                    }
                } else if ((sign & 1) != 0 && name.equals(upload + "_SD.mp4") || (sign & 2) != 0 && name.equals(upload + "_HD.mp4")
                        || (sign & 4) != 0 && name.equals(upload + "_UD.mp4")) {
                    // sign holds the qualities a video has as bits: 1 SD, 2 HD, 4 UD.
                    return true;
                }
            }
        }
        return false;
    }

    /** A solid-colour JPEG, its colour taken from the name, 16:9, wider for the mx_ and ml_ sizes. */
    private static byte[] picture(String name) throws IOException {
        int width = name.startsWith("ml_") ? 640 : name.startsWith("mx_") ? 320 : 160;
        BufferedImage image = new BufferedImage(width, width * 9 / 16, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---- request and reply ----

    /** The query params, plus for a POST the body's, urlencoded or multipart/form-data. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            // ISO-8859-1 keeps one char per byte, so each value's bytes can be decoded as UTF-8 after.
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (split < 0 || nameAt < 0 || nameAt > split) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(reply);
        send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }
}
