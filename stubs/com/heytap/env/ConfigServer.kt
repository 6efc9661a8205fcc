/*
 * Stand-in for the cloud-config server, on loopback at a free port. Each config is a folder
 * <dataDir>/<code> holding a file "info" (type=, version=) and the config's files. POST
 * /v2/checkUpdate answers which of the asked configs have a newer version; POST /v2/download serves
 * a config's archive: a zip of its files and "info" (with code=), plus "sign", the hex
 * SHA256withECDSA signature over every other entry's name and bytes in name order.
 */
package com.heytap.env

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.PrivateKey
import java.security.Signature
import java.util.Properties
import java.util.TreeMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ConfigServer(private val dataDir: File, private val signingKey: PrivateKey) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/v2/checkUpdate") { respond(it, ::check) }
        server.createContext("/v2/download") { exchange ->
            respond(exchange) { archive(it.getString("config_code")) }
        }
        server.start()
    }

    /** The base URL: TestEnv's cloud-config URL when this server is the one to ask. */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    private fun info(code: String) =
        Properties().apply { File(dataDir, "$code/info").inputStream().use { load(it) } }

    private fun check(request: JSONObject): ByteArray {
        val items = JSONArray()
        val configs = request.getJSONArray("configs")
        for (n in 0 until configs.length()) {
            val code = configs.getJSONObject(n).getString("config_code")
            if (!File(dataDir, "$code/info").isFile) continue
            val info = info(code)
            val version = info.getProperty("version").toInt()
            if (version > configs.getJSONObject(n).getInt("version")) {
                val type = info.getProperty("type").toInt()
                items.put(JSONObject().put("config_code", code).put("type", type).put("version", version))
            }
        }
        return JSONObject().put("items", items).toString().toByteArray()
    }

    /** The signed archive of config code as its folder now stands. */
    fun archive(code: String): ByteArray {
        val folder = File(dataDir, code)
        val entries = TreeMap<String, ByteArray>()
        folder.walkTopDown().filter { it.isFile }.forEach { entries[it.relativeTo(folder).path] = it.readBytes() }
        entries["info"] = "code=$code\n".toByteArray() + entries.getValue("info")
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(signingKey)
            entries.forEach { (name, bytes) -> update(name.toByteArray()); update(bytes) }
            sign()
        }
        entries["sign"] = signature.joinToString("") { "%02x".format(it) }.toByteArray()
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes) }
        }
        return out.toByteArray()
    }

    private fun respond(exchange: HttpExchange, answer: (JSONObject) -> ByteArray) {
        val bytes = try {
            answer(JSONObject(String(exchange.requestBody.readBytes())))
        } catch (e: Exception) {
            null
        }
        exchange.sendResponseHeaders(if (bytes != null) 200 else 404, bytes?.size?.toLong() ?: -1)
        bytes?.let { body -> exchange.responseBody.use { it.write(body) } }
        exchange.close()
    }
}
