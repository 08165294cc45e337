package com.dormevan.pico.domain.entities.network

import o.Json
import o.JsonClass

/**
 * Class used to transfer time zone info data
 */
@JsonClass(generateAdapter = true)
public data class PicoNetworkTimezoneInfo(

  /**
   * The time zone offset, in seconds
   */
  @Json(name = "seconds")
  val seconds: Int,

  /**
   * The time zone name
   */
  @Json(name = "name")
  val name: String,

  /**
   * Whether or not there's daylight saving
   */
  @Json(name = "daylight_saving")
  val daylightSaving: Boolean
)
