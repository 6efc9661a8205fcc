/*
 * Shapes a query's local entity list into the value the caller receives. getDefaultAdapter always
 * returns the same shared DefaultResultAdapter.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.k

/**
 * QueryResult 转化适配器
 */
interface QueryResultAdapter {

    fun <ResultT : Any, ReturnT : Any?> query(
        queryParams: k,
        localData: List<ResultT>?
    ): ReturnT?

    companion object {
        private val DEFAULT_ADAPTER: QueryResultAdapter = DefaultResultAdapter()

        fun getDefaultAdapter(): QueryResultAdapter {
            return DEFAULT_ADAPTER
        }
    }
}
