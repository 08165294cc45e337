/*
 * Pairs a read-only map type with a standard Map view that converts back through specialized().
 */
package o

public interface SpecializedMap<K, V> : ReadOnlyMap<K, V> {

    public fun mapView(): SpecializedMap.MapView<K, V>

    public interface MapView<K, V> : Map<K, V>, MapBuilderMarker {
        public fun specialized(): SpecializedMap<K, V>
    }
}
