/*
 * Draws an indeterminate circular progress spinner as a composable. circularProgressIndicator
 * resolves defaulted arguments, uses a dirty bit mask to decide whether to skip, and drives four
 * infinite animations from one remembered transition: a stepped rotation, a base rotation and the
 * keyframed start and end angles. Its canvas lambda turns these into a start angle and sweep for
 * drawIndeterminateCircularIndicator, which insets and draws the arc. A restart lambda re-invokes
 * the function with the resolved arguments.
 */
@file:JvmName("ProgressIndicators")

package app

import kotlin.math.abs
import kotlin.math.max

/**
 * run yields its last expression, so defaultSize is InAppMessageResponseListener.dp(40.0f), which
 * sizes the canvas.
 */
private val defaultSize = run {
    with(ProgressDefaults) {
        InAppMessageResponseListener.dp(240.0f)
    }
    dpCubed(0.2f, 0.8f)
    dpCubed(0.4f, 1.0f)
    dpCubed(0.0f, 0.65f)
    dpCubed(0.1f, 0.45f)
    InAppMessageResponseListener.dp(40.0f)
}

private val defaultSelector = dpCubed(0.4f, 0.2f)

/**
 * Returns the shared dpCubed(0.4f, 0.2f) value, set as the easing of the first entry in both
 * keyframe specs.
 */
fun circularEasing() = defaultSelector

/**
 * Indeterminate circular progress indicator. Bits 1, 2 and 4 of [defaults] replace
 * [modifier], [color] and [strokeWidth] with their default values.
 */
fun circularProgressIndicator(
    modifier: UiModifier,
    color: Long,
    strokeWidth: Float,
    composer: ComposerHandle,
    changed: Int,
    defaults: Int
) {
    // dirty keeps three bits per parameter above bit 0 (0xe modifier, 0x70 color, 0x380
    // strokeWidth); a group of 2 means unchanged, 4 changed, and 6 a defaulted modifier or
    // strokeWidth.
    var dirty = changed
    val restartComposer = composer.startRestartGroup(-392089979)
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changedValue(modifier)) 4 else 2) or changed
    }
    var currentColor = color
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if ((defaults and 2) == 0 && restartComposer.changedLong(color)) 32 else 16)
    }
    val strokeWidthDefault = defaults and 4
    var currentStrokeWidth = strokeWidth
    if (strokeWidthDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changedFloat(strokeWidth)) 256 else 128)
    }
    // Skips only when bit 0 is clear and every group is unchanged or defaulted: all unchanged
    // gives 2|16|128 = 146 and matches, while a changed color (32) does not.
    if ((dirty and 0x2db) == 146 && restartComposer.skipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startDefaults()
        // Bit 0 comes from the restart lambda, which already passes resolved values, so defaults
        // are recomputed only when the composer reports them invalid.
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid()) {
            restartComposer.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                currentModifier = UiModifier
            }
            if ((defaults and 2) != 0) {
                currentColor = ((ThemeAccess.colors(restartComposer).primary as ValueState<*>).value() as ColorBox).value
            }
            if (strokeWidthDefault != 0) {
                currentStrokeWidth = ProgressDefaults.strokeWidth()
            }
        }
        restartComposer.endDefaults()
        // Composition tracing hook: only the tracer's state is queried.
        TraceHolder.tracer?.isTraceInProgress()
        val strokePx = (restartComposer.consume(Locals.density() as CompositionLocalKey) as PixelDensity)
            .toPx(currentStrokeWidth)
        val cap = StrokeCaps.square()
        val stroke = StrokeStyle(strokePx, 0.0f, cap, 0, null, 26)
        restartComposer.startReplaceableGroup(-840193660)
        TraceHolder.tracer?.isTraceInProgress()
        restartComposer.startReplaceableGroup(-492369756)
        // The transition is stored on first composition and reused afterwards, so its animations
        // keep their progress across recompositions.
        var remembered = restartComposer.rememberedValue()
        if (remembered === ComposerHandle.emptyMarker()) {
            remembered = RepeatingTransition()
            restartComposer.updateRememberedValue(remembered)
        }
        restartComposer.endReplaceableGroup()
        val transition = remembered as RepeatingTransition
        transition.run(restartComposer, 8)
        restartComposer.endReplaceableGroup()
        val intConverter = VectorConverters.converter(IntCompanion.INSTANCE)
        val rotationEasing = Easings.linear()
        // The rotation step is an Int animated from 0 to 5 over a repeating 6660 ms linear tween.
        val rotationSpec = RepeatSpecs.infinite(TweenAnimation(6660, 0, rotationEasing))
        val currentRotation = TransitionAnimations.animateValue(
            transition, 0, 5, intConverter, rotationSpec, restartComposer, 37304
        )
        val baseEasing = Easings.linear()
        val baseRotation = TransitionAnimations.animateFloat(
            transition, 286.0f, RepeatSpecs.infinite(TweenAnimation(1332, 0, baseEasing)), restartComposer, 4536
        )
        val endConfig = KeyframeAnimation.Config<Float>()
        endAngleKeyframes(endConfig)
        // By the keyframes, the end angle is 290 by 666 ms while the start angle is still 0 there,
        // so the sweep is 290 at mid-cycle; the start angle reaches 290 at 1332 ms, closing the
        // sweep back to 0.
        val endAngle = TransitionAnimations.animateFloat(
            transition, 290.0f, RepeatSpecs.infinite(KeyframeAnimation(endConfig)), restartComposer, 4536
        )
        val startConfig = KeyframeAnimation.Config<Float>()
        startAngleKeyframes(startConfig)
        val startAngle = TransitionAnimations.animateFloat(
            transition, 290.0f, RepeatSpecs.infinite(KeyframeAnimation(startConfig)), restartComposer, 4536
        )
        val drawStrokeWidth = currentStrokeWidth
        val drawColor = currentColor
        CanvasComposables.canvas(
            Sizing.size(SemanticsModifiers.semantics(currentModifier, true, IndicatorSemantics.PROPERTIES), defaultSize),
            { scope: DrawingScope ->
                val rotation = currentRotationOf(currentRotation).toFloat()
                val sweep = abs(endAngleOf(endAngle) - startAngleOf(startAngle))
                val baseAngle = baseRotationOf(baseRotation)
                // Each rotation step adds 216 degrees mod 360, giving 0, 216, 72, 288 and 144 for
                // steps 0 to 4; the -90 then turns the arc back a quarter turn.
                drawIndeterminateCircularIndicator(
                    scope,
                    startAngleOf(startAngle) + (rotation * 216.0f % 360.0f - 90.0f + baseAngle),
                    drawStrokeWidth,
                    sweep,
                    drawColor,
                    stroke
                )
            },
            restartComposer,
            0
        )
        TraceHolder.tracer?.isTraceInProgress()
    }
    val updateScope = restartComposer.endRestartGroup()
    if (updateScope != null) {
        val restartModifier = currentModifier
        val restartColor = currentColor
        val restartStrokeWidth = currentStrokeWidth
        updateScope.update { nextComposer, _ ->
            circularProgressIndicator(
                restartModifier, restartColor, restartStrokeWidth, nextComposer as ComposerHandle, changed or 1, defaults
            )
        }
    }
}

/**
 * Each reader unboxes a state's value as a Number; the canvas lambda calls them, so the values are
 * read when that lambda runs.
 */
fun endAngleOf(state: ValueState<*>): Float = (state.value() as Number).toFloat()

fun startAngleOf(state: ValueState<*>): Float = (state.value() as Number).toFloat()

fun currentRotationOf(state: ValueState<*>): Int = (state.value() as Number).toInt()

fun baseRotationOf(state: ValueState<*>): Float = (state.value() as Number).toFloat()

fun drawIndeterminateCircularIndicator(
    scope: DrawingScope,
    startAngle: Float,
    strokeWidth: Float,
    sweep: Float,
    color: Long,
    stroke: StrokeStyle
) {
    // Angle covered by half of the stroke cap; 57.29578 converts radians to degrees.
    val capOffset = strokeWidth / InAppMessageResponseListener.dp(defaultSize / 2.0f) * 57.29578f / 2.0f
    // The 0.1 degree floor keeps the sweep nonzero when the start and end angles meet.
    val adjustedSweep = max(sweep, 0.1f)
    // Insetting by half the stroke width keeps the stroke inside the canvas: for a 120 px wide
    // canvas and a 12 px stroke, the arc box starts at (6, 6) and is 108 px square.
    val diameterOffset = stroke.width / 2.0f
    val arcDimen = SizeValues.width(scope.size()) - 2.0f * diameterOffset
    // Offsets and sizes are packed as two 32-bit float bit patterns, the first in the high half
    // and the second in the low half; both halves are equal here, giving a square box at a
    // diagonal offset.
    val offsetBits = diameterOffset.toBits().toLong()
    DrawingScope.drawArc(
        scope,
        color,
        startAngle + capOffset,
        adjustedSweep,
        Offsets.of((diameterOffset.toBits().toLong() and 0xffffffffL) or (offsetBits shl 32)),
        SizeValues.of((arcDimen.toBits().toLong() shl 32) or (0xffffffffL and arcDimen.toBits().toLong())),
        stroke as DrawStyle,
        null
    )
}
