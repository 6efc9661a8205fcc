/*
 * Transaction step for HttpDnsDao. It writes each IpInfo over stored rows that match its host,
 * carrier, dnsType and ip, with null text fields passed through StringUtil.nonNull. It then logs
 * how many rows changed against how many entries were given.
 */
package com.dalvilix.cloudconfig.oppo

import okhttp3.httpdns.IpInfo

/**
 * Rewrites the stored rows with the same host, carrier, type and ip as each entry; entries with no
 * stored row are not added.
 */
class IpInfoUpdate(
    private val owner: HttpDnsDao,
    private val ipList: List<IpInfo>
) : TransactionCallback {

    override fun onTransaction(db: DbSession): Boolean {
        val updated = ipList.sumOf {
            db.update(
                it,
                "host = ? AND carrier = ? AND dnsType = ? AND ip = ?",
                arrayOf(StringUtil.nonNull(it.host), StringUtil.nonNull(it.carrier), it.dnsType.toString(), StringUtil.nonNull(it.ip))
            )
        }
        owner.logger?.info("HttpDnsDao", "updateIpInfo ${ipList.size}: $updated")
        // Returns true even when no row matched, so the transaction commits.
        return true
    }
}
