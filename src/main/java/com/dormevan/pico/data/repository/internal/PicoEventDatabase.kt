/*
 * Abstract EventDatabase that adds a read method returning an EventCursor.
 */
package com.dormevan.pico.data.repository.internal

import common.EventCursor
import common.EventDatabase

internal abstract class PicoEventDatabase : EventDatabase() {
  abstract fun read(): EventCursor

  companion object
}
