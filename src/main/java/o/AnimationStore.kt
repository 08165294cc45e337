/*
 * Keeps one ripple per press in an observable map and draws them over the content and a state
 * layer. addRipple asks every running ripple to finish, stores a new one for the press and
 * launches its animation in the given scope, removing it from the map when the animation ends or
 * is cancelled. removeRipple only asks one press's ripple to finish. drawIndication fills each
 * ripple's missing start and target geometry on its first draw, then interpolates radius and
 * centre from its animation fractions.
 */
package o

/**
 * Draws a state layer and the ripples started by presses.
 */
internal class AnimationStore(
    private val enabled: Boolean,
    private val scale: Float,
    private val timing: ValueState<TintColor>,
    private val rippleAlpha: ValueState<RippleAlpha>,
) : RippleIndicationBase(enabled, rippleAlpha), RememberListener {

    // Running ripples, keyed by the press that started each one.
    private val layouts = StateMap<TouchInteraction.Press, Ripple>()

    /**
     * Content is drawn first, then the state layer, then the ripples, so ripples always sit on top
     * of both.
     */
    override fun drawIndication(renderEffect: ContentScope) {
        val color = timing.value
        renderEffect.drawContent()
        drawStateLayer(renderEffect, scale, color)
        layouts.forEach { (_, layout) ->
            val noise = rippleAlpha.value.pressedAlpha
            // A pressed alpha of zero skips the ripple completely, including the lazy geometry
            // setup below, so nothing is computed until it becomes visible.
            if (noise != 0f) {
                val pressedColor = color.withAlpha(noise)
                // Each geometry value is filled only while null and then kept across frames, so a
                // later size change does not move a ripple already set up.
                if (layout.startRadius == null) {
                    layout.startRadius = rippleStartRadius(renderEffect.size)
                }
                if (layout.targetRadius == null) {
                    // A NaN radius means no explicit radius was given, so the end radius comes
                    // from the bounds; otherwise the given radius is converted to pixels.
                    layout.targetRadius = if (layout.radius.isNaN()) {
                        rippleEndRadius(renderEffect, layout.bounded, renderEffect.size)
                    } else {
                        renderEffect.toPx(layout.radius)
                    }
                }
                if (layout.startCenter == null) {
                    layout.startCenter = renderEffect.center
                }
                if (layout.targetCenter == null) {
                    // For a 200 by 100 area the target centre is (100, 50).
                    val halfWidth = renderEffect.size.width / 2.0f
                    val halfHeight = renderEffect.size.height / 2.0f
                    // Packs x into the high and y into the low 32 bits.
                    layout.targetCenter = Position(
                        (halfWidth.toBits().toLong() shl 32) or (halfHeight.toBits().toLong() and 0xffffffffL)
                    )
                }
                // If finishing was requested before fading in completed, the ripple is drawn fully
                // opaque instead of at its partial fade-in value.
                val alpha = if (layout.finishRequested.value && !layout.finishedFadingIn.value) {
                    1.0f
                } else {
                    layout.alphaAnimation.state.valueHolder.value
                }
                val startRadius = layout.startRadius!!
                val targetRadius = layout.targetRadius!!
                val radiusFraction = layout.radiusAnimation.state.valueHolder.value
                // Linear blend of the radii: start 10, target 50 and fraction 0.25 give 0.75 * 10
                // + 0.25 * 50 = 20.
                val limits = (1.0f - radiusFraction) * startRadius + radiusFraction * targetRadius
                val startX = layout.startCenter!!.x
                val targetX = layout.targetCenter!!.x
                val centerFractionX = layout.centerAnimation.state.valueHolder.value
                val startY = layout.startCenter!!.y
                val targetY = layout.targetCenter!!.y
                // Both axes use the same centre fraction, so the centre moves along a straight
                // line from start to target.
                val centerFractionY = layout.centerAnimation.state.valueHolder.value
                val effectRange = Position(
                    (((1.0f - centerFractionX) * startX + centerFractionX * targetX).toBits().toLong() shl 32) or
                        (((1.0f - centerFractionY) * startY + centerFractionY * targetY).toBits().toLong() and 0xffffffffL)
                )
                // The animated alpha scales the pressed alpha: pressed alpha 0.2 at animation
                // alpha 0.5 draws at 0.1.
                val rippleColor = pressedColor.withAlpha(pressedColor.alpha * alpha)
                if (layout.bounded) {
                    // Clip the ripple to the component bounds while drawing it.
                    val originalClipBounds = renderEffect.size.width
                    val pixelAspectRatio = renderEffect.size.height
                    val clipMode = ClipMode.Intersect
                    val paddingLeft = renderEffect.drawContext
                    val previousSize = paddingLeft.size
                    // The save and restore pair keeps the clip from applying to later ripples; the
                    // draw context size is then put back to its saved value.
                    paddingLeft.canvas.save()
                    paddingLeft.transform.clipRect(0.0f, 0.0f, originalClipBounds, pixelAspectRatio, clipMode)
                    renderEffect.drawCircle(rippleColor, limits, effectRange)
                    paddingLeft.canvas.restore()
                    paddingLeft.size = previousSize
                } else {
                    renderEffect.drawCircle(rippleColor, limits, effectRange)
                }
            }
        }
    }

    /**
     * Called for a new press; every earlier ripple is marked finished and its finish signal
     * completed before the new one is added.
     */
    override fun addRipple(reference: TouchInteraction.Press, scope: JobScope) {
        // Finish the ripples that are still running.
        layouts.forEach { (_, layout) ->
            layout.finishRequested.value = true
            layout.finishSignal.complete(Unit)
        }
        // Bounded ripples start at the press position.
        val shader = if (enabled) reference.position else null
        val layout = Ripple(shader, scale, enabled)
        layouts[reference] = layout
        // Animate the ripple, then drop it.
        scope.launch {
            // The finally block removes the ripple even when the scope is cancelled, so finished
            // or abandoned ripples do not keep being drawn.
            try {
                layout.animate()
            } finally {
                layouts.remove(reference)
            }
        }
    }

    /**
     * A press with no stored ripple is ignored; otherwise its ripple is only marked finished and
     * stays in the map until its animation ends.
     */
    override fun removeRipple(reference: TouchInteraction.Press) {
        layouts[reference]?.let { layout ->
            layout.finishRequested.value = true
            layout.finishSignal.complete(Unit)
        }
    }

    /**
     * Leaving and discarding both drop every ripple at once; entering needs no setup.
     */
    override fun onLeave() {
        layouts.clear()
    }

    override fun onDiscard() {
        layouts.clear()
    }

    override fun onEnter() = Unit
}
