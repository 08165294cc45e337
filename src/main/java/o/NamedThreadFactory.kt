/*
 * Creates non-daemon, normal-priority threads for a pool, naming each one from the pool name, a
 * process-wide pool counter and a per-factory thread counter. The constructor picks the thread
 * group once. If a security manager is installed, its group is used. Otherwise the group comes
 * from a thread returned by a static reflective call whose class and method names decodeString
 * rebuilds from encodedData. newThread then places every thread in that group.
 */
package o

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(poolName: String) : ThreadFactory {

    private val group: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    init {
        val securityManager = System.getSecurityManager()
        group = if (securityManager != null) {
            securityManager.threadGroup
        } else {
            // The thread is looked up by reflection with encoded class and method names.
            val thread = try {
                val b = (encodedData[15] - 1).toByte()
                val className = decodeString(b.toInt(), b.toInt(), b.toShort())
                val type = Class.forName(className)
                val b2 = encodedData[15]
                val methodName = decodeString(b2.toInt(), b2.toInt(), b2.toShort())
                type.getMethod(methodName).invoke(null) as Thread
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the invoked method, so the underlying
                // cause is rethrown when there is one. Any failure here aborts construction.
                throw e.cause ?: e
            }
            thread.threadGroup
        }
        // Example: the first factory created with poolName "io" gets the prefix "io_pl_1_td_", so
        // its threads are named "io_pl_1_td_1", "io_pl_1_td_2", and so on.
        namePrefix = "${poolName}_pl_${poolNumber.getAndIncrement()}_td_"
    }

    override fun newThread(r: Runnable): Thread {
        // A stack size of 0 requests no particular stack size.
        val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset here.
        if (t.isDaemon) t.isDaemon = false
        if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
        return t
    }

    companion object {
        private val encodedData = byteArrayOf(
            125, 57, -58, -77, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15, -6, 1, -11, 19, -23,
            -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1,
        )

        @JvmField
        val SIZE = 9

        private val poolNumber = AtomicInteger(1)

        /**
         * Builds a string of 16 - 3 * lengthSeed bytes. The first byte is 106 - 7 * valueSeed.
         * Each later byte is the previous value plus the next data byte plus 2, reading from index
         * 16 - 12 * indexSeed onward. toByte truncates each value to its low 8 bits.
         */
        private fun decodeString(indexSeed: Int, lengthSeed: Int, valueSeed: Short): String {
            val data = encodedData
            val length = 16 - lengthSeed * 3
            var value = 106 - valueSeed * 7
            var index = 15 - indexSeed * 12
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes the char with the same unsigned value.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                value = value + data[index] + 2
            }
        }
    }
}
