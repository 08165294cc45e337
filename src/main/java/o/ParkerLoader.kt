/*
 * Builds a ThreadLoop around a thread that it gets by reflection. decode rebuilds a class name and
 * a method name from the private byte table. The class is loaded and its public static no-argument
 * method is invoked. The result is cast to Thread and wrapped in ThreadBoundLoop.
 */
package o

object ParkerLoader {
    @JvmField
    val MARKER: Int = 152

    @JvmStatic
    fun createLoop(): ThreadLoop {
        val thread: Thread
        try {
            val classSeed = (encoded[15] + 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decode(classSeed, classSeed.toShort(), classSeed.toInt(), className)
            val arrayClass: Class<*> = Class.forName(className[0] as String)
            val methodSeed = (-encoded[15]).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decode(methodSeed, methodSeed.toShort(), methodSeed.toInt(), methodName)
            thread = arrayClass.getMethod(methodName[0] as String).invoke(null) as Thread
        } catch (exception: Throwable) {
            // Unwraps InvocationTargetException so callers see what the invoked method threw;
            // exceptions without a cause, such as ClassNotFoundException, are rethrown as they
            // are.
            throw (exception.cause ?: exception)
        }
        return ThreadBoundLoop(thread)
    }

    private val encoded = byteArrayOf(114, -114, -85, 84, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6, -1, 11,
            -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1)

    // Rebuilds a string from the byte table, one byte per char.
    private fun decode(valueSeed: Byte, indexSeed: Short, lengthSeed: Int, out: Array<Any?>) {
        var value = 106 - valueSeed * 7
        val table = encoded
        // All three seeds map through fixed linear formulas; for example a lengthSeed of 0 gives
        // 16 chars and 1 gives 13.
        val length = 16 - lengthSeed * 3
        var index = 15 - indexSeed * 12
        val bytes = ByteArray(length)
        var position: Int
        if (table == null) {
            value = value - index + 2
            position = 0
        } else {
            position = 0
        }
        while (true) {
            // Index is advanced before the table read, so the first byte read is the one after the
            // start index.
            index++
            bytes[position] = value.toByte()
            if (++position == length) {
                // ISO_8859_1 maps each byte to exactly one char, so the string length equals
                // length.
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            value = value - table[index] + 2
        }
    }
}
