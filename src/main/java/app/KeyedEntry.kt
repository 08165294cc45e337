/*
 * Describes an entry exposing its kind, readiness, optional key and value.
 */
package app

interface KeyedEntry {
  fun kind(): EntryKind

  fun isReady(): Boolean

  fun key(): Any?

  fun value(): Any?
}
