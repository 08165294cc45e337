/*
 * Supplies a ripple instance that draws through a view container attached to the nearest enclosing
 * ViewGroup. rememberUpdatedInstance finds that ViewGroup by climbing up from the local view. In
 * edit mode it returns a SimpleRippleInstance; otherwise it finds or attaches a
 * RippleViewContainer and wraps it in a ViewRippleInstance. Both branches keep the result in the
 * composer's remembered slot, so it survives recomposition until a key changes, and each return
 * closes every replaceable group it opened.
 */
package app

import android.view.View
import android.view.ViewGroup

class ViewHostedRipple(
    bounded: Boolean,
    radius: Float,
    color: ValueState<ColorValue>
) : BaseRipple(bounded, radius, color) {

    override fun rememberUpdatedInstance(interactionSource: Interactions.Source,
                                         bounded: Boolean,
                                         radius: Float,
                                         color: ValueState<ColorValue>,
                                         rippleAlpha: ValueState<RippleAlphaValue>,
                                         composer: GroupComposer
    ): RippleInstance {
        // This outer group stays open until just before each return.
        composer.startReplaceableGroup(331259447)
        composer.startReplaceableGroup(-1737891121)
        // Walk up from the local view until a ViewGroup is reached
        var macroCard: Any? = composer.consume(ViewLocals.getLocalView())
        // The loop stops at the first ViewGroup, so a local view that is itself a ViewGroup is
        // used directly.
        while (macroCard !is ViewGroup) {
            val parent = (macroCard as View).parent
            // A parent that is not a View, for example the null parent of a detached view, leaves
            // nothing to climb, so the method throws.
            if (parent !is View) {
                throw IllegalArgumentException(
                    "Couldn't find a valid parent for $macroCard. Are you overriding LocalView and providing a View that is not attached to the view hierarchy?"
                )
            }
            macroCard = parent
        }
        val group = macroCard as ViewGroup
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1643267286)

        if (group.isInEditMode) {
            composer.startReplaceableGroup(-3686552)
            // In edit mode no ripple container view is attached
            val sourceChanged = composer.changed(interactionSource)
            val rippleChanged = composer.changed(this)
            var rememberedValue = composer.rememberedValue()
            // Only the interaction source and this ripple are keys, so a change to bounded,
            // radius, color or alpha alone keeps the old instance. The empty sentinel marks the
            // first composition.
            if ((sourceChanged or rippleChanged) || rememberedValue === GroupComposer.empty) {
                val newValue = SimpleRippleInstance(bounded, radius, color, rippleAlpha)
                composer.updateRememberedValue(newValue)
                rememberedValue = newValue
            }
            composer.endReplaceableGroup()
            val instance = rememberedValue as SimpleRippleInstance
            // This closes the edit-mode group and then the outer group, in reverse order of
            // opening.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            return instance
        }

        // On the non-edit path, the edit-mode group closes here, so the container search runs
        // inside the outer group only.
        composer.endReplaceableGroup()

        // Reuse the ripple container among the group's children, or attach a new one
        var container: RippleViewContainer? = null
        val childCount = group.childCount
        for (i in 0 until childCount) {
            val child = group.getChildAt(i)
            // Only the first matching child is taken, so repeated calls share one container per
            // ViewGroup.
            if (child is RippleViewContainer) {
                container = child
                break
            }
        }
        // A new container is added as a child of the group, so the loop above finds it on later
        // calls.
        if (container == null) {
            val rootView = RippleViewContainer(group.context)
            group.addView(rootView)
            container = rootView
        }

        composer.startReplaceableGroup(-3686095)
        val sourceChanged = composer.changed(interactionSource)
        val rippleChanged = composer.changed(this)
        // The container is also a key, so a different container yields a fresh instance.
        val containerChanged = composer.changed(container)
        val value34 = composer.rememberedValue()
        // The stored instance is reused only when no key changed and a value already exists;
        // otherwise a new one is built below.
        if (!(sourceChanged or rippleChanged or containerChanged) && value34 !== GroupComposer.empty) {
            composer.endReplaceableGroup()
            val instance = value34 as ViewRippleInstance
            composer.endReplaceableGroup()
            return instance
        }
        val newValue = ViewRippleInstance(bounded, radius, color, rippleAlpha, container)
        composer.updateRememberedValue(newValue)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return newValue
    }
}
