/*
 * Provides a suspending retry helper with exponential backoff and a Moshi adapter for
 * PicoInternalEventData. The helper calls block until predicate accepts its result, and calls
 * action on each rejected result.
 */
package o

import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoInternalEventData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlinx.coroutines.delay

class PicoEventAdapter {

    companion object {

        /**
         * With the defaults, the waits are 1000, 2000, 4000, 8000 and 16000 ms, then 30000 ms for
         * every later wait.
         */
        @JvmStatic
        suspend fun <T> retryWithBackoff(
            retries: Int = Int.MAX_VALUE,
            initialDelayMillis: Long = 1000L,
            maxDelayMillis: Long = 30000L,
            factor: Double = 2.0,
            block: suspend () -> T,
            predicate: (T) -> Boolean,
            action: (T) -> Unit = {}
        ): T {
            var currentDelay = initialDelayMillis
            // Each rejected attempt runs action, waits, then grows the delay. When retries is 0,
            // the loop is skipped.
            repeat(retries) {
                val result = block()
                if (predicate(result)) {
                    return result
                } else {
                    action(result)
                    delay(currentDelay)
                    currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
                }
            }
            // After all retries fail, block runs one more time and its result is returned
            // unchecked, so block is called up to retries+1 times.
            return block()
        }
    }

    val adapter: JsonAdapter<PicoInternalEventData> = run {
        val moshi = Moshi.Builder()
            .add(zaao())
            .build()

        // With nullSafe, null JSON reads as null. With serializeNulls, null properties are written
        // out instead of dropped.
        moshi.adapter<PicoInternalEventData>(
            PicoInternalEventData::class.java, Util.NO_ANNOTATIONS, null
        ).nullSafe().serializeNulls()
    }


}
