/*
 * Implemented by EntityConverter, which maps database-config rows to plain objects.
 */
package com.dalvilix.cloudconfig.oppo

/**
 * Converts one queried entity into the type the caller asked for; null keeps the entity as it is.
 */
interface Converter<In, Out> {
    fun query(value: In): Out?
}
