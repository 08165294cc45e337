/*
 * Walks the elements of a persistent set by following links stored in a map, starting from a given
 * element. Each next call returns the current element, looks up that element's links in the map,
 * and moves to the element those links point to. Iteration stops after map.size elements. If an
 * element has no entry in the map, the iterator throws. The exception message's prefix comes from
 * a companion decoder that shares a lock and an index with StringDecoderState.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * Iterator over the elements of a persistent set, following the links stored in [map].
 *
 * @param [E] Set element type
 */
internal class PersistentSetIterator<E>(private var current: Any?, private val map: Map<E, setThumbResource>) : Iterator<E> {
    /**
     * Counts the elements returned so far; hasNext compares it with map.size and does not look at
     * current.
     */
    private var index = 0

    override fun hasNext() = index < map.size

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        // Throws NoSuchElementException once map.size elements have been returned.
        checkHasNext()
        val returnValue = current as E
        index++
        val links = map[returnValue]
        if (links != null) {
            // Advances to the element stored in the links entry of the value just returned.
            current = links.getArrayClass
            return returnValue
        }
        val offset = TextUtils.indexOf("", '0', 0) + 1
        val mask = ExpandableListView.getPackedPositionGroup(0L).toChar()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // Length is 24 plus the sign of the timeout, so a positive timeout gives 25 characters.
        val length = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 24
        val decoded = arrayOfNulls<Any>(1)
        // The message prefix is stored encoded and decoded at runtime
        decodeString(offset, mask, length, decoded)
        // This point is reached only when the returned element has no entry in map.
        throw ConcurrentModificationException((decoded[0] as String).intern() + returnValue + ") has changed after it was added to the persistent set.")
    }

    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    private companion object {
        private var decodeKey = 6199936183287577112L
        private var encodedChars = charArrayOf()

        /**
         * Builds length characters from encodedChars starting at offset, XOR-ing each with its
         * index times decodeKey and with mask.
         */
        private fun decodeString(offset: Int, mask: Char, length: Int, out: Array<Any?>) {
            val decoded: String
            synchronized(StringDecoderState.lock) {
                val chars = CharArray(length)
                // The index lives in shared static state, so it is reset and used only while
                // holding the lock.
                StringDecoderState.index = 0
                while (StringDecoderState.index < length) {
                    chars[StringDecoderState.index] = (encodedChars[StringDecoderState.index + offset].code.toLong() xor
                        (StringDecoderState.index * decodeKey) xor mask.code.toLong()).toInt().toChar()
                    StringDecoderState.index++
                }
                decoded = String(chars)
            }
            out[0] = decoded
        }
    }
}
