/*
 * A is 1 and AAAA is 28, the standard DNS record type numbers.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * DNS record kinds, by their record type number.
 */
enum class DnsType(private val value: Int) {
    A(1),
    AAAA(28);

    fun value(): Int = value
}
