/*
 * Robolectric tests for the cloud config client against a local ConfigServer. The server answers
 * with what publish writes under data and signs archives with the private half of the test key
 * pair. setUp passes the server URL and the hex public key through system properties and builds a
 * TEST ConfigContext. Each test publishes a config and triggers a check through the context's
 * updater or start. It then reads the outcome from the config's trace, a BaseObservable query or
 * the file service. Checks run on other threads, so tests wait with until or with a queue poll
 * limited to 10 s.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.env.ConfigServer
import com.heytap.nearx.cloudconfig.bean.PluginInfo
import com.heytap.nearx.cloudconfig.bean.TapManifest
import com.heytap.nearx.cloudconfig.bean.i
import com.heytap.nearx.cloudconfig.bean.j
import com.heytap.nearx.cloudconfig.bean.k
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class CloudConfigTest {

    /**
     * Row queries fill this class. It has a no-arg constructor and settable fields. Rows store the
     * score as max_score, yet it arrives in maxScore, and match filters use the name maxScore.
     */
    class Level {
        var name = ""
        var maxScore = 0
    }

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("configs").toFile()
    /**
     * Each test instance gets a new 256-bit EC key pair, and the server signs with its private
     * key.
     */
    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.genKeyPair()
    private lateinit var server: ConfigServer
    private lateinit var ctx: ConfigContext

    @Before
    fun setUp() {
        server = ConfigServer(data, keys.private)
        System.setProperty("cloudconfig.url", server.url)
        // Each byte of the X.509-encoded public key becomes two lowercase hex digits. %x formats a
        // negative Byte as its unsigned value, so -1 gives ff.
        System.setProperty("cloudconfig.signatureKey", keys.public.encoded.joinToString("") { "%02x".format(it) })
        ctx = ConfigContext(app, "game", 7, Environment.TEST)
    }

    @After
    fun tearDown() {
        server.stop()
        data.deleteRecursively()
    }

    private fun publish(code: String, type: Int, version: Int, vararg files: Pair<String, ByteArray>) {
        // The config's directory is deleted first, so a republish keeps only the files passed in
        // this call.
        val dir = File(data, code).apply { deleteRecursively(); mkdirs() }
        // The info file records the type and the version, for example type=1 and version=3 for
        // levels in checkUpdateFetchesAVerifiedDatabaseConfig.
        File(dir, "info").writeText("type=$type\nversion=$version\n")
        files.forEach { (name, bytes) -> File(dir, name).writeBytes(bytes) }
    }

    /**
     * Pairs the name levels.json with a JSON array; for example, "a" to 10 becomes
     * [{"name":"a","max_score":10}].
     */
    private fun rows(vararg levels: Pair<String, Int>) = "levels.json" to
        JSONArray(levels.map { JSONObject().put("name", it.first).put("max_score", it.second) }).toString().toByteArray()

    /**
     * A type 3 config that holds a native library and a TapManifest, encoded with its ADAPTER,
     * which names the plugin foo.
     */
    private fun plugin(version: Int) = publish(
        "plug", 3, version, "libfoo.so" to byteArrayOf(1, 2, 3),
        "TapManifest" to TapManifest.ADAPTER.encode(TapManifest("plug", version, listOf(PluginInfo("foo", "m", 3))))
    )

    private fun trace(code: String) = ctx.configTrace(code)

    private fun until(condition: () -> Boolean) {
        // Gives the condition 10000 ms, checked every 20 ms, and fails with "timed out" once the
        // deadline has passed.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun fetch(code: String) {
        // Checks with true, then waits until the trace's f() is no longer i.INIT.
        ctx.updater.checkUpdate(app, code, true)
        until { trace(code).f() != i.INIT }
    }

    private fun <R : Any> query(code: String, params: k): R? =
        BaseObservable.create<Any>(ctx, code, false).query(params, QueryResultAdapter.getDefaultAdapter())

    @Test
    fun builtUpdaterMarksACheckWithoutNetworkFailed() {
        // Built through ConfigUpdater.create instead of the context's own updater, with a
        // ZipConfigController under filesDir/own.
        val updater = ConfigUpdater.create(ctx, "game", 7, ZipConfigController(File(app.filesDir, "own"), 60), MatchConditions(app))
        updater.checkUpdate(app, "levels", false)
        // This is read straight after the call, with no wait, so -4 is already recorded.
        assertEquals(-4, updater.configStore.trace("levels").g())
    }

    @Test
    fun checkUpdateFetchesAVerifiedDatabaseConfig() {
        publish("levels", 1, 3, rows("a" to 10, "b" to 20))
        fetch("levels")
        assertTrue(j.b(trace("levels").f()))
        assertEquals(3, trace("levels").e())
        assertEquals(2, query<List<Level>>("levels", k(List::class.java, Level::class.java))!!.size)
    }

    @Test
    fun configUrlIsAskedAndAReleaseClientRejectsAnArchiveNotSignedWithItsKey() {
        // The property no longer names the server, so the request reaches the server only through
        // the ConfigUrl component passed below.
        System.setProperty("cloudconfig.url", "http://127.0.0.1:1")
        val url = ConfigUrl(server.url + "/v2/checkUpdate")
        val release = ConfigContext(app, "game", 7, Environment.RELEASE, components = mapOf(HttpClient::class.java to url))
        publish("levels", 1, 3, rows("a" to 10))
        release.updater.checkUpdate(app, "levels", true)
        until { j.c(release.configTrace("levels").f()) }
        // The archive is signed with the test key, and the RELEASE context still ends at -2, even
        // though cloudconfig.signatureKey holds the matching public key.
        assertEquals(-2, release.configTrace("levels").g())
    }

    @Test
    fun requestUpdatesSkipsKeysStillBeingChecked() {
        publish("a", 2, 1, "a.txt" to "A".toByteArray())
        publish("b", 2, 1, "b.txt" to "B".toByteArray())
        // Marks "a" as being checked before any request is made.
        ctx.updater.updateCheckingList(listOf("a"))
        // Every key asked for is already being checked, so requestUpdates returns false.
        assertFalse(ctx.updater.requestUpdates(app, listOf("a")))
        // With "b" new in the list, requestUpdates returns true. "a" is still skipped and stays at
        // i.INIT.
        assertTrue(ctx.updater.requestUpdates(app, listOf("a", "b")))
        until { j.b(trace("b").f()) }
        // The path from the trace's h() reads B, the content published for b.
        assertEquals("B", File(trace("b").h()).readText())
        assertEquals(i.INIT, trace("a").f())
    }

    @Test
    fun startLoadsBundledConfigsAndFindsThemOnDiskNextTime() {
        publish("text", 2, 2, "t.txt" to "bundled".toByteArray())
        // The archive comes from the server, but it is handed over as a bundled LocalConfig
        // instead of being fetched.
        ctx.start(listOf(LocalConfig { server.archive("text") }), emptyList())
        assertTrue(j.a(trace("text").f()))
        // A second context with nothing bundled finds version 2 already on disk.
        val next = ConfigContext(app, "game", 7, Environment.TEST)
        next.start(emptyList(), emptyList())
        assertEquals(2, next.configTrace("text").e())
        val file: File? = BaseObservable.create<Any>(next, "text", false)
            .query(k(File::class.java), QueryResultAdapter.getDefaultAdapter())
        assertEquals("bundled", file!!.readText())
    }

    @Test
    fun handleTimeoutConfigsFailsTheOpenChecks() {
        ctx.updater.updateCheckingList(listOf("a", "b"))
        // Both checking keys are dropped from the list, and b's g() becomes -4.
        ctx.updater.handleTimeoutConfigs()
        assertEquals(emptyList<String>(), ctx.updater.configStore.checkingConfigs())
        assertEquals(-4, trace("b").g())
    }

    @Test
    fun reportFailureMarksTheConfigFailed() {
        // This is recorded at once, without a network call, and g() keeps the code passed in.
        ctx.updater.reportFailure("levels", 3, -9)
        assertTrue(j.c(trace("levels").f()))
        assertEquals(-9, trace("levels").g())
    }

    @Test
    fun oneShotQueryGivesTheListTheFirstMatchOrTheDefault() {
        publish("levels", 1, 1, rows("a" to 10, "b" to 20))
        fetch("levels")
        assertEquals(listOf("a", "b"), query<List<Level>>("levels", k(List::class.java, Level::class.java))!!.map { it.name })
        // A map filter returns the first matching row as a Level, here b with maxScore 20. The
        // filter value is the string "20".
        val b = query<Level>("levels", k(Level::class.java, Level::class.java, mutableMapOf("maxScore" to "20")))!!
        assertEquals("b" to 20, b.name to b.maxScore)
        // No row has name z, so the query gives the defaultValue.
        val none = k(Level::class.java, Level::class.java, mutableMapOf("name" to "z"), defaultValue = "none")
        assertEquals("none", query<String>("levels", none))
    }

    @Test
    fun aSubscriberHearsEachNewVersion() {
        val seen = LinkedBlockingQueue<Any>()
        // With true, the query returns an Observable that emits a list for each new version.
        BaseObservable.create<Any>(ctx, "levels", true)
            .query<Observable<Any>>(k(List::class.java, Level::class.java), QueryResultAdapter.getDefaultAdapter())!!
            .subscribe({ seen.add(it) })
        publish("levels", 1, 1, rows("a" to 1))
        ctx.updater.requestUpdates(app, listOf("levels"))
        // Version 1 has one row, and the poll waits up to 10 s for it.
        assertEquals(1, (seen.poll(10, SECONDS) as List<*>).size)
        publish("levels", 1, 2, rows("a" to 1, "b" to 2))
        ctx.updater.requestUpdates(app, listOf("levels"))
        // Republishing as version 2 with two rows emits a second list.
        assertEquals(2, (seen.poll(10, SECONDS) as List<*>).size)
    }

    @Test
    fun zipConfigManifestGetsItsPluginPaths() {
        plugin(1)
        fetch("plug")
        val manifest = query<TapManifest>("plug", k(TapManifest::class.java))!!
        // The plugin's path is filled in as libfoo.so inside the fetched directory.
        assertEquals(File(trace("plug").h(), "libfoo.so").path, manifest.pluginList.single().path)
        assertEquals(true, manifest.loaded)
    }

    @Test
    fun manifestProviderGivesTheDefaultWithoutAManifestFileAndAPlaceholderOnError() {
        // The trace is built by hand and loaded from an empty temporary directory, so there is no
        // TapManifest file.
        val trace = i("plug").apply { load(i.LOCAL, 4, Files.createTempDirectory("plug").toString()) }
        assertEquals(TapManifest(), ManifestProvider(trace).query(k(TapManifest::class.java)).single())
        trace.fail(-3, IllegalStateException())
        // After fail, the provider returns a placeholder whose artifactVersion is -2.
        assertEquals(-2, ManifestProvider(trace).query(k(TapManifest::class.java)).single().artifactVersion)
    }

    @Test
    fun fileServiceTellsAnObserverOfANewVersion() {
        plugin(1)
        fetch("plug")
        val files = LinkedBlockingQueue<File>()
        // The observer subscribes after version 1 is already on disk.
        ctx.fileService.observe("plug").subscribe({ files.add(it) })
        plugin(2)
        ctx.updater.requestUpdates(app, listOf("plug"))
        // The observer receives the new version as a file named plug@2.
        assertEquals("plug@2", files.poll(10, SECONDS)!!.name)
    }

    @Test
    fun fileServiceTellsAnObserverThatCameBeforeTheFirstVersion() {
        val files = LinkedBlockingQueue<File>()
        // The observer subscribes before anything is published or started.
        ctx.fileService.observe("text").subscribe({ files.add(it) })
        publish("text", 2, 1, "t.txt" to "first".toByteArray())
        // start with "text" in its second list fetches it, and the waiting observer receives the
        // file holding "first".
        ctx.start(emptyList(), listOf("text"))
        assertEquals("first", files.poll(10, SECONDS)!!.readText())
    }

    @Test
    fun environmentUrlComesFromTestEnv() {
        // RELEASE builds its URL from the cloudconfig.url property set in setUp, so the URL
        // follows each test's server.
        assertEquals(server.url + "/v2/checkUpdate", Environment.RELEASE.checkUpdateUrl)
        assertTrue(Environment.DEV.isTestEnv())
        assertFalse(Environment.RELEASE.isTestEnv())
    }
}
