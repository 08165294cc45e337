/*
 * Models an error body; httpCode lives outside the constructor, so it is assigned after
 * construction rather than passed in.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ErrorResponse(
    @Json(name = "error")
    val error: Boolean = false,

    @Json(name = "message")
    val message: String?,

    @Json(name = "error_code")
    val errorCode: Int?
) {
    var httpCode: Int? = null
}
