/*
 * Base for thread loops that can wake their own thread. unpark reflectively fetches a value
 * through a class and method whose names are rebuilt from a byte table, and compares it by
 * identity with getThread(). It calls LockSupport.unpark only when the two differ and
 * ParkHooks.Holder.hook is null. Subclasses supply getThread, and reschedule defaults to
 * SharedLoop.instance.
 */
package o

import java.util.concurrent.locks.LockSupport

abstract class ThreadParker : ThreadLoop() {

    // Wakes the loop thread unless the caller is that thread or a park hook is installed.
    protected fun unpark() {
        val loopThread: Thread = getThread()
        val current: Any?
        try {
            val classSeed = encoded[15]
            val classShift = (classSeed - 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decode(classSeed.toInt(), classShift.toInt(), classShift.toShort(), className)
            val arrayClass: Class<*> = Class.forName(className[0] as String)
            val methodSeed = (encoded[15] - 1).toByte()
            val methodShift = encoded[15]
            val methodName = arrayOfNulls<Any>(1)
            decode(methodSeed.toInt(), methodShift.toInt(), methodShift.toShort(), methodName)
            // Reflection failures surface as their cause when one exists, so the invoked method's
            // own exception reaches the caller.
            current = arrayClass.getMethod(methodName[0] as String).invoke(null)
        } catch (exception: Throwable) {
            throw (exception.cause ?: exception)
        }
        // The hook is read on every call, so installing one at any time stops later direct
        // unparks.
        if (current !== loopThread && ParkHooks.Holder.hook == null) {
            LockSupport.unpark(loopThread)
        }
    }

    protected abstract fun getThread(): Thread

    /**
     * Open so subclasses can route delayed tasks somewhere other than the shared loop.
     */
    protected open fun reschedule(time: Long, task: TimedLoop.Task) {
        SharedLoop.instance.schedule(time, task)
    }

    companion object {
        private val encoded = byteArrayOf(12, 113, 30, -80, 16,
                -5, -2, -15, 7, 4, -34, 18, 8, -15, -6, 1, -11, 19, -23,
                -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1)

        @JvmField
        val MARKER: Int = 138

        // Rebuilds a string from the byte table, one byte per char.
        private fun decode(lengthSeed: Int, valueSeed: Int, indexSeed: Short, out: Array<Any?>) {
            val table = encoded
            // All three seeds map through fixed linear formulas; for example a lengthSeed of 0
            // gives 13 chars and 1 gives 16.
            val length = lengthSeed * 3 + 13
            var index = 16 - indexSeed * 12
            var value = 106 - valueSeed * 7
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = last + index + 2
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // The byte is written before the end check, so exactly length bytes are filled,
                // the last at position last.
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                val step = table[index]
                index++
                value = value + step + 2
            }
        }
    }
}
