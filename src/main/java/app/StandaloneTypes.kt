package app

import android.content.Context

/*
 * Types that the slice's stand-alone interfaces, listeners and models name (app/AppEventRegistry.kt,
 * app/CollectionListener.kt, app/ElementListener.kt, app/KeyedEntry.kt, app/LoadStats.kt,
 * app/LoaderHost.kt, app/ProgressSource.kt, app/StoreProvider.kt, app/ValueHolder.kt, app/Cube.kt,
 * app/NamedRegistry.kt, app/KeyedHandler.kt, app/ContextServiceProvider.kt,
 * app/IntervalDelayPolicy.kt, core/FeatureRequest.kt): only what those files call, empty where no
 * file names a member.
 */

/** A record of an [AppEventRegistry]; no file names a member. */
interface AppEventRecord

/** The error that a [CollectionListener] is told of; no file names a member. */
interface CollectionError

/** An element that an [ElementListener] is told of; no file names a member. */
interface Element

/** A batch of items; no file names a member. */
interface Batch<T>

/** An item of a [Batch]; no file names a member. */
interface BatchItem

/** The kind of a [KeyedEntry]; no file names a member. */
interface EntryKind

/** A task that [LoadStats] counts; no file names a member. */
interface LoadTask

/** What a [LoaderHost] is; no file names a member. */
interface HostComponent

/** What a [LoaderHost] registers; no file names a member. */
interface LoaderCreator

/** The option of a [ProgressSource]'s resolve; no file names a member. */
interface ResolveOption

/** A store of values by key that a [StoreProvider] gives; no file names a member. */
interface KeyedStore<K, V>

/** The schema of a [KeyedStore]. */
interface StoreSchema {
    /** A key of the schema; no file names a member. */
    interface Key
}

/** A value of a [KeyedStore]; no file names a member. */
interface StoreValue

/** What a [ValueHolder] is; no file names a member. */
interface Holder<T>

/** A view of a [ValueHolder]'s value; no file names a member. */
interface ValueView<T>

/** The red, green and blue sizes of a [Cube]. */
data class CubeSize(val redSize: Int, val greenSize: Int, val blueSize: Int)

/** A registry, which [NamedRegistry] keys by name. */
open class Registry {
    /** An entry of a registry, by its key. */
    interface Entry {
        val key: Any?
    }
}

/** An entry of a [NamedRegistry]; no file names a member. */
interface RegistryEntry

/** What a [KeyedHandler]'s function takes; no file names a member. */
interface Message

/** What has a key, as a [KeyedHandler]. */
interface KeyHolder {
    fun getKey(): Any?
}

/** The service that a [ContextServiceProvider] builds from the application context and its flag. */
class ContextService(val context: Context, val flag: Boolean)

/** How long to wait before the next poll, by the last poll's outcome. */
interface DelayPolicy {
    fun delayFor(outcome: Outcome): Long

    fun reset()

    enum class Outcome { SUCCESS, NETWORK_ERROR, REPOSITORY_ERROR }
}

/** A retry backoff: the delay of each retry for a reason, until reset. */
interface BackoffPolicy<T> {
    fun delayOf(reason: T): Long

    fun reset()
}

/** Why a poll is retried. */
enum class RetryReason { DELAY_LOOKUP }
