package com.dormevan.pico.domain.entities.network

import o.Json
import o.JsonClass

/**
 * Class used to transfer event data
 */
@JsonClass(generateAdapter = true)
public data class PicoNetworkEvent(

  /**
   * The id of the event
   */
  @Json(name = "id")
  val id: String,

  /**
   * The timestamp of the event
   */
  @Json(name = "timestamp")
  val timestamp: Double,

  /**
   * The request timestamp
   */
  @Json(name = "request_timestamp")
  var requestTimestamp : Double,

  /**
   * The app
   */
  @Json(name = "app")
  val app: String,

  /**
   * The user of the event
   */
  @Json(name = "user")
  val user: PicoNetworkUser,

  /**
   * The type of the event
   */
  @Json(name = "type")
  var type: String,

  /**
   * A free-form structure associated to the event
   */
  @Json(name = "data")
  var data: Any?
)
