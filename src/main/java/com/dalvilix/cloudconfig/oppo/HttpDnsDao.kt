/*
 * Keeps the HTTP DNS cache in one database held by a process-wide singleton, which stores domain
 * units, white-listed domains, server hosts, IP entries and address records. Reads build a
 * parameterised QuerySpec and map rows to entity classes. Writes wrap a TransactionCallback such
 * as AddressInfoWriter or IpInfoReplace and pass it to doTransaction. Every public method catches
 * Exception, logs a tagged error through the optional logger and returns an empty collection, null
 * or nothing, so a failed read looks like an empty result. Both the database and its file name are
 * lazy, so nothing is opened until the first query or write.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import okhttp3.httpdns.IpInfo

class HttpDnsDao private constructor(
    val context: Context,
    internal val logger: Logger?,
    private val dbSuffix: String?
) {

    companion object {
        /**
         * Volatile, so a thread that skips the lock on the fast path still sees the constructed
         * instance.
         */
        @Volatile
        private var INSTANCE: HttpDnsDao? = null

        fun getOrCreate(
            context: Context,
            logger: Logger? = null,
            dbSuffix: String? = "",
            appIdSuffix: String = ""
        ): HttpDnsDao {
            // Only the first call constructs the DAO, so the arguments of every later call are
            // ignored. The inner null check stops two racing threads from both building one.
            if (INSTANCE == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = HttpDnsDao(context, logger, dbSuffix)
                    }
                }
            }
            return INSTANCE!!
        }
    }

    /**
     * A null or empty dbSuffix gives net_okhttp_v2.db, and a suffix such as test gives
     * net_okhttp_v2_test.db.
     */
    private val dbName by lazy {
        if (dbSuffix.isNullOrEmpty()) {
            "net_okhttp_v2.db"
        } else {
            "net_okhttp_v2_$dbSuffix.db"
        }
    }

    /**
     * Created on first access with schema version 1 and the five entity classes that the queries
     * and transactions below use.
     */
    val database by lazy {
        Database(
            context, DatabaseConfig(
                dbName,
                1,
                arrayOf(
                    DomainUnitEntity::class.java,
                    DomainWhiteEntity::class.java,
                    ServerHostInfo::class.java,
                    IpInfo::class.java,
                    AddressInfo::class.java
                )
            )
        )
    }

    fun queryAddressInfo(
        host: String,
        dnsType: DnsType,
        carrier: String
    ): AddressInfo? {
        // Only the first row matching host, dnsType and carrier is kept, with dnsType bound as the
        // string form of dnsType.value().
        return try {
            val address = database.query(
                QuerySpec(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(
                        host,
                        dnsType.value().toString(),
                        carrier
                    )
                ), AddressInfo::class.java
            )?.firstOrNull()
            // IP rows are read separately and replace the contents of the address's ipList. If
            // that read fails it returns null and the list stays as loaded. With no address row,
            // the IPs are read but dropped and null is returned.
            val ipList = queryIpInfoList(host, dnsType, carrier)
            address?.ipList?.also {
                if (ipList != null) {
                    it.clear()
                    it.addAll(ipList)
                }
            }
            address
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryAddressInfoList sqlite error")
            null
        }
    }

    fun queryDomainUnits(host: String): List<DomainUnitEntity> {
        // Both "no matching rows" and a failed query yield an empty list.
        return try {
            database.query(
                QuerySpec(selection = "host = ?", selectionArgs = arrayOf(host)),
                DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "getDnUnitSet sqlite error")
            emptyList()
        }
    }

    fun queryIpInfoMap(dnsType: DnsType): Map<String, List<IpInfo>> {
        return try {
            // Rows of one dnsType are grouped by host and carrier joined with no separator, so
            // host a.example with carrier wifi is keyed a.examplewifi.
            database.query(
                QuerySpec(selection = "dnsType = ?", selectionArgs = arrayOf(dnsType.value().toString())),
                IpInfo::class.java
            )?.groupBy { "${it.host}${it.carrier}" } ?: emptyMap()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryIpInfoByType sqlite error")
            emptyMap()
        }
    }

    fun updateAddressInfo(addressInfo: AddressInfo) {
        try {
            // AddressInfoWriter rewrites the record and its IPs in one transaction. A failure is
            // only logged, and the caller is not told.
            database.doTransaction(AddressInfoWriter(addressInfo))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateAddressInfos sqlite error")
        }
    }

    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            // DnUnitSetUpdate receives this DAO, the entity and the host read from setInfo.
            database.doTransaction(DnUnitSetUpdate(this, setInfo, host))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateDnUnitSet sqlite error")
        }
    }

    fun clearDnUnitSet(host: String, aug: String) {
        try {
            // The arguments reach DnUnitSetDelete in aug-then-host order, the reverse of this
            // method's parameters.
            database.doTransaction(DnUnitSetDelete(this, aug, host))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "clearDnUnitSet sqlite error")
        }
    }

    fun updateServerHostList(
        presetHost: String,
        aug: String?,
        list: List<ServerHostInfo>
    ) {
        try {
            database.doTransaction(ServerHostListUpdate(presetHost, list, aug))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateServerHostList sqlite error")
        }
    }

    fun updateWhiteDomainList(dnList: List<DomainWhiteEntity>) {
        try {
            database.doTransaction(WhiteDomainListUpdate(dnList))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateWhiteDomainList sqlite error")
        }
    }

    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            // The QuerySpec carries no selection. A null result or an error becomes an empty list.
            database.query(QuerySpec(), DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "getWhiteDomainList sqlite error")
            emptyList()
        }
    }

    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        // Unlike queryDomainUnits, a failure returns null rather than an empty list, so callers
        // must handle null.
        return try {
            database.query(
                QuerySpec(selection = "presetHost = ?", selectionArgs = arrayOf(host)),
                ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryServerListByHost sqlite error")
            null
        }
    }

    fun queryIpInfoList(
        host: String,
        dnsType: DnsType,
        carrier: String
    ): List<IpInfo>? {
        return try {
            // Uses the same filter as queryAddressInfo, which calls this method to fill its
            // ipList.
            database.query(
                QuerySpec(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(
                        host,
                        dnsType.value().toString(),
                        carrier
                    )
                ), IpInfo::class.java
            )
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryIpInfoList sqlite error")
            null
        }
    }

    fun addWhiteList(dnList: List<DomainWhiteEntity>) {
        try {
            // WhiteListReplace only inserts with replace-on-conflict, so stored rows absent from
            // dnList remain.
            database.doTransaction(WhiteListReplace(dnList))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "addWhiteList sqlite error")
        }
    }

    fun queryServerHostList(): List<ServerHostInfo>? {
        return try {
            database.query(
                QuerySpec(), ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "queryServerHostList sqlite error")
            null
        }
    }

    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        try {
            // IpInfoReplace clears each entry's host, carrier and dnsType key before inserting the
            // list.
            database.doTransaction(IpInfoReplace(ipList))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "insertOrReplaceIpInfo sqlite error")
        }
    }

    fun updateIpInfo(ipList: List<IpInfo>) {
        try {
            database.doTransaction(IpInfoUpdate(this, ipList))
        } catch (e: Exception) {
            logger?.error("HttpDnsDao", "updateIpInfo sqlite error")
        }
    }
}
