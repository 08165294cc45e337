/*
 * Presents a TrieMap's entries as a read-only set whose size and iteration come straight from the
 * map.
 */
package app

class MapEntrySet<K, V>(private val map: TrieMap<K, V>) : AbstractSetBase<Map.Entry<K, V>>(), ReadOnlySet<Map.Entry<K, V>> {
  override val size: Int
    get() = this.map.size
  
  override fun contains(element: Map.Entry<K, V>): Boolean {
    val value = this.map[element.key]
    // A null lookup is ambiguous, so a null-valued entry matches only if the key is actually
    // present.
    return if (value != null) {
      (value == element.value)
    } else if (element.value != null || !this.map.containsKey(element.key)) {
      false
    } else {
      true
    } 
  }
  
  override operator fun iterator(): Iterator<Map.Entry<K, V>> = (EntryIterator(this.map.node) as Iterator<Map.Entry<K, V>>)
}
