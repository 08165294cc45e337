/*
 * Watches touch events for an extra pointer going down while the configured number of pointers is
 * down, then launches a job in its own scope that is given the matching delay before it calls the
 * hold callback. The boolean source chooses between the primary and secondary count and delay. A
 * pointer lift or final up calls the stored job with null.
 */
package app

import android.view.MotionEvent
import o.MediaBrowserCompat
import o.CoroutineNames as TypeReference
import o.zzazm
import o.zzbaj
import o.zzbec
import kotlinx.coroutines.CoroutineScope

/**
 * Notifies [callback] once the configured number of pointers has stayed down for the configured delay.
 */
class MultiTouchHoldDetector(
    private val flag: zzbec<Boolean>,
    private val type: GestureConfig.MultiTouchHold,
    private val callback: HoldGestureListener,
    dispatcherProvider: DispatcherProvider,
) : TouchEventHandler {
    private val scope: CoroutineScope = TypeReference.SpecializedTypeReference.TypeReference.containsTypeVariable(dispatcherProvider.dispatcher)
    private var job: zzbaj? = null
    override fun onTouchEvent(event: MotionEvent) {
        // Masking with 255 keeps only the action code, so a pointer index in the upper bits still
        // matches; e.g. primary count 3 means the third finger going down starts the job.
        val i = if (flag.i_()) type.primaryPointerCount else type.secondaryPointerCount
        // 5 = ACTION_POINTER_DOWN
        if (event.action and 255 == 5 && event.pointerCount == i) {
            val l = if (flag.i_()) type.primaryDelayMillis else type.secondaryDelayMillis

            // Any earlier job is called with null before its reference is overwritten, so only the
            // newest job is kept.
            job?.TypeReference(null)
            job = MediaBrowserCompat.MediaItem.getArrayClass(scope, zzazm.containsTypeVariable(), null, {
                TypeReference.SpecializedTypeReference.TypeReference.TypeReference(l)
                callback.onHoldGesture()

            }, 2)
        // 6 = ACTION_POINTER_UP, 1 = ACTION_UP
        } else if (event.action and 255 == 6 || event.action and 255 == 1 ) {
            // This runs on any pointer lift, and the reference is kept rather than cleared.
            job?.TypeReference(null)
        }
    }
}
