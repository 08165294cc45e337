package o

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
 * Lifecycle's and kotlinx.coroutines' classes under the names that the secret menu's overlay
 * (SecretMenuOverlayController, ActivityLifecycleObserver) and its hold detector
 * (app.MultiTouchHoldDetector) call them by.
 */

/** Lifecycle's states and events. */
object getNativeCurve {
    typealias TypeReference = Lifecycle.State
    typealias createSpecializedTypeReference = Lifecycle.Event
}

typealias getPhysicalSize = LifecycleObserver

@Suppress("DEPRECATION")
typealias getVideoConfigurations = OnLifecycleEvent

/** The lifecycle's current state. */
fun Lifecycle.getArrayClass(): Lifecycle.State = currentState

fun Lifecycle.createSpecializedTypeReference(observer: LifecycleObserver) = addObserver(observer)

typealias zzayx = CoroutineScope

typealias zzbaj = Job

/** A value that can be read at any time, whose read the detector names [i_]. */
fun interface zzbec<out T> {
    fun i_(): T
}

fun Job.TypeReference(cause: CancellationException?) = cancel(cause)

object ModuleInstallStatusUpdate {
    typealias ProgressInfo = CoroutineContext
}

object zzazm {
    /** The main thread's dispatcher. */
    fun containsTypeVariable(): CoroutineContext = Dispatchers.Main
}

object TypeReference {
    object SpecializedTypeReference {
        object TypeReference {
            fun containsTypeVariable(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

            suspend fun TypeReference(millis: Long) = delay(millis)

            /** The coroutine scope of [owner]'s lifecycle. */
            fun getArrayClass(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
        }
    }
}

object MediaBrowserCompat {
    object MediaItem {
        /** launch with its defaults' mask: a null [start] is the default start. */
        fun getArrayClass(
            scope: CoroutineScope,
            context: CoroutineContext,
            start: CoroutineStart?,
            block: suspend CoroutineScope.() -> Unit,
            @Suppress("UNUSED_PARAMETER") mask: Int
        ): Job = scope.launch(context, start ?: CoroutineStart.DEFAULT, block)
    }
}

/** What the secret menu's overlay hands each touch of the screen to. */
interface OverlayTouchDispatcher {
    fun onTouch(event: MotionEvent): Boolean
}
