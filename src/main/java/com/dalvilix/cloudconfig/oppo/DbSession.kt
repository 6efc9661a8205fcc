/*
 * Wraps the writable database inside Database.doTransaction. Each write finds its table through
 * tableName and its column values through toValues, the same mapping Database uses to build
 * tables.
 */
package com.dalvilix.cloudconfig.oppo

import android.database.sqlite.SQLiteDatabase

/**
 * The writes a TransactionCallback makes, each on the table of the entity class it names.
 */
class DbSession(private val db: SQLiteDatabase) {

    enum class InsertType {
        /** A row equal to one already stored replaces it instead of being added again. */
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }

    /**
     * Deletes the rows matching where (every row if null) and returns how many went.
     */
    fun delete(where: String?, entity: Class<*>, whereArgs: Array<String>? = null): Int {
        return db.delete(tableName(entity), where, whereArgs)
    }

    fun insert(list: List<*>, type: InsertType) {
        // The when has one branch per InsertType, so a new type needs a matching conflict rule
        // here.
        val conflict = when (type) {
            InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_REPLACE
        }
        // Null entries are skipped. Each row goes to the table of its own class, so one list may
        // fill several tables.
        list.filterNotNull().forEach {
            // With CONFLICT_REPLACE, a row that breaks the all-column UNIQUE constraint replaces
            // the stored one instead of failing.
            db.insertWithOnConflict(tableName(it.javaClass), null, toValues(it), conflict)
        }
    }

    /**
     * Writes row's columns over the rows matching where and returns how many changed.
     */
    fun update(row: Any, where: String, whereArgs: Array<String>): Int {
        return db.update(tableName(row.javaClass), toValues(row), where, whereArgs)
    }
}
