/*
 * Transaction step for HttpDnsDao. It runs DnUnitSetDelete with an empty first argument, then
 * inserts setInfo with replace on conflict. A null host is first passed through
 * StringUtil.nonNull.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.domainUnit.DomainUnitEntity

/**
 * Replaces the unit rows of a host with setInfo: DnUnitSetDelete clears every row of the host first.
 */
class DnUnitSetUpdate(
    private val owner: HttpDnsDao,
    private val setInfo: DomainUnitEntity,
    private val host: String?
) : TransactionCallback {

    override fun onTransaction(db: DbSession): Boolean {
        DnUnitSetDelete(owner, "", StringUtil.nonNull(host)).onTransaction(db)
        db.insert(listOf(setInfo), DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        owner.logger?.info("HttpDnsDao", "updateDnUnitSet insert ${setInfo.dnUnitSet}")
        // Always true, so Database.doTransaction commits the delete and the insert together.
        return true
    }
}
