/*
 * Builds the SQLite file of a database config from its unpacked JSON files. copy reads every file
 * in sorted order, merges all their objects into one list, takes the union of their keys as
 * columns and inserts each object as one row. Once the rows are in, it deletes the unpacked
 * directory. The target path is the type 1 path, with item.a() filling the code and item.c() the
 * version.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Puts an unpacked database config (type 1) in place: the rows of its JSON files (arrays of
 * objects) go into the table "config" of an SQLite database, one text column per key.
 */
class AssetToDbCopier(
    private val dirConfig: ConfigDirectory,
    private val result: ConfigUnzipper.Result,
    private val logger: Logger?
) {
    fun copy(): File {
        val item = result.configItem!!
        val target = dirConfig.path(item.a(), 1, item.c())
        target.parentFile!!.mkdirs()
        // Any earlier file at the target is deleted first, so the table is created afresh and
        // never added to.
        target.delete()
        val rows = result.files!!.listFiles().orEmpty().sorted().flatMap { file ->
            val array = JSONArray(file.readText())
            (0 until array.length()).map { array.getJSONObject(it) }
        }
        // Columns are the distinct keys in first-seen order: rows {x,y} and {y,z} give columns x,
        // y, z.
        val columns = rows.flatMap { row: JSONObject -> row.keys().asSequence().toList() }.distinct()
        SQLiteDatabase.openOrCreateDatabase(target, null).use { db ->
            db.execSQL("CREATE TABLE config (" + columns.joinToString { "\"$it\" TEXT" } + ")")
            rows.forEach { row ->
                val values = ContentValues()
                // Every value is stored as text through getString, so a number 5 becomes "5". A
                // key missing from a row is left out and reads back as null.
                columns.filter { row.has(it) }.forEach { values.put(it, row.getString(it)) }
                db.insert("config", null, values)
            }
        }
        result.files.deleteRecursively()
        logger?.debug("Asset", "${rows.size} rows of ${item.a()} into $target")
        return target
    }
}
