package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/*
 * kotlinx.coroutines' state flows and the process lifecycle under the names that the app lifecycle
 * observer (com.dormevan.base.lifecycle.AppLifecycleObserverImpl) calls them by. Its flows hold null
 * until the first event.
 */

fun <T> MutableStateFlow<T?>.createSpecializedTypeReference(value: T?) {
    this.value = value
}

fun <T> MutableStateFlow<T?>.i_(): T? = value

object zzbee {
    fun <T> createSpecializedTypeReference(value: T?): MutableStateFlow<T?> = MutableStateFlow(value)
}

/** [flow], read-only. */
fun <T> zzbdi(flow: MutableStateFlow<T?>): Flow<T?> = flow.asStateFlow()

/** The secret menu's launch, which the observer names so too. */
typealias `MediaBrowserCompat$MediaItem` = MediaBrowserCompat.MediaItem

/** A lifecycle event observer whose handler the observer names [getComponentType]. */
interface `R$string` : LifecycleEventObserver {
    fun getComponentType(source: LifecycleOwner, event: Lifecycle.Event)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = getComponentType(source, event)
}

/** Gives the context that the observer registers itself in. */
fun interface translateLVForISO {
    fun createSpecializedTypeReference(): CoroutineContext
}

object generateExposureConfigurationLowISO {
    /** The main thread, the only one where a lifecycle takes observers. */
    val TypeReference = translateLVForISO { Dispatchers.Main }
}

object isAEShutterPrioritySupported {
    /** The whole process's lifecycle owner. */
    fun getComponentType(): LifecycleOwner = ProcessLifecycleOwner.get()
}
