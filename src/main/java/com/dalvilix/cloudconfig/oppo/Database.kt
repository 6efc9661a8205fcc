/*
 * Creates and reads an SQLite database whose tables come from the entity classes by reflection.
 * The helper builds the tables on first open and drops and rebuilds them on a version change.
 * query reads rows into new entity objects, and doTransaction runs a callback's DbSession writes
 * in one transaction. tableName, columns and toValues are shared with DbSession, so reads and
 * writes agree on table and column names.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * SQLite over the entity classes of a DatabaseConfig. Each class is a table named after it, with a
 * column per field of type String, int or long (other fields, such as lists, are not stored). A row
 * is unique over all its columns.
 */
class Database(context: Context, private val config: DatabaseConfig) {

    /**
     * Nothing is opened here; the file is created or upgraded when readableDatabase or
     * writableDatabase is first used.
     */
    private val helper = object : SQLiteOpenHelper(context, config.name, null, config.version) {
        override fun onCreate(db: SQLiteDatabase) {
            config.entities.forEach { entity ->
                val columns = columns(entity)
                // A class with fields name: String and age: int gives CREATE TABLE Entity (name
                // TEXT, age INTEGER, UNIQUE (name, age)). No primary key is declared.
                db.execSQL(
                    "CREATE TABLE ${tableName(entity)} (" +
                        columns.joinToString { "${it.name} ${SQL_TYPES[it.type]}" } +
                        ", UNIQUE (${columns.joinToString { it.name }}))"
                )
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // An upgrade discards every stored row: the tables are dropped, then built again from
            // the current entity classes.
            config.entities.forEach { db.execSQL("DROP TABLE IF EXISTS ${tableName(it)}") }
            onCreate(db)
        }
    }

    /**
     * selection and selectionArgs go to SQLite as they are, and a null selection returns the whole
     * table. The list returned is never null, although the return type allows it.
     */
    fun <T> query(spec: QuerySpec, entity: Class<T>): List<T>? {
        return helper.readableDatabase.query(
            tableName(entity), null, spec.selection, spec.selectionArgs, null, null, null
        ).use { cursor ->
            val list = ArrayList<T>()
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, entity))
            }
            list
        }
    }

    fun doTransaction(callback: TransactionCallback) {
        val db = helper.writableDatabase
        // Nothing is committed unless onTransaction returns true. A false result or an exception
        // rolls back every write made through the session.
        db.beginTransaction()
        try {
            if (callback.onTransaction(DbSession(db))) {
                db.setTransactionSuccessful()
            }
        } finally {
            db.endTransaction()
        }
    }
}

/**
 * Only these three field types become columns. The key for int and long is the primitive class, so
 * Integer or Long fields are left out.
 */
private val SQL_TYPES = mapOf<Class<*>?, String>(
    String::class.java to "TEXT",
    Int::class.javaPrimitiveType to "INTEGER",
    Long::class.javaPrimitiveType to "INTEGER"
)

internal fun tableName(entity: Class<*>): String = entity.simpleName

internal fun columns(entity: Class<*>): List<Field> = entity.declaredFields.filter {
    // isAccessible lets private fields be read and written through reflection.
    !Modifier.isStatic(it.modifiers) && it.type in SQL_TYPES
}.onEach { it.isAccessible = true }

internal fun toValues(row: Any): ContentValues = ContentValues().apply {
    columns(row.javaClass).forEach {
        // A null String field is stored as NULL; int and long values come back boxed from get.
        when (val value = it.get(row)) {
            is Int -> put(it.name, value)
            is Long -> put(it.name, value)
            else -> put(it.name, value as String?)
        }
    }
}

private fun <T> fromCursor(cursor: Cursor, entity: Class<T>): T {
    // Entities need a no-argument constructor, or newInstance throws.
    val row = entity.getDeclaredConstructor().newInstance()
    columns(entity).forEach {
        val index = cursor.getColumnIndexOrThrow(it.name)
        when (it.type) {
            String::class.java -> it.set(row, cursor.getString(index))
            // Any column that is not String or int is long, the only other type columns admits.
            Int::class.javaPrimitiveType -> it.setInt(row, cursor.getInt(index))
            else -> it.setLong(row, cursor.getLong(index))
        }
    }
    return row
}
