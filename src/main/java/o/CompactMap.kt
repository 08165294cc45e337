/*
 * Stores map entries in two parallel arrays: a sorted array of key hash codes, and an array
 * holding each key at index 2i and its value at 2i+1. A lookup binary-searches the hashes, then
 * checks the neighbouring slots that share that hash for an equal key. put runs the same search
 * and treats a negative result as the complement of the insertion slot. It then shifts later
 * entries up so the hashes stay sorted. A null key is stored with hash 0, and equals, hashCode and
 * toString walk the entries in array order.
 */
package o

import java.util.ConcurrentModificationException

class CompactMap<K : Any, V> {
    /**
     * Sorted ascending over the first size slots; slot i holds the hash of the key at array[2i].
     */
    private var hashes: IntArray = ArrayHelpers.EMPTY_HASHES
    private var array: Array<Any?> = ArrayHelpers.EMPTY_ARRAY
    private var size = 0

    /**
     * Returns the slot of an equal key, or a negative number when the key is absent. If no stored
     * hash matches, that number is the binary search result; otherwise it is the complement of the
     * slot just past the run of equal hashes. Example: for hashes [3, 5, 5, 9] and an absent key
     * with hash 5, the forward scan stops at end 3 and returns ~3 = -4, so put inserts at slot 3.
     */
    private fun indexOf(key: Any, hash: Int): Int {
        val n = size

        if (n == 0) {
            return -1
        }

        var index = ArrayHelpers.binarySearch(hashes, n, hash)

        if (index < 0) {
            return index
        }

        if (key == array[index shl 1]) {
            return index
        }

        // The binary search can land anywhere inside a run of equal hashes, so the run is scanned
        // forward and then backward.
        var end = index + 1

        while (end < n && hashes[end] == hash) {
            if (key == array[end shl 1]) {
                return end
            }

            end++
        }

        index--
        while (index >= 0 && hashes[index] == hash) {
            if (key == array[index shl 1]) {
                return index
            }

            index--
        }

        return end.inv()
    }

    /**
     * Works like indexOf with hash 0; non-null keys whose hashCode is 0 share that run and are
     * passed over by the null check.
     */
    private fun indexOfNull(): Int {
        val n = size

        if (n == 0) {
            return -1
        }

        var index = ArrayHelpers.binarySearch(hashes, n, 0)

        if (index < 0) {
            return index
        }

        if (array[index shl 1] == null) {
            return index
        }

        var end = index + 1

        while (end < n && hashes[end] == 0) {
            if (array[end shl 1] == null) {
                return end
            }

            end++
        }

        index--
        while (index >= 0 && hashes[index] == 0) {
            if (array[index shl 1] == null) {
                return index
            }

            index--
        }

        return end.inv()
    }

    /**
     * Gives null both for an absent key and for a key mapped to null; the null key cannot be
     * looked up here.
     */
    operator fun get(key: K): V? = indexOf(key, key.hashCode()).let {
        if (it >= 0) array[(it shl 1) + 1] as V? else null
    }

    fun put(key: K?, value: V?): V? {
        val n = size
        val hash: Int
        val index: Int

        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOf(key, hash)
        }

        // For an existing key the value is overwritten in place and the old value returned; size
        // stays the same.
        if (index >= 0) {
            val target = (index shl 1) + 1
            val old = array[target]
            array[target] = value

            return old as V?
        }

        val n2 = index.inv()

        // Example: 8 entries grow capacity to 12 and 12 grow it to 18; copyOf keeps the existing
        // entries and pads the rest with zeros or nulls.
        if (n >= hashes.size) {
            // grow by half once past 8 entries, else step to 4 or 8
            val factor = when {
                n >= 8 -> (n shr 1) + n
                n >= 4 -> 8
                else   -> 4
            }

            hashes = hashes.copyOf(factor)
            array = array.copyOf(factor shl 1)

            // size is read again after copying; if it differs from n, captured at the start of the
            // call, the call throws instead of inserting.
            if (n != size) {
                throw ConcurrentModificationException()
            }
        }

        // When inserting before the end, hashes and key/value pairs from slot n2 on move up one
        // slot to open a gap.
        if (n2 < n) {
            System.arraycopy(hashes,
                             n2,
                             hashes,
                             n2 + 1,
                             n - n2)

            System.arraycopy(array,
                             n2 shl 1,
                             array,
                             (n2 + 1) shl 1,
                             (size shl 1) - (n2 shl 1))
        }

        if (n == size && n2 < hashes.size) {
            hashes[n2] = hash

            val position = n2 shl 1

            array[position] = key
            array[position + 1] = value

            size++

            return null
        }

        throw ConcurrentModificationException()
    }

    /**
     * Equal when the sizes match and every key here maps to an equal value in the other map, in
     * any entry order. A null value also requires the other map to contain that key. A
     * NullPointerException or ClassCastException from the other map's lookups counts as not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        when (other) {
            is CompactMap<*, *> -> {
                try {
                    other as CompactMap<Any, *>

                    if (size != other.size) {
                        return false
                    }

                    var i = 0
                    while (i < size) {
                        val objKey = array[i shl 1]
                        val objValue = array[(i shl 1) + 1]

                        val valueB = if (objKey === null) {
                            other.indexOfNull()
                        } else {
                            other.indexOf(objKey, objKey.hashCode())
                        }.let {
                            if (it >= 0) other.array[(it shl 1) + 1] else null
                        }

                        if (objValue === null) {
                            val contains = if (objKey === null) {
                                other.indexOfNull()
                            } else {
                                other.indexOf(objKey, objKey.hashCode())
                            }

                            if (valueB !== null || contains < 0) {
                                return false
                            }
                        }
                        else if (objValue != valueB) {
                            return false
                        }

                        i++
                    }

                    return true
                } catch (e: NullPointerException) {
                    return false
                } catch (e: ClassCastException) {
                    return false
                }
            }
            is Map<*, *>   -> {
                // Any other Map is queried through its own get and containsKey.
                other as Map<Any?, *>

                try {
                    if (size != other.size) {
                        return false
                    }

                    var i = 0
                    while (i < size) {
                        val objKey = array[i shl 1]
                        val objValue = array[(i shl 1) + 1]
                        val valueB = other[objKey]

                        if (objValue === null) {
                            if (valueB !== null || !other.containsKey(objKey)) {
                                return false
                            }
                        }
                        else if (objValue != valueB) {
                            return false
                        }

                        i++
                    }

                    return true
                } catch (e: NullPointerException) {
                    return false
                } catch (e: ClassCastException) {
                    return false
                }
            }
            else -> return false
        }
    }

    /**
     * Sums the stored key hash XOR the value hash over all entries, using 0 for null values and
     * for the null key's stored hash, so entry order does not change the result; v walks the value
     * positions 1, 3, 5 and so on.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val array = array

        var result = 0
        var i = 0
        var v = 1

        while (i < size) {
            result += hashes[i] xor (array[v]?.hashCode() ?: 0)

            i++
            v += 2
        }

        return result
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }

        val buffer = StringBuilder(size * 28)

        buffer.append('{')

        var i = 0
        while (i < size) {
            if (i > 0) {
                buffer.append(", ")
            }

            val key = array[i shl 1]
            // A self-reference prints as "(this Map)" rather than calling this map's own toString
            // again.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }

            buffer.append('=')

            val value = array[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }

            i++
        }

        buffer.append('}')

        return buffer.toString()
    }

    /**
     * Both public constructors end in the capacity constructor with 0; the fields keep their empty
     * initial arrays until the first put.
     */
    constructor(b: Byte) : this(0)
    private constructor(capacity: Int)

    constructor() : this(0.toByte())
}
