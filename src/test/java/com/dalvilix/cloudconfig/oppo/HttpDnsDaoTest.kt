/*
 * Exercises HttpDnsDao one table at a time: address records with their nested IP lists, domain
 * units, the white list, plain IP rows and server host lists. Each test writes through the dao and
 * reads back, to pin down which writes replace and which ones merge.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import okhttp3.httpdns.IpInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HttpDnsDaoTest {

    /**
     * getOrCreate returns one shared instance. The first test calls it again without a Logger and
     * still gets the same object.
     */
    private val dao = HttpDnsDao.getOrCreate(RuntimeEnvironment.getApplication(), Logger())

    /**
     * Builds an A-type IpInfo. These tests only store expireTime and read it back, and
     * updateIpInfo below changes it to 99.
     */
    private fun ip(host: String, ip: String, carrier: String = "wifi", expire: Long = 1L) = IpInfo().apply {
        this.host = host
        this.carrier = carrier
        this.dnsType = DnsType.A.value()
        this.ip = ip
        expireTime = expire
    }

    @Test
    fun opensOneCacheWithEveryTable() {
        assertSame(dao, HttpDnsDao.getOrCreate(RuntimeEnvironment.getApplication()))
        listOf(AddressInfo::class.java, IpInfo::class.java, DomainUnitEntity::class.java,
            DomainWhiteEntity::class.java, ServerHostInfo::class.java).forEach {
            // Running an empty QuerySpec against each entity class returns a non-null result,
            // which shows every table exists in the one database.
            assertNotNull(dao.database.query(QuerySpec(), it))
        }
    }

    @Test
    fun writesAndReadsAddressInfosWithTheirIps() {
        val address = AddressInfo().apply {
            host = "a.test"; carrier = "wifi"; dnsType = DnsType.A.value()
            ipList.addAll(listOf(ip("a.test", "10.0.0.1"), ip("a.test", "10.0.0.2")))
        }
        dao.updateAddressInfo(address)
        assertEquals(listOf("10.0.0.1", "10.0.0.2"),
            dao.queryAddressInfo("a.test", DnsType.A, "wifi")!!.ipList.map { it.ip })
        assertNull(dao.queryAddressInfo("a.test", DnsType.A, "4g"))
        assertNull(dao.queryAddressInfo("a.test", DnsType.AAAA, "wifi"))

        address.ipList.removeAt(0)
        dao.updateAddressInfo(address)
        // The map is keyed by host followed directly by carrier, with no separator: a.test plus
        // wifi gives a.testwifi.
        assertEquals(listOf("10.0.0.2"), dao.queryIpInfoMap(DnsType.A)["a.testwifi"]!!.map { it.ip })
    }

    @Test
    fun updatesQueriesAndClearsDomainUnits() {
        val unit = { set: String -> DomainUnitEntity().apply { host = "u.test"; dnUnitSet = set } }
        dao.updateDnUnitSet(unit("one"))
        dao.updateDnUnitSet(unit("two"))
        // A second update for the same host replaces the first, so only "two" is left.
        assertEquals(listOf("two"), dao.queryDomainUnits("u.test").map { it.dnUnitSet })
        dao.clearDnUnitSet("u.test", "")
        assertEquals(emptyList<Any>(), dao.queryDomainUnits("u.test"))
    }

    @Test
    fun addsReplacesAndReadsTheWhiteList() {
        val white = { names: List<String> -> names.map { DomainWhiteEntity().apply { host = it } } }
        dao.addWhiteList(white(listOf("a", "b")))
        dao.addWhiteList(white(listOf("b", "c")))
        assertEquals(setOf("a", "b", "c"), dao.getWhiteDomainList().map { it.host }.toSet())
        // The size of 3 shows that b, sent twice, is stored only once. updateWhiteDomainList below
        // replaces the whole list instead of merging.
        assertEquals(3, dao.getWhiteDomainList().size)
        dao.updateWhiteDomainList(white(listOf("d")))
        assertEquals(listOf("d"), dao.getWhiteDomainList().map { it.host })
    }

    @Test
    fun insertsOrReplacesAndUpdatesIpInfos() {
        dao.insertOrReplaceIpInfo(listOf(ip("i.test", "10.1.0.1"), ip("i.test", "10.1.0.2")))
        dao.insertOrReplaceIpInfo(listOf(ip("i.test", "10.1.0.3")))
        assertEquals(listOf("10.1.0.3"), dao.queryIpInfoList("i.test", DnsType.A, "wifi")!!.map { it.ip })

        dao.updateIpInfo(listOf(ip("i.test", "10.1.0.3", expire = 99L), ip("i.test", "10.1.0.4")))
        assertEquals(listOf("10.1.0.3" to 99L),
            dao.queryIpInfoList("i.test", DnsType.A, "wifi")!!.map { it.ip to it.expireTime })
    }

    @Test
    fun updatesAndQueriesServerHosts() {
        val hosts = { names: List<String> -> names.map { ServerHostInfo().apply { host = it } } }
        dao.updateServerHostList("dns.test", null, hosts(listOf("s1", "s2")))
        dao.updateServerHostList("other.test", "x", hosts(listOf("s3")))
        // Updating dns.test again replaces s1 and s2 with s4. The s3 row of other.test is
        // untouched, so the full list is s3 and s4.
        dao.updateServerHostList("dns.test", null, hosts(listOf("s4")))
        assertEquals(listOf("s4"), dao.queryServerListByHost("dns.test")!!.map { it.host })
        assertEquals(setOf("s3", "s4"), dao.queryServerHostList()!!.map { it.host }.toSet())
    }
}
