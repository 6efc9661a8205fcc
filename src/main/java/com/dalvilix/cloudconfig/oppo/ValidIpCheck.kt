/*
 * Reports whether owner.loadAddressInfo yields a pair with a non-null first part and a non-empty
 * list; a null pair counts as false.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.dnsList.AddressInfo

internal class ValidIpCheck(
    private val owner: DnsUnionLogic,
    private val addressInfo: AddressInfo,
    private val useCache: Boolean,
    private val allowExpired: Boolean
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val ret = owner.loadAddressInfo(addressInfo, useCache, allowExpired) ?: return false
        return ret.first != null && !ret.second.isNullOrEmpty()
    }
}
