/*
 * Reads the whole archive into memory, sorted by entry name. It refuses the archive unless a sign
 * entry exists, the signature verifies against signatureKey, and item.c() is above what
 * lookup(item.a()).e() returns. A passing archive is written to a fresh staging directory and
 * returned in a successful Result. Every refusal is a failed Result with a reason.
 */
package com.dalvilix.cloudconfig.oppo

import com.heytap.nearx.cloudconfig.bean.h
import com.heytap.nearx.cloudconfig.bean.i
import java.io.File
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Properties
import java.util.TreeMap
import java.util.zip.ZipInputStream

/**
 * Checks a config archive against the signature key and unpacks it into a staging directory. The
 * archive is a zip: "info" (code, type and version as properties), "sign" (the hex SHA256withECDSA
 * signature over every other entry's name and bytes, in name order) and the config's files.
 */
class ConfigUnzipper(
    private val dirConfig: ConfigDirectory,
    private val input: InputStream,
    private val signatureKey: String,
    private val lookup: (String) -> i
) {
    class Result(val success: Boolean, val configItem: h?, val files: File?, private val reason: String) {
        override fun toString() = "UnzipResult(success=$success, configItem=$configItem, files=$files, $reason)"
    }

    fun unzip(): Result {
        // TreeMap keeps entries in name order, the order verify feeds them to the signature. A
        // later entry with the same name replaces an earlier one.
        val entries = TreeMap<String, ByteArray>()
        ZipInputStream(input).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }
                .forEach { entries[it.name] = zip.readBytes() }
        }
        // sign is taken out of the map so it is not part of the signed data, while info stays in
        // and is signed.
        val sign = entries.remove("sign") ?: return Result(false, null, null, "no signature")
        // info must exist and hold code, type and version. A missing entry or property, or a value
        // that is not a number, throws instead of returning a Result.
        val info = Properties().apply { load(entries.getValue("info").inputStream()) }
        val item = h(info.getProperty("code"), info.getProperty("type").toInt(), info.getProperty("version").toInt())
        // The signature text is trimmed, so a trailing newline in the entry does not break hex
        // parsing.
        if (!verify(entries, hex(String(sign).trim()))) {
            return Result(false, item, null, "signature check failed")
        }
        // An equal value is refused too: if e() returns 5, an archive at 5 fails and one at 6
        // passes.
        if (lookup(item.a()).e() >= item.c()) {
            return Result(false, item, null, "version ${item.c()} is not newer")
        }
        val staged = File(dirConfig.root, ".tmp/${item.a()}@${item.c()}")
        // Clears whatever an earlier unpack of the same code and version left, so no stale file
        // survives.
        staged.deleteRecursively()
        // info is not copied to the staging directory. Every other entry becomes a file, with
        // parent directories made for names like "a/b.txt".
        entries.forEach { (name, bytes) ->
            if (name != "info") File(staged, name).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        }
        return Result(true, item, staged, "unpacked")
    }

    /**
     * Any GeneralSecurityException, such as a badly encoded key, counts as a failed check rather
     * than an error.
     */
    private fun verify(entries: Map<String, ByteArray>, sign: ByteArray): Boolean = try {
        val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(hex(signatureKey)))
        Signature.getInstance("SHA256withECDSA").run {
            initVerify(key)
            // Each entry adds its name bytes and then its content bytes, so renaming an entry
            // changes the signed data.
            entries.forEach { (name, bytes) -> update(name.toByteArray()); update(bytes) }
            verify(sign)
        }
    } catch (e: GeneralSecurityException) {
        false
    }

    /**
     * Reads two characters per byte as base 16: "0aff" gives 0x0a and 0xff, which is -1 as a
     * Kotlin byte.
     */
    private fun hex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
