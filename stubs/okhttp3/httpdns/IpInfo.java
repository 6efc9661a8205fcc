/*
 * Stand-in for the HTTP-DNS fork of OkHttp's IP record (not served by any registry): one address
 * of a host for a record type and carrier, with the domain unit it came with and when it expires.
 */
package okhttp3.httpdns;

public class IpInfo {
    public String host;
    public String carrier;
    public int dnsType;
    public String dnUnitSet;
    public String ip;
    /** Milliseconds since the epoch after which the address is no longer used. */
    public long expireTime;
}
