/*
 * Holds one user read from JSON: string-to-string ids, a nested info object, and free-form
 * additional_info values that may be null.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PicoNetworkUser(
    @field:Json(name = "ids")
    val ids: Map<String, String>,

    @field:Json(name = "info")
    val info: PicoNetworkBaseUserInfo,

    @field:Json(name = "additional_info")
    val additionalInfo: Map<String, Any?>
)
