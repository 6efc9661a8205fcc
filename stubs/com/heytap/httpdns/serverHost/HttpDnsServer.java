/*
 * Stand-in for the HTTP-DNS server (not reachable here): a loopback HTTP server that answers a
 * posted form "dn=<domain>&..." from a data file, read again on each query. Each data line reads
 * "<domain>|<answer line>"; a domain's answer is its lines in file order, the domain unit first,
 * then one "ip,ttl" line per address. A domain with no lines gets 404.
 */
package com.heytap.httpdns.serverHost;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

public class HttpDnsServer {

    private final HttpServer server;

    public HttpDnsServer(Path data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String domain = null;
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (pair.startsWith("dn=")) {
                    domain = URLDecoder.decode(pair.substring(3), UTF_8);
                }
            }
            StringBuilder answer = new StringBuilder();
            for (String line : Files.readAllLines(data, UTF_8)) {
                if (domain != null && line.startsWith(domain + "|")) {
                    answer.append(line.substring(domain.length() + 1)).append('\n');
                }
            }
            byte[] bytes = answer.toString().getBytes(UTF_8);
            exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** The URL to point the resolver at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/d";
    }

    public void stop() {
        server.stop(0);
    }
}
