/*
 * Stand-in for the app-update server that AppUpdater asks (its real host can't be reached here):
 * a small HTTP server on loopback. It answers the check URL's query
 * (GET <path>?package_name=..&channel=..) from a data file of releases, in the JSON shape that
 * AppUpdater.CheckUpdateTask parses, and serves the APK files the releases name.
 *
 * Data file: one release a line, tab-separated:
 *   package  channel  version_code  version_name  force(0|1)  content  apk file name
 * Blank lines and lines starting with # are skipped. The newest matching release is answered; no
 * match gives {"code":200,"error":"","data":null}. The APK files are read from the data file's
 * folder and served under /apk/<name>.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a JDK HttpServer on a loopback port the OS picks, started by the constructor and halted by
 * stop(). Each check request rereads the releases file and answers the line with the highest
 * version_code matching package_name and channel (on a tie the earlier line is kept), or null data
 * when nothing matches. Its url_update points at the apk handler, which serves that file from the
 * releases file's folder, or 404 for a name with a slash or no such file.
 */
public class UpdateServer {

    public static final String CHECK_PATH = "/index.php/getsdkdata";

    private final File releases;
    private final HttpServer server;

    public UpdateServer(File releases) throws IOException {
        this.releases = releases;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(CHECK_PATH, this::check);
        server.createContext("/apk/", this::apk);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL to set as the "wd.update.url" property. */
    public String checkUrl() {
        return baseUrl() + CHECK_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JSONObject data = null;
        int newest = Integer.MIN_VALUE;
        List<String> lines = Files.readAllLines(releases.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (!f[0].equals(query.get("package_name")) || !f[1].equals(query.get("channel"))) continue;
            int versionCode = Integer.parseInt(f[2]);
            if (versionCode <= newest) continue;
            newest = versionCode;
            try {
                data = new JSONObject()
                        .put("id", i + 1).put("app_id", 1).put("app_name", f[0])
                        .put("channel_name", f[1]).put("package_name", f[0])
                        .put("version_name", f[3]).put("version_code", versionCode)
                        .put("state", 1).put("way_update", Integer.parseInt(f[4]))
                        .put("content", f[5]).put("update_date", "")
                        .put("url_update", baseUrl() + "/apk/" + f[6]);
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        }
        String body;
        try {
            body = new JSONObject().put("code", 200).put("error", "")
                    .put("data", data == null ? JSONObject.NULL : data).toString();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        File file = new File(releases.getParentFile(), name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
