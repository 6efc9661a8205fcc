/*
 * Writes the captured AddressInfo through owner.dao.updateAddressInfo each time it is invoked, so
 * the write can run as a deferred callback.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.dnsList.AddressInfo

internal class AddressInfoUpdater(
    private val owner: DnsUnionLogic,
    private val addressInfo: AddressInfo
) : Function0<Unit> {

    override fun invoke() {
        owner.dao.updateAddressInfo(addressInfo)
    }
}
