package com.dalvilix.cloudconfig.oppo

/**
 * A WHERE clause with ? placeholders and their values; the defaults select every row.
 */
class QuerySpec(
    val selection: String? = null,
    val selectionArgs: Array<String>? = null
)
