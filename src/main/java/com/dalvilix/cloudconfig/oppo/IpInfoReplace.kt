/*
 * Replaces the stored IP entries for each key present in ipList, all within one transaction.
 */
package com.dalvilix.cloudconfig.oppo

import okhttp3.httpdns.IpInfo

class IpInfoReplace(
    private val ipList: List<IpInfo>
): TransactionCallback {

    override fun onTransaction(db: DbSession): Boolean {

        // All the deletes run before the single insert, so two entries that share a key both
        // survive.
        ipList.forEach {
            db.delete(
                "host = '${it.host?.replace("'", "''")}' AND carrier = '${it.carrier?.replace("'", "''")}' AND dnsType = '${it.dnsType}'",
                IpInfo::class.java
            )
        }
        db.insert(ipList, DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}
