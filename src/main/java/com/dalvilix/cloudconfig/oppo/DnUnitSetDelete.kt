/*
 * Removes a host's stored domain units in one transaction and logs how many rows were deleted.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.domainUnit.DomainUnitEntity

class DnUnitSetDelete(
    private val owner: HttpDnsDao,
    private val aug: String,
    private val host: String
) : TransactionCallback {

    /**
     * When StringUtil.nonNull(aug) is empty, every unit row of the host is deleted; otherwise only
     * rows matching both host and aug are. True is returned even if nothing matched.
     */
    override fun onTransaction(db: DbSession): Boolean {
        // Single quotes are doubled so the values stay inside the SQL string literals
        val where = if (StringUtil.nonNull(aug).isEmpty()) {
            "host = '${host.replace("'", "''")}'"
        } else {
            "host='${host.replace("'", "''")}' and aug='${aug.replace("'", "''")}'"
        }
        val delete = db.delete(where, DomainUnitEntity::class.java)
        owner.logger?.info(
            "HttpDnsDao",
            "updateDnUnitSet del $host: $delete"
        )
        return true
    }
}
