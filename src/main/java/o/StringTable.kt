package o

class StringTable {

    private var cache: ViewCache? = null

    fun viewCache(): ViewCache? {
        // index always keeps (counter + 7) modulo 128, so it stays within 0 to 127.
        val step = counter + 7
        index = step % 128
        val viewCache: ViewCache?
        if (step % 2 != 0) {
            viewCache = cache
        } else {
            viewCache = cache
            val unused = 57 / 0
        }
        return viewCache
    }

    companion object {
        private val chars = charArrayOf('9', 'p', 'o', 'q')
        private var counter = 0
        private var index = 1

        /**
         * Holds Shared.lock the whole time because every loop uses the shared Shared.index as its
         * counter.
         */
        private fun decodeChars(reverse: Boolean, flags: ByteArray?, params: IntArray): String {
            synchronized(Shared.lock) {
                // params holds offset, length, shift and rotation in that order, and offset plus
                // length must fit inside chars.
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]

                var result = CharArray(length)
                System.arraycopy(chars, offset, result, 0, length)

                if (flags != null) {
                    val buffer: CharArray = CharArray(length)
                    Shared.index = 0
                    var previous: Char = 0.toChar()
                    while (Shared.index < length) {
                        val target: CharArray = if (flags[Shared.index].toInt() == 1) {
                            // Each output char is twice the input code, plus one where the flag is
                            // 1, minus the previous output char.
                            buffer[Shared.index] = (((result[Shared.index].code shl 1) + 1) - previous.code).toChar()
                            buffer
                        } else {
                            buffer[Shared.index] = ((result[Shared.index].code shl 1) - previous.code).toChar()
                            buffer
                        }
                        previous = target[Shared.index]
                        Shared.index++
                    }
                    result = buffer
                }
                // Rotates left by rotation: with length 4 and rotation 1, abcd becomes bcda.
                if (rotation > 0) {
                    val buffer = CharArray(length)
                    System.arraycopy(result, 0, buffer, 0, length)
                    System.arraycopy(buffer, 0, result, length - rotation, rotation)
                    System.arraycopy(buffer, rotation, result, 0, length - rotation)
                }
                if (reverse) {
                    val buffer = CharArray(length)
                    Shared.index = 0
                    while (Shared.index < length) {
                        buffer[Shared.index] = result[(length - Shared.index) - 1]
                        Shared.index++
                    }
                    result = buffer
                }
                // The shift is applied last, after the flags, the rotation and the reversal.
                if (shift > 0) {
                    Shared.index = 0
                    while (Shared.index < length) {
                        result[Shared.index] = (result[Shared.index] - shift)
                        Shared.index++
                    }
                }
                return String(result)
            }
        }
    }
}
