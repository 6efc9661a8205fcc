/*
 * Implementations get a DbSession for their reads and writes, as WhiteDomainListUpdate does.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Work done inside one transaction; returning true commits it, false rolls it back.
 */
interface TransactionCallback {
    fun onTransaction(db: DbSession): Boolean
}
