/*
 * When localData is null or empty, the value of queryParams.f() is used instead. That value is
 * wrapped into a one-element list unless it is already a List or null.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.k

/**
 * 默认返回数据适配处理
 *
 * <p>
 *     本地有数据直接返回，对于单个返回结果使用List<T>时，queryResult为List需要进行转化
 */
class DefaultResultAdapter internal constructor() : QueryResultAdapter {

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private fun toList(any: Any?): List<*>? = when (any) {
        null -> null
        is List<*> -> any
        else -> listOf(any)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <ResultT : Any, ReturnT : Any?> query(
        queryParams: k,
        localData: List<ResultT>?
    ): ReturnT? {

        val dataList: List<*>? = if (localData.isNullOrEmpty()) toList(queryParams.f()) else localData

        // Example: localData [x, y] gives x when a() is not List::class.java, and [x, y] when it
        // is. Empty localData with a null f() gives null.
        val target: Any? = if (queryParams.a() != List::class.java) {
            if (dataList == null || dataList.isEmpty()) null else dataList[0]
        } else {
            dataList
        }

        return target as ReturnT?
    }
}
