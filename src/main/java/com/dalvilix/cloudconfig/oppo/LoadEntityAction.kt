/*
 * Maps each event of ConfigObservable to a fresh query result. A null result is reported through
 * the observable's error path and emitted as null.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.k

internal class LoadEntityAction(
    private val observable: ConfigObservable<*>,
    private val queryParams: k,
    private val adapter: QueryResultAdapter
) :
    (String) -> Any? {

    override fun invoke(it: String): Any? {
        return observable.queryWithAdapter<Any>(queryParams, adapter) ?: run {
            observable.onError(IllegalStateException("未匹配到符合条件的数据"))
            return null
        }
    }
}
