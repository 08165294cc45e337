/*
 * Stores entries in parallel keys and values arrays kept in ascending IdentityHashes order.
 * indexOfKey binary searches them and returns a slot, or minus one minus the insertion point when
 * absent; put decodes that, shifts later entries right and doubles both arrays when full. size
 * counts used slots, starting from 16 empty ones.
 */
package app

// Keys are kept sorted by identity hash; equal hashes are resolved by reference.
public class IdentitySortedMap<Key : Any, Value> private constructor(capacity: Int) {
    @JvmField
    public var size: Int = 0

    @JvmField
    public var keys: Array<Any?>

    @JvmField
    public var values: Array<Any?>

    init {
        this.keys = arrayOfNulls<Any?>(16)
        this.values = arrayOfNulls<Any?>(16)
    }

    public constructor(b: Byte) : this(capacity = 16)

    public fun put(key: Key, value: Value) {
        val index = indexOfKey(key)
        if (index >= 0) {
            values[index] = value
            return
        }
        // Decodes the search result, e.g. index -3 means insert at slot 2.
        val insertionPoint = -(index.inc())
        val oldSize = this.size
        val oldKeys = keys
        val grow = oldSize == oldKeys.size
        val newKeys = if (grow) arrayOfNulls<Any?>(oldSize shl 1) else oldKeys
        val next = insertionPoint.inc()
        // Moves the tail from the insertion point one slot right; without growth this overlapping
        // in-place copy is handled by System.arraycopy.
        System.arraycopy(oldKeys, insertionPoint, newKeys, next, oldSize - insertionPoint)
        if (grow) {
            ArrayCopies.copyRange(keys, newKeys, 0, 0, insertionPoint, 6)
        }
        newKeys[insertionPoint] = key
        keys = newKeys

        // size is still the old count here; it rises only after both arrays are updated.
        val newValues = if (grow) arrayOfNulls<Any?>(this.size shl 1) else values
        System.arraycopy(values, insertionPoint, newValues, next, this.size - insertionPoint)
        if (grow) {
            ArrayCopies.copyRange(values, newValues, 0, 0, insertionPoint, 6)
        }
        newValues[insertionPoint] = value
        values = newValues
        size += 1
    }

    public fun indexOfKey(key: Any?): Int {
        val hashCode = IdentityHashes.hashOf(key)

        var high = size - 1

        var low = 0

        while (low <= high) {
            // ushr binds looser than +, so the sum is halved unsigned, staying non-negative even
            // if it overflows.
            val mid = low + high ushr 1

            val midKey = keys[mid]

            val hash = IdentityHashes.hashOf(midKey)

            when {
              hash < hashCode -> low = mid.inc()

              hash > hashCode -> high = mid.dec()

              key === midKey -> return mid

              else -> return findSameHash(mid, key, hashCode)
            }
        }
        return -(low.inc())
    }

    private fun findSameHash(index: Int, key: Any?, hash: Int): Int {
        for (i in index.dec() downTo 0) {
            val key2 = keys[i]
            if (key2 === key) return i
            if (IdentityHashes.hashOf(key2)
                    != hash
                    ) break
        }
        for (i in index.inc() until size) {
            val key2 = keys[i]
            if (key2 === key) return i
            if (IdentityHashes.hashOf(key2)
                    != hash
                    ) return -(i.inc())
        }
            // The same-hash run reaches the end, so insertion goes at size.
            return -(size.inc())
    }

    public constructor() : this(0.toByte())
}
