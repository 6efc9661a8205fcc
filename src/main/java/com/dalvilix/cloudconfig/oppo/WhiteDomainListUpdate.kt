/*
 * Transaction body that deletes the DomainWhiteEntity rows, inserts the given list with
 * replace-on-conflict, and always asks for a commit.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.whilteList.DomainWhiteEntity

/**
 * Replaces the whole white list; unlike WhiteListReplace, rows not in the list are removed.
 */
class WhiteDomainListUpdate(
    private val whiteList: List<DomainWhiteEntity>
) : TransactionCallback {

    override fun onTransaction(db: DbSession): Boolean {
        db.delete(null, DomainWhiteEntity::class.java)
        db.insert(whiteList, DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}
