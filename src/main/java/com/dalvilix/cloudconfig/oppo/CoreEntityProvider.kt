/*
 * Opens the SQLite file at configTrace.h() read-only on each call. It builds an AND of quoted
 * column conditions from the query's two maps and maps every row of the config table to a
 * CoreEntity of column name to string value. No file means an empty list.
 */
package com.dalvilix.cloudconfig.oppo

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.i
import com.heytap.nearx.cloudconfig.bean.k
import java.io.File

/**
 * Serves the rows of a database config (type 1) from its current database: d() of the query gives
 * column = value conditions, e() column LIKE pattern conditions.
 */
class CoreEntityProvider(private val configTrace: i) : EntityProvider<CoreEntity> {

    fun query(queryParams: k): List<CoreEntity?> {
        val file = File(configTrace.h())
        if (!file.isFile) return emptyList()
        val equalTo = queryParams.d().orEmpty()
        val like = queryParams.e().orEmpty()
        // Equality conditions come before LIKE ones in both where and args, so placeholders line
        // up. {a=1} and {b=x%} give "a" = ? AND "b" LIKE ? with args [1, x%].
        val where = equalTo.keys.map { "\"$it\" = ?" } + like.keys.map { "\"$it\" LIKE ?" }
        val args = (equalTo.values + like.values).toTypedArray()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.query("config", null, where.joinToString(" AND ").ifEmpty { null }, args, null, null, null).use { cursor ->
                val rows = mutableListOf<CoreEntity?>()
                while (cursor.moveToNext()) {
                    // Every column is read with getString, so numbers come back as text for a
                    // Converter to turn back.
                    rows.add(CoreEntity(cursor.columnNames.associateWith { cursor.getString(cursor.getColumnIndexOrThrow(it)) }))
                }
                return rows
            }
        }
    }

    /** Each query opens the database the trace names at that moment, so a change needs nothing here. */
    override fun onConfigChanged(configId: String, configState: Int, moduleName: String) {
    }
}
