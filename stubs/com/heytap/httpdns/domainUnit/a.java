/*
 * Stand-in for the HTTP-DNS library's domain unit defaults (not served by any registry):
 * b.a() gives the unit set used when the domain unit setting is off.
 */
package com.heytap.httpdns.domainUnit;

public class a {

    public static class b {

        public static String a() {
            return "default";
        }
    }
}
