/*
 * Describes the device; PicoNetworkBaseUserInfo nests it under its device property.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonClass
import o.TaskApiCall

/**
 * All three properties are non-null, and screenSize is a Double, so fractional values are kept.
 */
@JsonClass(generateAdapter = true)
data class PicoNetworkDeviceInfo(
    @TaskApiCall(TypeReference = "android_version")
    val androidVersion: String,
    @TaskApiCall(TypeReference = "screen_size")
    val screenSize: Double,
    @TaskApiCall(TypeReference = "platform")
    val platform: String
)
