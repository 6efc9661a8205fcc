/*
 * Turns a response of type u into a domain unit plus its IP entries by splitting the text from b()
 * into lines. The first non-blank line goes to owner.parseDomainUnit and each later line to
 * owner.parseIpInfo. Problems are reported through owner.log with the unit and host. The result is
 * null when the response, its b() value or every line is empty.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.u
import okhttp3.httpdns.IpInfo

internal class ServerHostResponseParser(
    private val owner: DnsUnionLogic,
    private val unit: String,
    private val addressInfo: AddressInfo,
    private val carrier: String,
    private val dnsType: String
) : Function1<u?, Pair<DomainUnitEntity?, List<IpInfo>>?> {

    override fun invoke(serverHostResponse: u?): Pair<DomainUnitEntity?, List<IpInfo>>? {
        // These checks only log. Parsing still goes ahead whenever b() yields a value, even after
        // a() returned false.
        if (serverHostResponse == null) {
            owner.log(unit, addressInfo.host, "ServerHostResponse is null")
        } else if (!serverHostResponse.a()) {
            owner.log(unit, addressInfo.host, "ServerHostResponse is null,error is ${serverHostResponse.c()}")
        }
        return serverHostResponse?.b()?.let { body ->
            val split = body.lines()
            val validLines = split.filter { !it.isNullOrBlank() }
            if (validLines.isEmpty()) {
                owner.logger.info("DnsUnionLogic", "body is empty")
                null
            } else {
                // The first non-blank line carries the domain unit, the following ones the IP entries
                val unitSet = owner.parseDomainUnit(addressInfo.host, validLines[0])
                // This is also true when parseDomainUnit returned null, so a missing unit is
                // logged as well.
                if (unitSet?.dnUnitSet.isNullOrBlank()) {
                    owner.log(unit, addressInfo.host, "ret success but unit blank, body is $body")
                }
                val list = validLines.drop(1)
                // Lines that parseIpInfo rejects are dropped. For lines U, blank, A, B, the unit
                // comes from U and entries from A and B only.
                val ipInfo = list.mapNotNull {
                    owner.parseIpInfo(carrier, StringUtil.nonNull(dnsType), it, unitSet?.dnUnitSet)
                }
                ipInfo.forEach {
                    // With settings disabled, every entry's dnUnitSet is overwritten by
                    // com.heytap.httpdns.domainUnit.a.b.a().
                    if (!owner.settings.isEnabled()) {
                        it.dnUnitSet = com.heytap.httpdns.domainUnit.a.b.a()
                    }
                }
                Pair(unitSet, ipInfo)
            }
        } ?: kotlin.run {
            owner.logger.debug("DnsUnionLogic", "response is empty")
            null
        }
    }
}
