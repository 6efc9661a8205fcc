/*
 * Stand-in for the ad service that com.ixtavio posts to (the frequency state check, the usage
 * reports, own-ad and content-ad loading), served on loopback. The code reaches it when the system property
 * ixtavio.service.host (HttpHelper.HOST_PROPERTY) holds url(). Its own rule: once the expose
 * reports of a position reach showLimit, the position is blocked (code 1035) for blockMs; any
 * other position is allowed (code 0) for validMs.
 *
 * Ad loading (/ad/load, a JSON request {posId, adType, count, ...}) answers from a data file of
 * ads, read again on each request, one ad a line, tab-separated:
 *   posId  adType  rewardAmount  rewardScene  adId  title  pkgName  interactionType  targetUrl
 *   webUrl  actionParam  actionExtra
 * Blank lines and lines starting with # are skipped. The answer holds the position's reward
 * amount (its first line's) and, in file order, at most count ads of the position and type
 * (code 0); none gives code 1001, a blocked position code 1035. Each ad's trackers point at this
 * server's /track, whose hits are kept in tracks.
 *
 * Content-ad loading (/content/ad/load, a form posId, count, appId) answers from contentAds: at
 * most count of the position's ads in order, valid for validMs, under a new token (code 0); none
 * gives code 1001, a blocked position code 1035.
 */
package adservice;

import com.ixtavio.mobad.biz.proto.StateRequest;
import com.ixtavio.mobad.biz.proto.StateResponse;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.AdResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class AdService {

    /** Each state check asked, in arrival order. */
    public final BlockingQueue<StateRequest> checks = new LinkedBlockingQueue<>();
    /** Each usage report accepted, as its form fields, in arrival order. */
    public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();
    /** Each tracker hit, as its query ("ad=..&ev=.."), in arrival order. */
    public final BlockingQueue<String> tracks = new LinkedBlockingQueue<>();
    /** The content ads each position has to serve, in order. */
    public final Map<String, List<Ad>> contentAds = new ConcurrentHashMap<>();

    private final int showLimit;
    private final int blockMs;
    private final int validMs;
    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Long> blockedUntil = new HashMap<>();
    private final File ads;
    private final HttpServer server;

    public AdService(int showLimit, int blockMs, int validMs) throws IOException {
        this(showLimit, blockMs, validMs, null);
    }

    public AdService(int showLimit, int blockMs, int validMs, File ads) throws IOException {
        this.ads = ads;
        this.showLimit = showLimit;
        this.blockMs = blockMs;
        this.validMs = validMs;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/show/frequency/req/check", this::check);
        server.createContext("/usage/report", this::report);
        server.createContext("/ad/load", this::load);
        server.createContext("/content/ad/load", this::loadContent);
        server.createContext("/track", exchange -> {
            tracks.add(exchange.getRequestURI().getRawQuery());
            reply(exchange, new byte[0]);
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        StateRequest request = StateRequest.ADAPTER.decode(exchange.getRequestBody());
        StateResponse.Builder answer = new StateResponse.Builder();
        synchronized (this) {
            long left = blockedUntil.getOrDefault(request.posId, 0L) - System.currentTimeMillis();
            if (left > 0) {
                answer.code(1035).validTime((int) left);
            } else {
                answer.code(0).validTime(validMs);
            }
        }
        checks.add(request);
        reply(exchange, answer.build().encode());
    }

    private void load(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String posId = request.optString("posId");
            JSONArray found = new JSONArray();
            Integer amount = null;
            for (String line : ads == null ? List.<String>of() : Files.readAllLines(ads.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                if (line.isBlank() || line.startsWith("#") || !f[0].equals(posId)) {
                    continue;
                }
                amount = amount == null ? Integer.valueOf(f[2]) : amount;
                if (Integer.parseInt(f[1]) == request.optInt("adType") && found.length() < request.optInt("count", 1)) {
                    found.put(ad(f));
                }
            }
            boolean blocked = blocked(posId);
            int code = blocked ? 1035 : found.length() == 0 ? 1001 : 0;
            answer.put("code", code).put("msg", code == 0 ? "" : blocked ? "blocked" : "no ad")
                    .put("rewardAmount", amount == null ? 0 : amount).put("ads", code == 0 ? found : new JSONArray());
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        reply(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject ad(String[] f) throws JSONException {
        String track = url() + "/track?ad=" + f[4] + "&ev=";
        JSONObject material = new JSONObject().put("adId", f[4]).put("pkgName", f[6])
                .put("interactionType", Integer.parseInt(f[7])).put("targetUrl", f[8]).put("webUrl", f[9])
                .put("actionParam", f[10]).put("actionExtra", f[11])
                .put("downloadStartTrackers", new JSONArray().put(track + "downloadStart"))
                .put("downloadCompleteTrackers", new JSONArray().put(track + "downloadComplete"))
                .put("installCompleteTrackers", new JSONArray().put(track + "installComplete"));
        return new JSONObject().put("adId", f[4]).put("title", f[5]).put("rewardScene", Integer.parseInt(f[3]))
                .put("materials", new JSONArray().put(material));
    }

    private synchronized boolean blocked(String posId) {
        return blockedUntil.getOrDefault(posId, 0L) > System.currentTimeMillis();
    }

    private void loadContent(HttpExchange exchange) throws IOException {
        Map<String, String> fields = form(exchange);
        List<Ad> ads = contentAds.getOrDefault(fields.get("posId"), Collections.<Ad>emptyList());
        AdResponse.Builder answer = new AdResponse.Builder();
        if (blocked(fields.get("posId"))) {
            answer.code = 1035;
        } else {
            answer.ads.addAll(ads.subList(0, Math.min(ads.size(), Integer.parseInt(fields.get("count")))));
            answer.code = answer.ads.isEmpty() ? 1001 : 0;
            answer.token = UUID.randomUUID().toString();
            answer.validTime = validMs / 1000L;
        }
        reply(exchange, answer.build().encode());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> fields = form(exchange);
        String posId = fields.get("posId");
        if ("expose".equals(fields.get("event")) && posId != null) {
            synchronized (this) {
                int count = shows.merge(posId, 1, Integer::sum);
                if (count >= showLimit) {
                    shows.remove(posId);
                    blockedUntil.put(posId, System.currentTimeMillis() + blockMs);
                }
            }
        }
        reports.add(fields);
        reply(exchange, new byte[0]);
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
