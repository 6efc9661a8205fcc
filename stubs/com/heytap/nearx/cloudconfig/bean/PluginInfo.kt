/*
 * Stand-in for the cloud-config library's plugin entry of a TapManifest, a protocol-buffers
 * message: pluginName 1, md5 2, size 3, path 4 (the plugin's local file, filled on the device).
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax

data class PluginInfo(
    val pluginName: String? = null,
    val md5: String? = null,
    val size: Long? = null,
    val path: String? = null
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
            FieldEncoding.LENGTH_DELIMITED, PluginInfo::class, null, Syntax.PROTO_2
        ) {
            override fun encodedSize(value: PluginInfo) =
                STRING.encodedSizeWithTag(1, value.pluginName) +
                    STRING.encodedSizeWithTag(2, value.md5) +
                    INT64.encodedSizeWithTag(3, value.size) +
                    STRING.encodedSizeWithTag(4, value.path)

            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                STRING.encodeWithTag(writer, 1, value.pluginName)
                STRING.encodeWithTag(writer, 2, value.md5)
                INT64.encodeWithTag(writer, 3, value.size)
                STRING.encodeWithTag(writer, 4, value.path)
            }

            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = STRING.decode(reader)
                        2 -> md5 = STRING.decode(reader)
                        3 -> size = INT64.decode(reader)
                        4 -> path = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(pluginName, md5, size, path)
            }

            override fun redact(value: PluginInfo) = value
        }
    }
}
