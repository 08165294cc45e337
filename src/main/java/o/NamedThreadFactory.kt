package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Threads are named "<poolName>_pl_<pool>_td_<thread>". For example, the first factory made with
 * "io" names its threads io_pl_1_td_1, io_pl_1_td_2, and so on.
 */
class NamedThreadFactory(poolName: String) : ThreadFactory {

    private val group: ThreadGroup
    /**
     * Thread numbers start at 1 for each factory. poolNumber is shared by every factory, so each
     * one gets a distinct pool number.
     */
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    init {
        val securityManager = System.getSecurityManager()
        // With a security manager, new threads join its thread group. Otherwise they join the
        // group of the thread returned by the reflective call.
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
                // The cause is rethrown so a failure inside the invoked method shows up as its own
                // exception, not the reflection wrapper.
                throw e.cause ?: e
            }
            thread.threadGroup
        }
        namePrefix = "${poolName}_pl_${poolNumber.getAndIncrement()}_td_"
    }

    override fun newThread(r: Runnable): Thread {
        // A stack size of 0 lets the VM choose its default.
        val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
        // A new thread inherits daemon status and priority from the thread that creates it. Both
        // are reset, so every thread is non-daemon at normal priority whoever calls.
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

    class ItemBinding private constructor(
        private val rootView: TargetView,
        val targetView: TargetView,
        val background: BackgroundView,
        val exclusive: ExclusiveView,
    ) : Bindable {

        /**
         * Returns the root view, which is also targetView.
         */
        val firstView: TargetView
            get() {
                val position = currentPosition
                val i = (position and 0x1b) + (position or 0x1b)
                loadInitialData = i % 128
                if (i % 2 != 0) {
                    val missing: ItemBinding? = null
                    missing!!.hashCode()
                }
                return rootView
            }

        companion object {

            // Counter bookkeeping; the failing branches are reached only once currentPosition turns even.
            private var currentPosition = 1
            private var loadInitialData = 0

            @JvmStatic
            private fun bind(view: View): ItemBinding {
                val position = currentPosition
                val i = ((position or 0x15) shl 1) - (position xor 0x15)
                loadInitialData = i % 128
                val root = view as TargetView
                // The second child is looked up and checked first. If it is absent, the exception
                // names its resource and the third child is never searched.
                val backgroundCandidate = ViewLookup.Children.findChildViewById(view, R.id.second)
                val position2 = currentPosition
                val i2 = ((position2 xor 0x15 or (position2 and 0x15)) shl 1) -
                    (position2.inv() and 0x15 or (position2 and 0x15.inv()))
                loadInitialData = i2 % 128
                val backgroundView = backgroundCandidate as BackgroundView?
                if (i2 % 2 != 0) {
                    val missing: Array<Any>? = null
                    missing!!.size
                }
                return if (backgroundView != null) {
                    val exclusiveView = ViewLookup.Children.findChildViewById(view, R.id.third) as ExclusiveView?
                    if (exclusiveView != null) {
                        // The root view fills both rootView and targetView.
                        val binding = ItemBinding(root, root, backgroundView, exclusiveView)
                        val i3 = loadInitialData + 107 - 1 - 1
                        currentPosition = i3 % 128
                        if (i3 % 2 == 0) {
                            val zero = 0
                            58 / zero
                        }
                        return binding
                    }
                    val resourceName = view.resources.getResourceName(R.id.third)
                    // A missing child becomes a NullPointerException carrying the resource name of
                    // the missing ID.
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                } else {
                    val resourceName2 = view.resources.getResourceName(R.id.second)
                    throw NullPointerException("Missing required view with ID: " + resourceName2)
                }
            }

            @JvmStatic
            fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ItemBinding {
                val position = currentPosition
                val i = position and 0x73
                val i1 = (position xor 0x73 or i) shl 1
                val i2 = -((position or 0x73) and i.inv())
                val i3 = (i1 and i2) + (i2 or i1)
                loadInitialData = i3 % 128
                // attachToRoot is false, so the new view is not added to viewGroup; the parent
                // only supplies layout parameters.
                val inflate = layoutInflater.inflate(R.layout.third, viewGroup, false)
                val binding = bind(inflate)
                val counter = loadInitialData
                val i5 = counter and 0x69.inv() or (counter.inv() and 0x69)
                val i6 = (counter and 0x69) shl 1
                val i7 = (i5 and i6) + (i6 or i5)
                currentPosition = i7 % 128
                return binding
            }
        }
    }
}
