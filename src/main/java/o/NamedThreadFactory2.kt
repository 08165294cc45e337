/*
 * Creates non-daemon, priority-5 threads named from a pool name, a pool number drawn from a
 * counter shared by all instances, and a per-factory thread counter. The constructor chooses the
 * thread group once. It uses the security manager's group if there is one, otherwise the group of
 * a thread returned by a static no-argument method found by reflection, with class and method
 * names produced by readEncoded.
 */
package o

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory2(poolName: String): ThreadFactory {
    private val threadNumber: AtomicInteger
    private val group: ThreadGroup
    private val namePrefix: String

    override fun newThread(r: Runnable): Thread {
        // Threads are named io_pl_1_td_1, io_pl_1_td_2 and so on, because getAndIncrement returns
        // the old count starting at 1.
        val thread = Thread(
            group,
            r,
            namePrefix + threadNumber.getAndIncrement(),
            0
        )
        // A new thread inherits daemon status and priority from the thread creating it, so both
        // are reset here.
        if (thread.isDaemon()) {
            thread.setDaemon(false)
        }
        if (thread.getPriority() != 5) {
            thread.setPriority(5)
        }
        return thread
    }

    companion object {
        private val encodedBytes: ByteArray = byteArrayOf(14, -81, -101, 24, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6, -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1)
        const val COUNT_LIMIT: Int = 50
        private val poolNumber = AtomicInteger(1)

        // Decodes one of the obfuscated names held in encodedBytes and stores it in out[0].
        @JvmStatic
        private fun readEncoded(length: Byte, offset: Int, seed: Int, out: Array<Any?>) {
            val data = encodedBytes
            var value = seed * 7 + 99
            // The output holds length*3+13 bytes. The first byte is seed*7+99, and each later byte
            // subtracts the next encodedBytes entry from the previous value and adds 2.
            val size = length * 3 + 13
            var index = 16 - offset * 12
            val bytes = ByteArray(size)
            var pos = -1
            val last = size - 1
            while (true) {
                pos++
                bytes[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value - data[index] + 2
                index++
            }
        }
    }

    init {
        val securityManager = System.getSecurityManager()
        val threadGroup: ThreadGroup? = securityManager?.threadGroup
        group = threadGroup ?: run {
            // No group from the security manager: take the group of a thread obtained reflectively.
            val key = (-encodedBytes[15]).toByte()
            val thread = try {
                val decoded = arrayOfNulls<Any>(1)
                readEncoded(key, key - 1, key.toInt(), decoded)
                val owner: Class<*> = Class.forName(decoded[0] as String)
                readEncoded((encodedBytes[15] + 1).toByte(), key.toInt(), key - 1, decoded)
                owner.getMethod(decoded[0] as String).invoke(null) as Thread
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the invoked method, so the cause is
                // rethrown when present.
                throw e.cause ?: e
            }
            thread.threadGroup
        }
        threadNumber = AtomicInteger(1)
        // poolNumber is shared by all instances, so each factory gets the next number: the first
        // pool "io" gives prefix "io_pl_1_td_".
        namePrefix = poolName + "_pl_" + poolNumber.getAndIncrement() + "_td_"
    }
}
