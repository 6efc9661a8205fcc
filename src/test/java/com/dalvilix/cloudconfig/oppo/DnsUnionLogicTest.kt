/*
 * Runs DnsUnionLogic against a local HttpDnsServer that answers from a file of canned answers. The
 * first test checks that a lookup returns the IPs and also stores them, with the host's domain
 * unit, in the dao. The second test covers two cases that give nothing: an answer without a domain
 * unit is neither returned nor cached, and an expired cached IP is not returned when the server
 * has no answer.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.HttpDnsServer
import okhttp3.httpdns.IpInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class DnsUnionLogicTest {

    /**
     * The logic's config gets server.url(), so every lookup in these tests goes to this server.
     * stopServer stops it after each test, and the first test also stops it partway through.
     */
    private val server = HttpDnsServer(Paths.get("stubs/com/heytap/httpdns/serverHost/answers.txt"))
    private val logic = DnsUnionLogic(
        RuntimeEnvironment.getApplication(),
        DnsUnionLogic.Config(Logger(), server.url()),
        DnsUnionLogic.Settings(true)
    )

    @After
    fun stopServer() = server.stop()

    @Test
    fun resolvesThroughTheServerThenFromTheCache() {
        assertEquals(listOf("127.0.0.11", "127.0.0.12"), logic.lookup("game.test", DnsType.A, "wifi").map { it.ip })
        assertEquals("unit-a", logic.dao.queryDomainUnits("game.test").single().dnUnitSet)
        // With the server stopped, the identical list below can only come from what the first
        // lookup stored.
        server.stop()
        assertEquals(listOf("127.0.0.11", "127.0.0.12"), logic.lookup("game.test", DnsType.A, "wifi").map { it.ip })
    }

    @Test
    fun rejectsAnInvalidOrExpiredResult() {
        // the server's answer for nounit.test has no domain unit: nothing is cached
        assertEquals(emptyList<IpInfo>(), logic.lookup("nounit.test", DnsType.A, "wifi"))
        assertNull(logic.dao.queryAddressInfo("nounit.test", DnsType.A, "wifi"))

        // the server does not know stale.test, and the cached IP has expired
        logic.dao.updateDnUnitSet(DomainUnitEntity().apply { host = "stale.test"; dnUnitSet = "unit-b" })
        logic.dao.updateAddressInfo(AddressInfo().apply {
            host = "stale.test"; carrier = "wifi"; dnsType = DnsType.A.value()
            ipList.add(IpInfo().apply {
                host = "stale.test"; carrier = "wifi"; dnsType = DnsType.A.value(); ip = "10.9.9.9"
                // One millisecond before now, so the cached IP has already expired when the lookup
                // runs.
                expireTime = System.currentTimeMillis() - 1
            })
        })
        assertEquals(emptyList<IpInfo>(), logic.lookup("stale.test", DnsType.A, "wifi"))
    }
}
