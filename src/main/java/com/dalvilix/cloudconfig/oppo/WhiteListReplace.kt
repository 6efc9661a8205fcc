/*
 * Inserts the given white-list entries with replace-on-conflict in one transaction, deleting
 * nothing beforehand.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.whilteList.DomainWhiteEntity

class WhiteListReplace(
    private val whiteList: List<DomainWhiteEntity>
): TransactionCallback {

    override fun onTransaction(db: DbSession): Boolean {
        db.insert(whiteList, DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}
