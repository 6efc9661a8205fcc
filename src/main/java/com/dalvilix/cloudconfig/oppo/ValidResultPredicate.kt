/*
 * Accepts a parse result only when it has a domain unit and at least one IP entry; null fails.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.domainUnit.DomainUnitEntity
import okhttp3.httpdns.IpInfo

internal object ValidResultPredicate : Function1<Pair<DomainUnitEntity?, List<IpInfo>>?, Boolean> {

    override fun invoke(retData: Pair<DomainUnitEntity?, List<IpInfo>>?): Boolean {
        return retData?.first != null && !retData.second.isNullOrEmpty()
    }
}
