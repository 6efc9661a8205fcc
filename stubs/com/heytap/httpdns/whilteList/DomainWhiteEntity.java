/*
 * Stand-in for the HTTP-DNS library's white-list record (not served by any registry): one host
 * allowed to be resolved over HTTP DNS.
 */
package com.heytap.httpdns.whilteList;

public class DomainWhiteEntity {
    public String host;
}
