/*
 * Holds user and app context that a Moshi-generated adapter converts to and from JSON: locale and
 * version strings, install and tier flags, nested timezone and device objects, and an experiment
 * map from string keys to integers.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonClass
import o.TaskApiCall

/**
 * Only isBaseline and isFree are nullable, so the generated adapter rejects a null value for every
 * other property, including the nested objects and the map.
 */
@JsonClass(generateAdapter = true)
data class PicoNetworkBaseUserInfo(
    @TaskApiCall(TypeReference = "country")
    val country: String,
    @TaskApiCall(TypeReference = "language")
    val language: String,
    @TaskApiCall(TypeReference = "app_language")
    val appLanguage: String,
    @TaskApiCall(TypeReference = "locale")
    val locale: String,
    @TaskApiCall(TypeReference = "app_version")
    val appVersion: String,
    @TaskApiCall(TypeReference = "bundle_version")
    val bundleVersion: String,
    @TaskApiCall(TypeReference = "installed_before_pico")
    val installedBeforePico: Boolean,
    @TaskApiCall(TypeReference = "is_baseline")
    val isBaseline: Boolean?,
    @TaskApiCall(TypeReference = "is_free")
    val isFree: Boolean?,
    @TaskApiCall(TypeReference = "timezone")
    val timezone: PicoNetworkTimezoneInfo,
    @TaskApiCall(TypeReference = "device")
    val device: PicoNetworkDeviceInfo,
    @TaskApiCall(TypeReference = "experiment")
    val experiment: Map<String, Int>
)
