/*
 * Adds put to KeyedExtras by writing into the inherited map, seeded with a copy of another
 * instance's entries or the empty instance's.
 */
package app

public class MutableKeyedExtras(rightTypeToSet: KeyedExtras) : KeyedExtras() {
    init {
        map.putAll(rightTypeToSet.map)
    }

    public constructor() : this(KeyedExtras.Empty.INSTANCE as KeyedExtras)

    public override fun <T> get(rightType: KeyedExtras.Key<T>): T? =
            map[rightType] as T?

    public fun <T> put(rightType: KeyedExtras.Key<T>, rightTypeElement: T) {
        map[rightType] = rightTypeElement
    }
}
