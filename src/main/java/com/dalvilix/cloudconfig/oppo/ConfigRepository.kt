/*
 * Sends one blocking JSON POST over HttpURLConnection and returns the raw response body. Any
 * status other than 200 becomes an IOException, and the connection is disconnected whether the
 * call succeeds or fails.
 */
package com.dalvilix.cloudconfig.oppo

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Talks to the config server: posts a JSON request and returns the answer's bytes.
 */
class ConfigRepository {

    fun post(url: String, body: JSONObject): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // Kotlin's toByteArray() encodes the JSON text as UTF-8.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            // Reading responseCode waits for the reply, so a 404 or 500 stops here before the body
            // is read.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("$url answered ${connection.responseCode}")
            }
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}
