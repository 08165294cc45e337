/*
 * Turns an encoded string into plain text. The key text is built by formatting each SonyCameraInfo
 * in list order, both key and input go through ByteDecoder, the first 16 decoded bytes become the
 * IV and the rest is decrypted by AesDecryptor. The charset for the result string is produced at
 * run time by the private decode routine, which works on character pairs against a shared table
 * while holding DecodeState.lock. The companion's counter and index fields are shared by every
 * instance and rewritten for each key part, but the returned string does not depend on them.
 */
package o

import android.os.SystemClock
import android.text.TextUtils
import java.nio.charset.Charset

class ExposureDecryptor(obfuscatedSecretKey: List<SonyCameraInfo>) : StringDecryptor {
    /**
     * Key parts are kept in the order given, and decrypt joins their formatted text in that order,
     * so reordering the list changes the key.
     */
    private val keyParts: List<SonyCameraInfo>

    init {
        keyParts = obfuscatedSecretKey
    }

    override fun decrypt(s: String): String {
        val list = this.keyParts
        val builder = StringBuilder(list.size)
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            // Both values live in the companion and are shared across instances; starting from
            // counter 0, index becomes 61 and counter becomes (61 + 107) % 128 = 40.
            val next = counter + 61
            index = next % 128
            val info = iterator.next()
            builder.append(SonyCameraInfo.Formatter.format(info))
            val after = index + 107
            counter = after % 128
        }
        val keyText = builder.toString()
        val keyBytes = ByteDecoder.instance.decode(keyText)
        // The key and the payload go through the same ByteDecoder instance.
        val data = ByteDecoder.instance.decode(s)
        // The first 16 bytes hold the IV, the rest is the encrypted payload.
        val iv = data.copyOfRange(0, 16)
        val length = data.size
        val encrypted = data.copyOfRange(16, length)
        val decrypted = AesDecryptor(0.toByte()).decrypt(encrypted, keyBytes, iv)
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val i2 = (if (currentThreadTimeMillis < -1L) -1 else (if (currentThreadTimeMillis == -1L) 0 else 1)) + 4
        val cs2 = CharArray(0)
        val type2 = (75 - TextUtils.lastIndexOf("", '0', 0)).toByte()
        val objArray2 = arrayOfNulls<Any>(1)
        decode(i2, cs2, type2, objArray2)
        // Charset.forName throws if the decoded name is not a supported charset.
        val charset = Charset.forName((objArray2[0] as String).intern())
        return String(decrypted, charset)
    }

    companion object {
        private var key = '\u0005'
        private var index = 1
        private var counter = 0
        private var table: CharArray = charArrayOf()

        /**
         * Writes its result into out[0] instead of returning it. Characters are handled in pairs
         * on a grid that is key.code columns wide: equal pairs are only shifted down by shift,
         * pairs in one column step one row back, pairs in one row step one column back, and other
         * pairs swap columns. With key code 5, codes 12 and 17 sit at rows 2 and 3 in column 2, so
         * their rows become 1 and 2, giving table indices 7 and 12.
         */
        private fun decode(length: Int, encoded: CharArray, shift: Byte, out: Array<Any?>) {
            // The position, pair and row/column fields live on DecodeState and are shared scratch
            // space, so the whole pass must hold its lock.
            val result = synchronized(DecodeState.lock) {
                val table = table
                val key = key
                val chars = CharArray(length)
                val limit: Int
                // An odd trailing character has no partner, so it is only shifted and the pair
                // loop stops before it; for length 5, limit is 4.
                if (length % 2 != 0) {
                    limit = length - 1
                    chars[limit] = (encoded[limit].code - shift).toChar()
                } else {
                    limit = length
                }
                if (limit > 1) {
                    DecodeState.position = 0
                    while (DecodeState.position < limit) {
                        DecodeState.first = encoded[DecodeState.position]
                        DecodeState.second = encoded[DecodeState.position + 1]
                        if (DecodeState.first == DecodeState.second) {
                            chars[DecodeState.position] = (DecodeState.first.code - shift).toChar()
                            chars[DecodeState.position + 1] = (DecodeState.second.code - shift).toChar()
                        } else {
                            DecodeState.firstRow = DecodeState.first.code / key.code
                            DecodeState.firstColumn = DecodeState.first.code % key.code
                            DecodeState.secondRow = DecodeState.second.code / key.code
                            DecodeState.secondColumn = DecodeState.second.code % key.code
                            if (DecodeState.firstColumn == DecodeState.secondColumn) {
                                // Adding key.code - 1 and taking the remainder steps back one row,
                                // wrapping row 0 around to the last row.
                                DecodeState.firstRow = (DecodeState.firstRow + key.code - 1) % key.code
                                DecodeState.secondRow = (DecodeState.secondRow + key.code - 1) % key.code
                                val firstIndex = (DecodeState.firstRow * key.code) + DecodeState.firstColumn
                                val secondIndex = (DecodeState.secondRow * key.code) + DecodeState.secondColumn
                                chars[DecodeState.position] = table[firstIndex]
                                chars[DecodeState.position + 1] = table[secondIndex]
                            } else if (DecodeState.firstRow == DecodeState.secondRow) {
                                DecodeState.firstColumn = (DecodeState.firstColumn + key.code - 1) % key.code
                                DecodeState.secondColumn = (DecodeState.secondColumn + key.code - 1) % key.code
                                val firstIndex = (DecodeState.firstRow * key.code) + DecodeState.firstColumn
                                val secondIndex = (DecodeState.secondRow * key.code) + DecodeState.secondColumn
                                chars[DecodeState.position] = table[firstIndex]
                                chars[DecodeState.position + 1] = table[secondIndex]
                            } else {
                                // Each character keeps its own row but takes the other's column.
                                val firstIndex = (DecodeState.firstRow * key.code) + DecodeState.secondColumn
                                val secondIndex = (DecodeState.secondRow * key.code) + DecodeState.firstColumn
                                chars[DecodeState.position] = table[firstIndex]
                                chars[DecodeState.position + 1] = table[secondIndex]
                            }
                        }
                        DecodeState.position += 2
                    }
                }
                // The mask is applied to every character, including an odd trailing one.
                for (i in 0 until length) {
                    chars[i] = (chars[i].code xor 0x359a).toChar()
                }
                String(chars)
            }
            out[0] = result
        }
    }

}
