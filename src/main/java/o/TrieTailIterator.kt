/*
 * Iterates a list split into a trie part whose size is a multiple of 32 and a tail array. A nested
 * TrieIterator walks the trie part, and the tail is indexed directly once that iterator runs out.
 * The outer index kept by IndexedListIterator is moved on every step. The constructor also uses a
 * companion decode routine that builds a string from int pairs under a shared lock.
 */
package o

import android.graphics.ImageFormat
import java.util.NoSuchElementException

class TrieTailIterator<T>(
    root: Array<Any?>,
    tail: Array<T>,
    index: Int,
    size: Int,
    trieHeight: Int
) : IndexedListIterator<T>(index, size) {
    private val tail: Array<T>
    private val trieIterator: TrieIterator<T>

    init {
        val decoded = arrayOfNulls<Any>(1)
        // The message for the root check is produced at runtime by decode, with a length computed
        // from an ImageFormat call.
        decode(intArrayOf(-1951124811, -1857086234), 3 - ImageFormat.getBitsPerPixel(0), decoded)
        ArgChecks.verify(root, (decoded[0] as String).intern())
        ArgChecks.verify(tail, "")

        this.tail = tail

        // Rounds size minus one down to a multiple of 32: size 70 gives 64 trie elements and six
        // in the tail, while size 32 gives 0, so every element is in the tail.
        val trieSize = (size - 1) and 0x1f.inv()
        var idx = index
        // An index beyond the trie part is clamped to trieSize before the trie iterator is built.
        if (index > trieSize)
            idx = trieSize
        trieIterator = TrieIterator(root, idx, trieSize, trieHeight)
    }

    override fun next(): T {
        if (!hasNext())
            throw NoSuchElementException()
        return if (trieIterator.hasNext()) {
            moveTo(currentIndex() + 1)
            trieIterator.next()
        } else {
            // The tail offset is the outer index minus the trie iterator's item count, so with 64
            // items, index 66 reads tail[2]. The index advances only after the read.
            tail[currentIndex() - trieIterator.itemCount()].also {
                moveTo(currentIndex() + 1)
            }
        }
    }

    override fun previous(): T {
        if (!hasPrevious())
            throw NoSuchElementException()
        // Above the trie's count, the previous element is in the tail: from 65 with 64 items it
        // steps to 64 and reads tail[0], and at 64 it steps back into the trie.
        return if (currentIndex() > trieIterator.itemCount()) {
            moveTo(currentIndex() - 1)
            tail[currentIndex() - trieIterator.itemCount()]
        } else {
            moveTo(currentIndex() - 1)
            trieIterator.previous()
        }
    }

    companion object {
        // cipher key
        private val cipherKey = intArrayOf(
            0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0
        )

        // Feistel block decoding of packed char pairs into a string of the given length
        private fun decode(encoded: IntArray, length: Int, out: Array<Any?>) {
            // The lock guards CipherState, whose position and two halves are shared by every
            // caller.
            val result = synchronized(CipherState.lock) {
                val block = CharArray(4)
                // Gives two output chars per int; each step reads two ints, so encoded must hold
                // an even number of them.
                val chars = CharArray(encoded.size shl 1)
                val key = cipherKey.clone()
                CipherState.position = 0
                while (CipherState.position < encoded.size) {
                    // Each pair of ints is split into four 16-bit chars, then rejoined into the
                    // left and right 32-bit halves.
                    block[0] = (encoded[CipherState.position] shr 16).toChar()
                    block[1] = encoded[CipherState.position].toChar()
                    block[2] = (encoded[CipherState.position + 1] shr 16).toChar()
                    block[3] = encoded[CipherState.position + 1].toChar()
                    CipherState.left = (block[0].code shl 16) + block[1].code
                    CipherState.right = (block[2].code shl 16) + block[3].code
                    // The key is a per-call copy mixed before and after each block, so its state
                    // advances block by block.
                    CipherState.mixKey(key)
                    // Each of the sixteen rounds xors left with a round key, folds the scrambled
                    // left into right, then swaps the halves.
                    for (round in 0 until 16) {
                        CipherState.left = CipherState.left xor key[round]
                        CipherState.right = CipherState.scramble(CipherState.left) xor CipherState.right
                        val swap = CipherState.left
                        CipherState.left = CipherState.right
                        CipherState.right = swap
                    }
                    // Undoes the last swap and xors the halves with key words 16 and 17.
                    val swap = CipherState.left
                    CipherState.left = CipherState.right
                    CipherState.right = swap xor key[16]
                    CipherState.left = CipherState.left xor key[17]
                    block[0] = (CipherState.left ushr 16).toChar()
                    block[1] = CipherState.left.toChar()
                    block[2] = (CipherState.right ushr 16).toChar()
                    block[3] = CipherState.right.toChar()
                    CipherState.mixKey(key)
                    chars[CipherState.position shl 1] = block[0]
                    chars[(CipherState.position shl 1) + 1] = block[1]
                    chars[(CipherState.position shl 1) + 2] = block[2]
                    chars[(CipherState.position shl 1) + 3] = block[3]
                    CipherState.position += 2
                }
                // The output is cut to the requested length, dropping any chars past it.
                String(chars, 0, length)
            }
            out[0] = result
        }
    }
}
