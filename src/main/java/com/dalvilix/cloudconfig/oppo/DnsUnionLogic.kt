/*
 * lookup first checks the cache with ValidIpCheck. When that fails it asks the server once through
 * loadAddressInfo, then reads the answer back from the cache, keeping only unexpired IPs that
 * ValidResultPredicate accepts. loadAddressInfo either reads the dao's cached unit and IPs, or
 * posts a form request to config.serverUrl and parses it with ServerHostResponseParser. On a valid
 * result it stores the unit set and the IPs through the dao. parseDomainUnit and parseIpInfo turn
 * single answer lines into entities.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.u
import okhttp3.httpdns.IpInfo
import java.net.URLEncoder

/**
 * HTTP DNS resolver: answers a host from the cache while it holds a domain unit and unexpired IPs,
 * otherwise asks the server at config.serverUrl, caches a valid answer and answers from the cache.
 * The server answers with the domain unit on the first line, then one "ip,ttl" line per address.
 */
class DnsUnionLogic(
    context: Context,
    val config: Config,
    val settings: Settings
) {

    /** serverUrl is the HTTP DNS server the resolver asks. */
    class Config(val logger: Logger, val serverUrl: String)

    /** enabled: keep the domain unit the server gives each IP, otherwise the default unit set. */
    class Settings(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }

    /**
     * HttpDnsDao.getOrCreate receives the context and logger, and the resolver keeps the instance
     * it returns.
     */
    val dao: HttpDnsDao = HttpDnsDao.getOrCreate(context, config.logger)

    private val loggerProvider = LoggerProvider(this)

    /**
     * Read through loggerProvider on every access rather than stored in a field.
     */
    val logger: Logger
        get() = loggerProvider()

    /**
     * The valid unexpired IPs of host for the type and carrier; empty when neither the cache nor
     * the server has a valid answer.
     */
    fun lookup(host: String, dnsType: DnsType, carrier: String): List<IpInfo> {
        val addressInfo = AddressInfo().apply {
            this.host = host
            this.dnsType = dnsType.value()
            this.carrier = carrier
        }
        // A cache miss triggers one server request. Its result is ignored here because the cache
        // is read again below.
        if (!ValidIpCheck(this, addressInfo, true, false)()) {
            loadAddressInfo(addressInfo, false, false)
        }
        // The cache read leaves out expired IPs. An invalid or missing result gives an empty list,
        // never null.
        return loadAddressInfo(addressInfo, true, false)?.takeIf(ValidResultPredicate)?.second
            ?: emptyList()
    }

    /**
     * With useCache, the cached unit and IPs (expired ones only if allowExpired), null if nothing is
     * cached. Otherwise the server's answer, cached when valid.
     */
    fun loadAddressInfo(
        addressInfo: AddressInfo,
        useCache: Boolean,
        allowExpired: Boolean
    ): Pair<DomainUnitEntity?, List<IpInfo>>? {
        val host = addressInfo.host ?: return null
        val carrier = StringUtil.nonNull(addressInfo.carrier)
        // A dnsType other than 1 or 28 has no DnsType and ends with null, as does a null host.
        val dnsType = DnsType.values().firstOrNull { it.value() == addressInfo.dnsType } ?: return null
        val unit = dao.queryDomainUnits(host).firstOrNull()
        if (useCache) {
            // With useCache, nothing cached means null, and this branch never asks the server.
            val cached = dao.queryAddressInfo(host, dnsType, carrier) ?: return null
            val now = System.currentTimeMillis()
            // expireTime and now are both in milliseconds, and an IP whose expireTime equals now
            // counts as expired.
            return Pair(unit, cached.ipList.filter { allowExpired || it.expireTime > now })
        }
        // Values are URL-encoded, so a host "a b" is sent as a+b.
        val body = HttpUtil.post(
            config.serverUrl,
            "dn=${URLEncoder.encode(host, "UTF-8")}&type=${dnsType.value()}&carrier=${URLEncoder.encode(carrier, "UTF-8")}"
        )
        // A null or empty body becomes an unsuccessful response with the message "no answer".
        val response = u(!body.isNullOrEmpty(), body, if (body.isNullOrEmpty()) "no answer" else null)
        // The unit set already stored for the host is handed to the parser.
        val ret = ServerHostResponseParser(
            this, StringUtil.nonNull(unit?.dnUnitSet), addressInfo, carrier, dnsType.value().toString()
        )(response)
        if (ret != null && ValidResultPredicate(ret)) {
            // first is taken as non-null once ValidResultPredicate has passed.
            dao.updateDnUnitSet(ret.first!!)
            // The parsed IPs get the host before they are stored, since answer lines do not carry
            // it.
            ret.second.forEach { it.host = host }
            // addressInfo is refilled in place, so the caller's object holds the new IPs too
            // before AddressInfoUpdater stores it.
            addressInfo.ipList.clear()
            addressInfo.ipList.addAll(ret.second)
            AddressInfoUpdater(this, addressInfo)()
        }
        return ret
    }

    fun log(unit: String, host: String?, msg: String) {
        logger.info("DnsUnionLogic", "[$unit] $host: $msg")
    }

    /** The first answer line: the host's unit set; null when blank. */
    fun parseDomainUnit(host: String?, line: String): DomainUnitEntity? {
        if (host == null || line.isBlank()) {
            return null
        }
        return DomainUnitEntity().apply {
            this.host = host
            dnUnitSet = line.trim()
        }
    }

    /** An "ip,ttl" answer line, ttl in seconds; null when it is not one. */
    fun parseIpInfo(carrier: String, dnsType: String, line: String, dnUnitSet: String?): IpInfo? {
        val parts = line.split(',').map { it.trim() }
        val ttl = parts.getOrNull(1)?.toLongOrNull()
        if (parts.size != 2 || parts[0].isEmpty() || ttl == null) {
            return null
        }
        return IpInfo().apply {
            this.carrier = carrier
            // dnsType arrives as text and is parsed back, so a value that is not a number throws
            // NumberFormatException.
            this.dnsType = dnsType.toInt()
            this.dnUnitSet = dnUnitSet
            ip = parts[0]
            // ttl is in seconds and is multiplied by 1000 to match currentTimeMillis.
            expireTime = System.currentTimeMillis() + ttl * 1000
        }
    }
}
