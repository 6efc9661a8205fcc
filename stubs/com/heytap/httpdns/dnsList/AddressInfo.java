/*
 * Stand-in for the HTTP-DNS library's address record (not served by any registry): the cached
 * answer for one host, record type and carrier. Its IP list is stored in a table of its own.
 */
package com.heytap.httpdns.dnsList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.httpdns.IpInfo;

public class AddressInfo {
    public String host;
    public String carrier;
    public int dnsType;
    public List<IpInfo> ipList = new ArrayList<>();
}
