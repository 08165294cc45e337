/*
 * A segmented cache built from a builder with eight default segments.
 */
package o

class LruCache<K, V>(initialCapacity: CacheBuilder<K, V>): SegmentedCache<K, V, V>(initialCapacity, Array<Segment>(8) { DefaultSegment() }) {

}
