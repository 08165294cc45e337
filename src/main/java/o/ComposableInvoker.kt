/*
 * Provides a reflective call to a static int method and two helpers that run a composable lambda
 * with a fixed second argument of 1. reflectiveIntValue calls decodeName twice to get the class
 * name and the method name. Each call fills a one-element array with a string built from
 * encodedTable.
 */
package o

object ComposableInvoker {
    private val encodedTable = byteArrayOf(126, 61, -120, -18, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6)

    @JvmField
    val DEFAULT_VALUE = 29

    // Calls a static int-returning method whose class and name are decoded at runtime.
    @JvmStatic
    fun reflectiveIntValue(target: Any?): Int {
        try {
            val low = (encodedTable[5] + 1).toByte()
            val high = (-encodedTable[5]).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeName(low.toInt(), low, high.toInt(), className)
            val owner = Class.forName(className[0] as String)
            val methodLow = (encodedTable[5] + 1).toByte()
            val methodHigh = (-encodedTable[5]).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decodeName(methodLow.toInt(), methodHigh, (methodHigh - 1).toByte().toInt(), methodName)
            // The method is looked up with a single Any parameter and invoked on null, so it must
            // be static; its result is unboxed to Int.
            return owner.getMethod(methodName[0] as String, Any::class.java).invoke(null, target) as Int
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method, so rethrowing the cause
            // surfaces the original exception instead of the wrapper.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    @JvmStatic
    fun invokeComposable(composer: UiComposer, content: Function2<UiComposer, Int, Unit>) {
        content.invoke(composer, 1)
    }

    @JvmStatic
    fun <T> invokeComposableForResult(composer: UiComposer, content: Function2<UiComposer, Int, T>): T {
        return content.invoke(composer, 1)
    }

    // Builds a string from running sums over the encoded table.
    private fun decodeName(length: Int, seed: Byte, offset: Int, out: Array<Any?>) {
        var index = offset * 15 + 4
        var value = 106 - seed
        val table = encodedTable
        // The string has length*2+16 characters. Each character is the low 8 bits of a running
        // value that grows by the next table entry plus 2, reading from index offset*15+4.
        val size = length * 2 + 16
        val chars = CharArray(size)
        var position = -1
        val last = size - 1
        if (table == null) {
            position = -1
            value = value + last + 2
            index++
        }
        while (true) {
            position++
            chars[position] = (value and 0xff).toChar()
            if (position == last) {
                out[0] = String(chars)
                return
            }
            val step = table[index]
            index++
            value = value + step + 2
        }
    }
}
