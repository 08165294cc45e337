/*
 * Combines a growable int stack with composable helpers that keep one repeating animation entry
 * per call site. push appends to slots and doubles the capacity when it is full. animateValue
 * caches an AnimationEntry in the composer and updates it after composition when the bounds
 * change. It also keeps the entry registered in the transition's animation list while it stays in
 * composition. animateFloat delegates to it with a start of 0.
 */
package o

import java.util.Arrays

public class IntStackTransitions {
    @JvmField
    public var size: Int = 0

    @JvmField
    public var slots: IntArray = IntArray(10)

    public fun push(value: Int) {
        // For example, with 10 slots and size 10, the array grows to 20 slots before the value
        // goes to index 10.
        if (size >= slots.size) {
            // grow to twice the capacity
            val grown = Arrays.copyOf(slots, slots.size shl 1)
            slots = grown
        }
        slots[size++] = value
    }

    companion object {
        @JvmStatic
        fun <T, V : VectorValue> animateValue(transition: RepeatingTransition, initialValue: T, targetValue: T, converter: ValueConverter<T, V>, spec: RepeatableSpec<T>, composer: ComposerHandle, changed: Int): ValueHolder<T> {
            composer.startGroup(-1695411770)
            val tracer: Tracing.Tracer? = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                ArrayUtils.checkNotNull("androidx.compose.animation.core.animateValue (InfiniteTransition.kt:216)", "")
            }
            composer.startGroup(-492369756)
            // the entry is created once and cached in the composition
            var cached: Any? = composer.cachedValue()
            // emptyValue marks a slot with nothing cached yet, so a new entry is built only on the
            // first composition at this call site.
            if (cached === ComposerHandle.Companion.emptyValue()) {
                cached = transition.AnimationEntry<T, V>(initialValue, targetValue, converter, spec as AnimationPlan<T>)
                composer.updateCachedValue(cached)
            }
            composer.endGroup()
            val entry = cached as RepeatingTransition.AnimationEntry<T, V>
            // This runs after each composition and compares the current bounds with the stored
            // ones; on a change it rebuilds the TargetAnimation, sets refreshState to true and
            // marks the entry unfinished with a restart pending.
            EffectsSupport.sideEffect({
                // restart the animation when the bounds changed
                if (initialValue != entry.initialValue || targetValue != entry.targetValue) {
                    val plan = spec as AnimationPlan<T>
                    entry.initialValue = initialValue
                    entry.targetValue = targetValue
                    entry.spec = plan
                    entry.animation = TargetAnimation(plan, entry.converter, initialValue, targetValue)
                    transition.refreshState.update(true)
                    entry.finished = false
                    entry.restartPending = true
                }
                Unit
            }, composer)
            // Keyed on entry, this adds the entry to transition.animations when it enters
            // composition and returns a VerticalGravityAction that removes it on dispose.
            EffectsSupport.disposableEffect(entry, {
                transition.animations.add(entry)
                transition.refreshState.update(true)
                VerticalGravityAction(transition, entry)
            }, composer, 6)
            composer.endGroup()
            return entry as ValueHolder<T>
        }

        @JvmStatic
        fun animateFloat(transition: RepeatingTransition, targetValue: Float, spec: RepeatableSpec<Float>, composer: ComposerHandle, changed: Int): ValueHolder<Float> {
            composer.startGroup(469472752)
            val tracer: Tracing.Tracer? = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                ArrayUtils.checkNotNull("androidx.compose.animation.core.animateFloat (InfiniteTransition.kt:269)", "")
            }
            // Every float animation starts at 0.0f and runs to targetValue through the float
            // converter.
            val animateValue: ValueHolder<Float> = animateValue(transition, 0.0f, targetValue, ConverterFactory.floatConverter(FloatType.instance), spec, composer, 33208)
            composer.endGroup()
            return animateValue
        }
    }
}
