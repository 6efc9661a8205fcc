/*
 * Stand-in for the HTTP-DNS library's domain unit record (not served by any registry): the unit
 * set the server assigned to a host, optionally per aug.
 */
package com.heytap.httpdns.domainUnit;

public class DomainUnitEntity {
    public String host;
    public String dnUnitSet;
    public String aug;
}
