/*
 * Rewrites one address record and its IP entries in a single transaction, keyed by host, carrier
 * and dnsType.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.dnsList.AddressInfo
import okhttp3.httpdns.IpInfo

class AddressInfoWriter(
    private val addressInfo: AddressInfo
) : TransactionCallback {

    /**
     * Deleting before inserting removes stale rows that replace-on-conflict would keep: a key
     * holding three IPs that now gets two ends with exactly those two.
     */
    override fun onTransaction(db: DbSession): Boolean {
        db.delete(
            "host = '${addressInfo.host?.replace("'", "''")}' AND carrier = '${addressInfo.carrier?.replace("'", "''")}' AND dnsType = '${addressInfo.dnsType}'",
            AddressInfo::class.java
        )
        db.insert(
            listOf(addressInfo),
            DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
        )
        db.delete(
            "host = '${addressInfo.host?.replace("'", "''")}' AND carrier = '${addressInfo.carrier?.replace("'", "''")}' AND dnsType = '${addressInfo.dnsType}'",
            IpInfo::class.java
        )
        db.insert(
            addressInfo.ipList, DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
        )
        return true
    }
}
