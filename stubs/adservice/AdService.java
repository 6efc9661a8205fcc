/*
 * Stand-in for the ad service that com.ixtavio posts to (the frequency state check and the usage
 * reports), served on loopback. The code reaches it when the system property
 * ixtavio.service.host (HttpHelper.HOST_PROPERTY) holds url(). Its own rule: once the expose
 * reports of a position reach showLimit, the position is blocked (code 1035) for blockMs; any
 * other position is allowed (code 0) for validMs.
 */
package adservice;

import com.ixtavio.mobad.biz.proto.StateRequest;
import com.ixtavio.mobad.biz.proto.StateResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AdService {

    /** Each state check asked, in arrival order. */
    public final BlockingQueue<StateRequest> checks = new LinkedBlockingQueue<>();
    /** Each usage report accepted, as its form fields, in arrival order. */
    public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();

    private final int showLimit;
    private final int blockMs;
    private final int validMs;
    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Long> blockedUntil = new HashMap<>();
    private final HttpServer server;

    public AdService(int showLimit, int blockMs, int validMs) throws IOException {
        this.showLimit = showLimit;
        this.blockMs = blockMs;
        this.validMs = validMs;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/show/frequency/req/check", this::check);
        server.createContext("/usage/report", this::report);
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

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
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
