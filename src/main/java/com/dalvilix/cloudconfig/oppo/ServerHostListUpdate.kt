/*
 * Writes a fresh server-host list for one preset host inside a database transaction: it deletes
 * the matching old rows first, then stamps each new entry and inserts them.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.serverHost.ServerHostInfo

/**
 * Replaces the server hosts of presetHost with list: an empty aug removes every row of presetHost,
 * otherwise only rows with that aug. The written rows take presetHost and aug.
 */
class ServerHostListUpdate(
    private val presetHost: String,
    private val list: List<ServerHostInfo>,
    private val aug: String?
) : TransactionCallback {

    override fun onTransaction(db: DbSession): Boolean {
        if (aug.isNullOrEmpty()) {
            // Example: an aug of null or "" deletes every row whose presetHost matches, whatever
            // aug those rows carry.
            db.delete("presetHost = ?", ServerHostInfo::class.java, arrayOf(presetHost))
        } else {
            db.delete("presetHost = ? AND aug = ?", ServerHostInfo::class.java, arrayOf(presetHost, aug))
        }
        // The entries are changed in place, so the caller's list sees the new presetHost and aug.
        list.forEach {
            it.presetHost = presetHost
            it.aug = aug
        }
        // An empty list still leaves the delete in effect, clearing the matching rows; a row that
        // conflicts with an existing one replaces it.
        db.insert(list, DbSession.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}
