/*
 * Stand-in for the HTTP-DNS library's server host record (not served by any registry): one
 * server address known for a preset HTTP-DNS host, optionally per aug.
 */
package com.heytap.httpdns.serverHost;

public class ServerHostInfo {
    public String presetHost;
    public String host;
    public String aug;
}
