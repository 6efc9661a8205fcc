/*
 * Stand-in for the HTTP-DNS library's server host response (not served by any registry):
 * a() tells success, b() gives the body, c() the error.
 */
package com.heytap.httpdns.serverHost;

public class u {
    private final boolean success;
    private final String body;
    private final Object error;

    public u(boolean success, String body, Object error) {
        this.success = success;
        this.body = body;
        this.error = error;
    }

    public boolean a() {
        return success;
    }

    public String b() {
        return body;
    }

    public Object c() {
        return error;
    }
}
