package o

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
 * Lifecycle's and kotlinx.coroutines' classes under the names that the secret menu's overlay
 * (SecretMenuOverlayController, ActivityLifecycleObserver), its hold detector
 * (app.MultiTouchHoldDetector) and the app lifecycle observer call them by.
 */

/** The lifecycle's current state. */
fun Lifecycle.getArrayClass(): Lifecycle.State = currentState

fun Lifecycle.createSpecializedTypeReference(observer: LifecycleObserver) = addObserver(observer)

/** A value that can be read at any time, whose read the detector names [i_]. */
fun interface zzbec<out T> {
    fun i_(): T
}

/** A launched coroutine's job, whose cancel the detector names [TypeReference]. */
class zzbaj(private val job: Job) {
    fun TypeReference(cause: CancellationException?) = job.cancel(cause)
}

object zzazm {
    /** The main thread's dispatcher. */
    fun containsTypeVariable(): CoroutineContext = Dispatchers.Main

    /** The same, as the push service reads it. */
    val containsTypeVariable: CoroutineContext get() = Dispatchers.Main
}

/**
 * A scope and delay under the names that the hold detector calls, which it imports under the name
 * `TypeReference` (the class o.TypeReference$SpecializedTypeReference holds other helpers).
 */
object CoroutineNames {
    object SpecializedTypeReference {
        object TypeReference {
            fun containsTypeVariable(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

            suspend fun TypeReference(millis: Long) = delay(millis)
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
        ): zzbaj = zzbaj(scope.launch(context, start ?: CoroutineStart.DEFAULT, block))

        /** The same, where [block] is a suspending block's compiled form (the app lifecycle observer's) and a null [context] is the default. */
        @JvmName("launchCompiledBlock")
        fun getArrayClass(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: CoroutineStart?,
            block: (CoroutineScope, Continuation<Unit>) -> Any?,
            mask: Int
        ): zzbaj = getArrayClass(scope, context ?: EmptyCoroutineContext, start, { suspendCoroutineUninterceptedOrReturn { block(this, it) } }, mask)
    }
}

/** What the secret menu's overlay hands each touch of the screen to. */
interface OverlayTouchDispatcher {
    fun onTouch(event: MotionEvent): Boolean
}
