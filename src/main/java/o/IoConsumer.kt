/*
 * Declares a consumer of IoTarget that may throw IOException. It also holds accessors that cast an
 * untyped argument to MediaSession.QueueItem and read its fields.
 */
package o

import android.media.session.MediaSession
import java.io.IOException

interface IoConsumer {
    @Throws(IOException::class)
    fun accept(value: IoTarget)

    open class QueueItemSupport {
        object QueueItemAccessor {
            @JvmStatic
            fun getQueueId(queueItem: Any) = (queueItem as MediaSession.QueueItem).queueId

            @JvmStatic
            fun getDescription(queueItem: Any): Any? = (queueItem as MediaSession.QueueItem).description
        }
    }
}
