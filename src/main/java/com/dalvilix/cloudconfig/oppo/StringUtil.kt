/*
 * Holds string helpers; nonNull lets callers treat a missing string as empty.
 */
package com.dalvilix.cloudconfig.oppo

object StringUtil {

    /** Null becomes the empty string. */
    fun nonNull(s: String?): String = s ?: ""
}
