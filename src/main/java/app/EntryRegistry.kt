/*
 * Holds entries keyed by EntryKey in a LinkedHashMap, keeping insertion order.
 */
package app

import java.util.LinkedHashMap

internal class EntryRegistry {
    val entries: MutableMap<EntryKey, Entry> = LinkedHashMap()

    class Entry private constructor(val primary: Long, val secondary: Long, val flag: Boolean, private val index: Int)
}
