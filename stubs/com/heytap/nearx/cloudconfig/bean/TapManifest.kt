/*
 * Stand-in for the cloud-config library's manifest of a zip (plugin) config, the protocol-buffers
 * message in the config's file "TapManifest": artifactId 1, artifactVersion 2, pluginList 3,
 * extInfo 4, loaded 5, status 6.
 */
package com.heytap.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax

data class TapManifest(
    val artifactId: String? = null,
    val artifactVersion: Int? = null,
    val pluginList: List<PluginInfo> = emptyList(),
    val extInfo: String? = null,
    val loaded: Boolean? = null,
    val status: Int? = null
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TapManifest> = object : ProtoAdapter<TapManifest>(
            FieldEncoding.LENGTH_DELIMITED, TapManifest::class, null, Syntax.PROTO_2
        ) {
            override fun encodedSize(value: TapManifest) =
                STRING.encodedSizeWithTag(1, value.artifactId) +
                    INT32.encodedSizeWithTag(2, value.artifactVersion) +
                    PluginInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.pluginList) +
                    STRING.encodedSizeWithTag(4, value.extInfo) +
                    BOOL.encodedSizeWithTag(5, value.loaded) +
                    INT32.encodedSizeWithTag(6, value.status)

            override fun encode(writer: ProtoWriter, value: TapManifest) {
                STRING.encodeWithTag(writer, 1, value.artifactId)
                INT32.encodeWithTag(writer, 2, value.artifactVersion)
                PluginInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.pluginList)
                STRING.encodeWithTag(writer, 4, value.extInfo)
                BOOL.encodeWithTag(writer, 5, value.loaded)
                INT32.encodeWithTag(writer, 6, value.status)
            }

            override fun decode(reader: ProtoReader): TapManifest {
                var artifactId: String? = null
                var artifactVersion: Int? = null
                val pluginList = mutableListOf<PluginInfo>()
                var extInfo: String? = null
                var loaded: Boolean? = null
                var status: Int? = null
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> artifactId = STRING.decode(reader)
                        2 -> artifactVersion = INT32.decode(reader)
                        3 -> pluginList.add(PluginInfo.ADAPTER.decode(reader))
                        4 -> extInfo = STRING.decode(reader)
                        5 -> loaded = BOOL.decode(reader)
                        6 -> status = INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TapManifest(artifactId, artifactVersion, pluginList, extInfo, loaded, status)
            }

            override fun redact(value: TapManifest) = value
        }
    }
}
