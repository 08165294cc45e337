/*
 * Converts a PicoNetworkUser into an upload map by first turning it into a generic JSON-value tree
 * with a separately held Moshi adapter, then merging the additional_info map into info. Only
 * writing works; fromJson always throws.
 */
package com.dormevan.pico.domain.uploader.internal.network.retrofit

import com.dormevan.pico.domain.entities.network.PicoNetworkUser
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.ToJson
import o.writeSparseIntArray
import o.MoshiProvider.PicoMoshi
import o.zaam

@Suppress("UNCHECKED_CAST")
internal class PicoNetworkUserAdapter {
    // Merges the "additional_info" map into "info" and drops "additional_info".
    @ToJson
    fun toJson(picoNetworkUser: PicoNetworkUser): Map<String, Any> {
        val networkUserMap = adapter.toJsonValue(picoNetworkUser) as Map<String, Any>
        val toUploadMap = networkUserMap.toMutableMap()
        // Throws if info is absent or is not a JSON object.
        val info = (toUploadMap["info"] as Map<String, Any>).toMutableMap()
        // Later keys win: info {a:1} with additional_info {a:2,b:3} becomes {a:2,b:3}.
        info.putAll(toUploadMap["additional_info"] as Map<String, Any>)
        toUploadMap["info"] = info
        toUploadMap.remove("additional_info")
        return toUploadMap
    }

    @FromJson
    fun fromJson(picoNetworkUserMap: Any): PicoNetworkUser {
        throw writeSparseIntArray(0.toByte())
    }

    companion object {
        private val adapter: JsonAdapter<PicoNetworkUser> =
            PicoMoshi(PicoMoshi.getComponentType()).TypeReference(PicoNetworkUser::class.java, zaam.getArrayClass, null)
    }
}
