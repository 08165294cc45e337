package o

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Tracks resources in use through weak references, and a background thread drops entries once
 * their resource is collected.
 */
internal class ActiveResources private constructor(private val trackResources: Boolean, executor: Executor) {
    interface ResourceListener {
        fun resolve(request: Request, registry: Registry<Target>): Any?
    }

    /**
     * Registered with the queue, so collection of the resource puts this reference on it for
     * cleanup.
     */
    internal class ResourceRef(
        key: Key?,
        resource: Resource<*>,
        queue: ReferenceQueue<in Resource<*>>,
        trackResources: Boolean
    ) : WeakReference<Resource<*>>(resource, queue) {
        val key: Key

        var value: ResourceValue<*>?
        val isCacheable: Boolean

        init {
            this.key = key ?: throw NullPointerException("Argument must not be null")
            // Keeps a strong hold on the value only when the resource is cacheable and tracking is
            // on; otherwise cleanup has nothing to hand back.
            value = if (resource.isCacheable && trackResources) {
                resource.value ?: throw NullPointerException("Argument must not be null")
            } else {
                null
            }
            isCacheable = resource.isCacheable
        }
    }

    val activeMap: MutableMap<Key, ResourceRef>

    val resourceQueue: ReferenceQueue<Resource<*>>

    var listener: Resource.Listener? = null

    @Volatile
    var resourceListener: ResourceListener? = null

    @Volatile
    var running = false

    fun activate(key: Key, resource: Resource<*>) {
        synchronized(this) {
            val put = activeMap.put(
                key, ResourceRef(
                    key, resource, resourceQueue, trackResources
                )
            )
            // A replaced reference loses its value and is cleared, so it is not enqueued and its
            // value is never handed back.
            if (put != null) {
                put.value = null
                put.clear()
            }
        }
    }

    fun activeResource(key: Key): Resource<*>? {
        synchronized(this) {
            var resource: Resource<*>? = null
            val activeRef = activeMap[key]
            if (activeRef != null) {
                resource = activeRef.get()
                // A collected resource is cleaned up on lookup instead of waiting for the queue.
                if (resource == null) {
                    cleanupActiveReference(activeRef)
                }
            }
            return resource
        }
    }

    fun cleanupActiveReference(ref: ResourceRef) {
        // Only the map removal runs under the lock, and the listener is called outside it.
        synchronized(this) {
            activeMap.remove(ref.key)
            // References that are not cacheable or hold no value end here without a callback.
            if (!ref.isCacheable || ref.value == null) {
                return
            }
        }
        val resource = Resource(
            ref.value,
            true,
            false,
            ref.key,
            listener
        )
        // listener must be set before any cacheable reference reaches cleanup.
        listener!!.onResourceReady(ref.key, resource)
    }

    internal constructor(trackResources: Boolean) : this(
        trackResources, Executors.newSingleThreadExecutor(
            object : ThreadFactory {
                override fun newThread(
                    r: Runnable
                ): Thread {
                    // The cleanup thread runs at background priority under a fixed name.
                    return Thread(
                        PriorityRunnable(
                            r
                        ),
                        "glide-active-resources"
                    )
                }
            })
    ) {
    }

    companion object {
        @JvmField
        val byteTable = byteArrayOf(
            6,76,-84,-117,-16,5,2,15,-7,-4,34,-18,-8,15,6,-1,11,-19,23,53,-60,13,-11,9,59,-36,-18,-8,15,6,-1)
        const val ton = 67

        // Rebuilds a string from a run of byteTable and stores it in out[0].
        fun decodeName(seed: Int, start: Byte, size: Int, out: Array<Any?>) {
            // The result has size * 3 + 13 bytes, read as one char per byte in ISO-8859-1.
            var tableIndex = 16 - start * 12
            val length = size * 3 + 13
            val table = byteTable
            var value = seed * 7 + 99
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = last - tableIndex + 2
                tableIndex++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                val step = table[tableIndex]
                tableIndex++
                value = value - step + 2
            }
        }
    }

    init {
        activeMap = HashMap()
        resourceQueue = ReferenceQueue()
        // Loops for the life of the executor and blocks on the queue until a reference is
        // enqueued.
        executor.execute(
            object : Runnable {
                override fun run() {
                    while (true) {
                        val isRunning = running
                        try {
                            cleanupActiveReference(
                                resourceQueue
                                    .remove() as ResourceRef)
                            val callback = resourceListener
                        } catch (e: InterruptedException) {
                            // Looks up a thread through reflection and interrupts it.
                            val thread = try {
                                // On interrupt, a class and method named by decodeName are
                                // resolved, and the thread they return is interrupted; reflection
                                // errors rethrow their cause.
                                val first = (-byteTable[15]).toByte()
                                val second = (-byteTable[15]).toByte()
                                val className = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), (first - 1).toByte(), second.toInt(), className)
                                val type = Class.forName(className[0] as String)
                                val third = (byteTable[15] + 1).toByte()
                                val fourth = (-byteTable[15]).toByte()
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(third.toInt(), fourth, (fourth - 1).toByte().toInt(), methodName)
                                type.getMethod(methodName[0] as String).invoke(null) as Thread
                            } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) {
                                    throw cause
                                } else {
                                    throw error
                                }
                            }
                            thread.interrupt()
                        }
                    }
                }
            })
    }
}
