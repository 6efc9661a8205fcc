/*
 * Maps a CoreEntity's string columns onto a new instance of type by reflection, converting by
 * field type. As a ParamTransformer it renames query map keys from camelCase field names to
 * snake_case columns, so queries and rows use the same names.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.CoreEntity

/**
 * Turns a database-config row into an object of the requested class (no-argument constructor),
 * column some_name into field someName, and rewrites query maps from field to column names.
 */
class EntityConverter<T>(private val type: Class<T>) : Converter<CoreEntity, T>, ParamTransformer {

    override fun query(value: CoreEntity): T? {
        val target = type.getDeclaredConstructor().newInstance()
        type.declaredFields.forEach { field ->
            val raw = value.columns[column(field.name)] ?: return@forEach
            field.isAccessible = true
            // "12" into an int field gives 12, and text that is not a number throws
            // NumberFormatException. A boolean is true only for "true", with case ignored.
            field.set(target, when (field.type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> raw.toInt()
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> raw.toLong()
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> raw.toDouble()
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> raw.toBoolean()
                else -> raw
            })
        }
        return target
    }

    @Suppress("UNCHECKED_CAST")
    override fun <K, V> data(map: Map<K, V>): Map<K, V> = map.mapKeys { column(it.key.toString()) as K }

    /**
     * Each capital becomes "_" plus its lower case: userId gives user_id, and URL gives _u_r_l.
     */
    private fun column(name: String) = name.replace(Regex("[A-Z]")) { "_" + it.value.lowercase() }
}
