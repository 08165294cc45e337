package o

import kotlinx.coroutines.flow.Flow

/*
 * Types that more of the tree's stand-alone interfaces, holders and models name (o/AnimatorHost.java,
 * o/Camera.kt, o/BooleanEdgeSource.kt, o/BooleanCollector.kt, o/FeatureListHolder.kt,
 * o/EntryAnimationState.kt, o/DotsIndicator.kt) and that no file says more of: only what those files call.
 */

/** A listener that an [AnimatorHost] takes; no file names a member. */
interface AnimationListener

/** The channel layout of a [Camera]; no file names a member. */
interface ChannelLayout

/** One of a [Camera]'s metrics; no file names a member. */
interface Metric

/** A source of Boolean states, which a [BooleanEdgeSource] turns into edges. */
interface BooleanStateSource {
    fun states(): Flow<Boolean>
}

/** A source of start and end edges. */
interface EdgeSource {
    fun edges(): Flow<Edge>

    enum class Edge { START, END }
}

/** An item of a [FeatureListHolder]; no file names a member. */
interface FeatureItem

/** What holds an [EntryAnimationState]'s gauge value; no file names a member. */
interface Holder<T>

/** The value of a gauge; no file names a member. */
interface GaugeValue

/** An entry of an [EntryAnimationState]; no file names a member. */
interface Entry

/** Runs [onStart] when an animator starts and [onEnd] when it ends, as [DotsIndicator]'s scroll asks. */
class AnimatorCallbacks(private val onStart: () -> Unit, private val onEnd: () -> Unit) :
    android.animation.AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: android.animation.Animator) = onStart()

    override fun onAnimationEnd(animation: android.animation.Animator) = onEnd()
}
