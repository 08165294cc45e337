package o

import kotlinx.coroutines.flow.Flow

/*
 * Types that more of the tree's stand-alone interfaces, holders, models and views name
 * (o/AnimatorHost.java, o/Camera.kt, o/BooleanEdgeSource.kt, o/BooleanCollector.kt,
 * o/FeatureListHolder.kt, o/EntryAnimationState.kt, o/DotsIndicator.kt, o/Interpolators.kt): only
 * what those files call, empty where no file names a member.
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

/** Material 3's standard easing, cubic-bezier(0.2, 0, 0, 1), as [Interpolators.standard]. */
class StandardInterpolator : android.animation.TimeInterpolator by
    android.view.animation.PathInterpolator(0.2f, 0f, 0f, 1f)

/** Material 3's emphasized decelerate easing, cubic-bezier(0.05, 0.7, 0.1, 1). */
class EmphasizedDecelerateInterpolator : android.animation.TimeInterpolator by
    android.view.animation.PathInterpolator(0.05f, 0.7f, 0.1f, 1f)

/** Material 3's emphasized easing: two cubic curves through (0.166666, 0.4). */
class EmphasizedInterpolator : android.animation.TimeInterpolator by
    android.view.animation.PathInterpolator(android.graphics.Path().apply {
        moveTo(0f, 0f)
        cubicTo(0.05f, 0f, 0.133333f, 0.06f, 0.166666f, 0.4f)
        cubicTo(0.208333f, 0.82f, 0.25f, 1f, 1f, 1f)
    })
