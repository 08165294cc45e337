package com.dormevan.pico.domain.entities.network

import o.StatusPendingResult
import o.TaskApiCall

@StatusPendingResult(getArrayClass = true)
data class PicoNetworkDeviceInfo(
    @TaskApiCall(TypeReference = "android_version")
    val androidVersion: String,
    @TaskApiCall(TypeReference = "screen_size")
    val screenSize: Double,
    @TaskApiCall(TypeReference = "platform")
    val platform: String
)
