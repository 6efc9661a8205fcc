package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.domainUnit.DomainUnitEntity

/**
 * Replaces the unit rows of a host with setInfo.
 */
class DnUnitSetUpdate(
    private val owner: HttpDnsDao,
    private val setInfo: DomainUnitEntity,
    private val host: String?
) : TransactionCallback {

    override fun onTransaction(db: DbSession): Boolean {
        val delete = db.delete("host = ?", DomainUnitEntity::class.java, arrayOf(StringUtil.nonNull(host)))
        db.insert(listOf(setInfo), DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        owner.logger?.info(
            "HttpDnsDao",
            "updateDnUnitSet del $host: $delete, insert ${setInfo.dnUnitSet}"
        )
        return true
    }
}
