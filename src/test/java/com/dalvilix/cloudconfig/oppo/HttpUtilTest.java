/*
 * Calls HttpUtil.get and HttpUtil.post against a JDK HttpServer on a loopback port, started before
 * each test and stopped after it. The echo handler shows the tests what method, query and body the
 * client sent, and how the client joins the two lines of the answer. The remaining cases pin the
 * failure results: a non-200 status gives an empty string from both calls, while an unreachable
 * port gives an empty string from get but null from post.
 */
package com.dalvilix.cloudconfig.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and base reads the real port back after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /echo answers 200 with "method:query:body" on two lines; /missing answers 404 with a body
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String answer = exchange.getRequestMethod() + ":" + exchange.getRequestURI().getQuery()
                    + "\n:" + body.toString(StandardCharsets.UTF_8.name());
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/missing", exchange -> {
            byte[] bytes = "not here".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getJoinsTheBodyLinesOnOk() {
        // The echo's line break is missing from the result, so get joins the response lines with
        // nothing between them. The empty body adds nothing after the last colon.
        assertEquals("GET:a=1:", HttpUtil.get(base + "/echo?a=1"));
    }

    @Test
    public void postSendsTheBodyAndKeepsTheLineBreaks() {
        // A POST here has no query, so getQuery is null and prints as "null". The line break is
        // kept, and the non-ASCII character comes back unchanged through UTF-8.
        assertEquals("POST:null\n:k=v&x=中", HttpUtil.post(base + "/echo", "k=v&x=中"));
    }

    @Test
    public void nonOkAnswersGiveEmptyText() {
        assertEquals("", HttpUtil.get(base + "/missing"));
        assertEquals("", HttpUtil.post(base + "/missing", "x"));
    }

    @Test
    public void closedPortGivesEmptyForGetAndNullForPost() throws Exception {
        int port;
        // Binding to port 0 and closing the socket straight away gives a port that nothing is
        // listening on.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("", HttpUtil.get("http://127.0.0.1:" + port + "/echo"));
        assertNull(HttpUtil.post("http://127.0.0.1:" + port + "/echo", "x"));
    }
}
