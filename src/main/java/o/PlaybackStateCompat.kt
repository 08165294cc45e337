/*
 * Carries an activity result code and an optional Intent across a Parcel, and nests a set of
 * unrelated helpers inside that holder. The Parcel layout is the int code, then an int presence
 * flag, then the Intent only when the flag is 1; the CREATOR in the companion reads the same
 * fields back in that order. Two float motion specs turn a play time in nanoseconds into a value
 * and a velocity: one eases over a fixed duration, and the other delegates to SpringModel, which
 * returns position and velocity packed into a single Long. Other nested types resolve start and
 * end insets by layout direction and wrap a context in a theme overlay. They also rebuild a
 * toolbar's provider menu items, scroll a rectangle of a View on screen, set up a tooltip window,
 * and collect ordered metadata and asset files. The rest map asset pack error codes to messages
 * and answer InputConnection queries from a held text state while queuing batched edit commands.
 */
package o

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.CorrectionInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import android.widget.TextView
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Field
import java.util.regex.Pattern
import org.junit.runner.FilterFactory

/**
 * Holds an activity result; toString labels it ActivityResult. Both fields are read-only after
 * construction, and a null data is sent as presence flag 0 with nothing after it.
 */
public class PlaybackStateCompat(resultCode: Int, data: Intent?) : Parcelable {
    @JvmField
    public val resultCode: Int

    @JvmField
    public val data: Intent?

    init {
        this.resultCode = resultCode
        this.data = data
    }

    /**
     * Reads the Parcel in the order writeToParcel wrote it: the code first, then the flag, then
     * the Intent body. Any flag other than 0 is treated as present, and reading the Intent before
     * the flag would misalign every later field.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
    )

    /**
     * The result code is shown by name for the two standard values and as a number otherwise. For
     * example, code -1 with no Intent prints ActivityResult{resultCode=RESULT_OK, data=null}, and
     * code 5 prints resultCode=5.
     */
    public override fun toString(): String {
        val stringBuilder = StringBuilder("ActivityResult{")
        stringBuilder.append("resultCode=")
        val code = this.resultCode
        stringBuilder.append(
            when (code) {
                -1 -> {
                    "RESULT_OK"
                }
                0 -> {
                    "RESULT_CANCELED"
                }
                else -> {
                    code.toString()
                }
            }
        )
        stringBuilder.append(", data=")
        // StringBuilder.append of an Object writes the text null when data is null, so this never
        // throws.
        stringBuilder.append(this.data)
        stringBuilder.append('}')
        return stringBuilder.toString()
    }

    /**
     * The write order here must match the reading constructor exactly, because a Parcel has no
     * field names; any field added on one side must be added on the other at the same position.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.resultCode)
        // The presence flag lets the reader skip the Intent for a null result. A null Intent
        // therefore takes one int of space and no more.
        parcel.writeInt(if (this.data == null) 0 else 1)
        if (this.data != null) {
            this.data!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * Tracks a pair of horizontal insets that can be set either absolutely or as start and end,
     * with Integer.MIN_VALUE meaning not given. The left and right fields hold the values resolved
     * for the current direction. The explicit fields keep the last absolute values separately, so
     * a relative call cannot overwrite them.
     */
    public class CustomAction public constructor() {
        @JvmField
        public var left: Int = 0

        @JvmField
        public var right: Int = 0

        /**
         * Start and end begin as Integer.MIN_VALUE, which setRelative treats as not set, so left
         * and right stay 0 until a real value arrives.
         */
        @JvmField
        public var start: Int = Integer.MIN_VALUE

        @JvmField
        public var end: Int = Integer.MIN_VALUE

        /**
         * The explicit pair only changes in setAbsolute. Later setRelative calls can move left and
         * right away from these values.
         */
        @JvmField
        public var explicitLeft: Int = 0

        @JvmField
        public var explicitRight: Int = 0

        /**
         * Read only at the moment setRelative runs. Nothing in this class maps start and end onto
         * left and right again when isRtl changes later.
         */
        @JvmField
        public var isRtl: Boolean = false

        /**
         * Records which setter ran last: true after setRelative, and false after setAbsolute.
         */
        @JvmField
        public var isRelative: Boolean = false

        /**
         * A side given as Integer.MIN_VALUE is left as it was. For example, setAbsolute(8,
         * Integer.MIN_VALUE) sets left and explicitLeft to 8 and leaves right alone. isRelative is
         * cleared even when both arguments are MIN_VALUE.
         */
        public fun setAbsolute(left: Int, right: Int) {
            this.isRelative = false
            if (left != Integer.MIN_VALUE) {
                this.explicitLeft = left
                this.left = left
            }
            if (right != Integer.MIN_VALUE) {
                this.explicitRight = right
                this.right = right
            }
        }

        /**
         * Start and end are stored even when they are MIN_VALUE, but only real values reach left
         * and right. In right-to-left layout, start 4 and end 10 give left 10 and right 4. In
         * left-to-right layout they give left 4 and right 10.
         */
        public fun setRelative(start: Int, end: Int) {
            this.start = start
            this.end = end
            this.isRelative = true
            if (this.isRtl) {
                if (end != Integer.MIN_VALUE) {
                    this.left = end
                }
                if (start != Integer.MIN_VALUE) {
                    this.right = start
                }
            } else {
                if (start != Integer.MIN_VALUE) {
                    this.left = start
                }
                if (end != Integer.MIN_VALUE) {
                    this.right = end
                }
            }
        }

        public companion object {

            /**
             * Index 0 is the platform theme attribute and index 1 is the app's own theme
             * attribute. wrapWithThemeOverlay reads both positions and prefers index 0.
             */
            private val ANDROID_THEME_ATTRS: IntArray = intArrayOf(android.R.attr.theme, com.calmezo.camera.utils.R.attr.theme)

            /**
             * A single attribute whose resource id, read at index 0, names the overlay style to
             * wrap with.
             */
            private val OVERLAY_ATTRS: IntArray = intArrayOf(2130903969)

            // Wraps the context in the theme overlay named by the attributes, unless it already carries it.
            @JvmStatic
            public fun wrapWithThemeOverlay(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Context {
                // The overlay is looked up with the default style attribute and resource, so it
                // can come from the XML attributes or from the view's default style. The array is
                // recycled before any other styled-attribute read.
                val array = context.obtainStyledAttributes(set, OVERLAY_ATTRS, defStyleAttr, defStyleRes)
                val resourceId = array.getResourceId(0, 0)
                array.recycle()
                // Stops the same overlay from being stacked twice when the context passed in was
                // already produced by this method with the same resource.
                val alreadyWrapped = context is ThemedContext && context.themeResource == resourceId
                // A resource id of 0 means no overlay was found, so the original context is
                // returned untouched.
                if (resourceId != 0 && !alreadyWrapped) {
                    val themedContext: Context = ThemedContext(context, resourceId)
                    // This second read uses the original context and no default style, so only the
                    // theme attributes written on this view or in its own theme are seen.
                    val themeArray = context.obtainStyledAttributes(set, ANDROID_THEME_ATTRS)
                    var themeId = themeArray.getResourceId(0, 0)
                    val appThemeId = themeArray.getResourceId(1, 0)
                    themeArray.recycle()
                    // The platform theme attribute wins, and the app attribute is used only when
                    // the platform one is 0. For example, a platform value of 0 and an app value
                    // of X applies X.
                    if (themeId == 0) {
                        themeId = appThemeId
                    }
                    if (themeId != 0) {
                        // applyStyle with force set to true lets the view's own theme override
                        // anything the overlay set for the same attributes.
                        themedContext.theme.applyStyle(themeId, true)
                    }
                    return themedContext
                }
                return context
            }
        }

        /**
         * Animates a float from initial to target over a fixed duration after a delay, both in
         * milliseconds. The easing object's createSpecializedTypeReference maps the linear time
         * fraction before interpolation.
         */
        public class TweenFloatSpec(
            private val durationMillis: Int,
            private val delayMillis: Int,
            private val easing: FilterFactory
        ) : FloatMotionSpec {

            /**
             * Default spec of 300 ms, with no delay and the default easing.
             */
            private constructor() : this(300, 0, Easings.defaultEasing())

            /**
             * The duration ignores the values and velocity, because a tween always takes its set
             * time. For example, a 300 ms duration with a 100 ms delay gives 400,000,000 ns.
             */
            override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long {
                return (this.delayMillis + this.durationMillis) * 1000000L
            }

            override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
                // Nanoseconds are cut down to whole milliseconds before the delay is subtracted,
                // so precision below one millisecond is lost. The result is then bounded by
                // Clamping.clampPlayTime against the duration.
                val playTimeMillis = Clamping.clampPlayTime(playTimeNanos / 1000000L - this.delayMillis, this.durationMillis.toLong())
                // A zero duration gives fraction 1, which jumps straight to the target and avoids
                // dividing by zero. For example, with a 300 ms duration and 150 ms of play, the
                // fraction is 0.5 and is clamped to [0, 1] before easing.
                val fraction = if (this.durationMillis == 0) 1.0f else playTimeMillis.toFloat() / this.durationMillis
                return Interpolation.lerp(
                    initialValue,
                    targetValue,
                    this.easing.createSpecializedTypeReference(
                        Clamping.clamp(fraction, 0.0f, 1.0f)
                    )
                )
            }

            /**
             * The velocity is a backward finite difference over one millisecond, scaled by 1000 to
             * give units per second. For example, values of 0.40 and 0.41 one millisecond apart
             * give 10 per second. Before the start the velocity is 0, and at exactly 0 ms it is
             * the initial velocity.
             */
            override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
                val playTimeMillis = Clamping.clampPlayTime(playTimeNanos / 1000000L - this.delayMillis, this.durationMillis.toLong())
                if (playTimeMillis < 0L) {
                    return 0.0f
                }
                if (playTimeMillis == 0L) {
                    return initialVelocity
                }
                val previousValue = getValueFromNanos((playTimeMillis - 1L) * 1000000L, initialValue, targetValue, initialVelocity)
                return (getValueFromNanos(playTimeMillis * 1000000L, initialValue, targetValue, initialVelocity) - previousValue) * 1000.0f
            }

            /**
             * Returns 0 whatever the inputs are.
             */
            override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
                return Clamping.clamp(initialVelocity, initialVelocity, initialVelocity).let { 0.0f }
            }

            public companion object {
                @JvmField
                public val DEFAULTS: TweenSpecDefaults = TweenSpecDefaults()
            }
        }

        /**
         * Rebuilds the menu items that menu providers add to the toolbar. It first removes the
         * items it recorded last time, then lets the providers create items again. It then records
         * only the newly added items and finally runs the prepare step. Tracking only the provider
         * items means the toolbar's own items survive each rebuild.
         */
        public class MenuInvalidator(@JvmField public var toolbar: MenuToolbar) : Runnable {

            override fun run() {
                val host = this.toolbar
                // Items are removed by id. An id that is no longer in the menu is simply not
                // found, and ensureMenu runs before every access so that menuView exists.
                for (item in host.providedMenuItems) {
                    host.ensureMenu()
                    host.menuView.getMenu().removeItem(item.itemId)
                }
                host.ensureMenu()
                val menu = host.menuView.getMenu()
                // This snapshot is taken after the old provider items are removed, so it holds
                // only the items that do not come from providers.
                val previousItems = host.currentMenuItems()
                host.menuHostHelper.onCreateMenu(menu, ContextMenuInflater(host.context))
                val currentItems = host.currentMenuItems()
                // What remains is exactly what onCreateMenu added. For example, if the menu holds
                // A and the providers add B and C, then [A, B, C] minus [A] leaves [B, C], which
                // is stored for the next run to remove.
                currentItems.removeAll(previousItems)
                host.providedMenuItems = currentItems
                // Prepare runs after create, so the providers see the complete menu when they
                // adjust item state.
                host.menuHostHelper.onPrepareMenu(menu)
            }
        }

        /**
         * Drives a float with a damped spring: a damping ratio of 1 is critical damping, and the
         * default stiffness is 1500. Values and velocities come from the shared SpringModel. The
         * duration is estimated from closed-form solutions and refined with Newton's method,
         * stopping once motion stays within visibilityThreshold.
         */
        public class SpringFloatSpec(
            private val dampingRatio: Float = 1.0f,
            private val stiffness: Float = 1500.0f,
            private val visibilityThreshold: Float = 0.01f
        ) : FloatMotionSpec {
            /**
             * One model serves every call. Each value or velocity call writes targetValue into its
             * finalPosition, so interleaved calls with different targets overwrite each other's
             * target.
             */
            private val spring: SpringModel

            init {
                val model = SpringModel(0.toByte())
                // A negative damping ratio is rejected before any model field changes.
                if (dampingRatio < 0.0f) {
                    throw IllegalArgumentException("Damping ratio must be non-negative")
                }
                model.dampingRatio = dampingRatio
                model.initialized = false
                // Checks the stiffness the model holds before the new one is applied.
                val currentFrequency = model.naturalFrequency
                if ((currentFrequency * currentFrequency).toFloat() <= 0.0f) {
                    throw IllegalArgumentException("Spring stiffness constant must be positive.")
                }
                // The natural frequency is the square root of stiffness, so 1500 gives about 38.73
                // rad/s. Clearing initialized makes the next updateValues recompute its cached
                // roots for the new frequency.
                model.naturalFrequency = Math.sqrt(stiffness.toDouble())
                model.initialized = false
                this.spring = model
            }

            // Estimates the settle time of the spring by solving for when it stays within the threshold.
            override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long {
                val naturalFrequency = this.spring.naturalFrequency
                val damping = this.spring.dampingRatio
                val threshold = this.visibilityThreshold
                // Stiffness is recovered as the square of the natural frequency, passing through
                // Float, so 1500 comes back as about 1500.
                val springStiffness: Double = (naturalFrequency * naturalFrequency).toFloat().toDouble()
                val dampingValue: Double = damping.toDouble()
                // Dividing by the threshold rescales the problem so that settling means staying
                // within plus or minus 1. For example, initial 0, target 100 and threshold 0.01
                // give a start displacement of -10000.
                var startVelocity: Double = (initialVelocity / threshold).toDouble()
                val startDisplacement: Double = ((initialValue - targetValue) / threshold).toDouble()
                // The damping coefficient c = 2ζ√k defines the characteristic equation r² + c·r +
                // k = 0, whose roots are (-c ± √(c² - 4k)) / 2.
                val dampingCoefficient = dampingValue * 2.0 * Math.sqrt(springStiffness)
                val negatedCoefficient = -dampingCoefficient
                // The discriminant c² - 4k is negative for an underdamped spring. complexSqrt then
                // returns an imaginary part, which later becomes the oscillation frequency.
                val partialRoot = dampingCoefficient * dampingCoefficient - springStiffness * 4.0
                val root1 = ComplexRoots.INSTANCE.complexSqrt(partialRoot)
                // root1 is (-c + √disc) / 2, computed in place on the complex result.
                root1.real += negatedCoefficient
                root1.real /= 2.0
                root1.imaginary /= 2.0
                val root2 = ComplexRoots.INSTANCE.complexSqrt(partialRoot)
                // root2 takes the negated square root before the same shift and halving, giving
                // (-c - √disc) / 2.
                root2.real = -root2.real
                root2.imaginary = -root2.imaginary
                root2.real += negatedCoefficient
                root2.real /= 2.0
                root2.imaginary /= 2.0
                val roots = RootPair(root1, root2)
                val millis: Long
                // A spring already at the target with no velocity needs no time at all.
                if (startDisplacement == 0.0 && startVelocity == 0.0) {
                    millis = 0L
                } else {
                    // Mirrors the problem so the displacement is positive, flipping the velocity
                    // with it. For example, displacement -10000 with velocity 50 becomes 10000
                    // with velocity -50, which leaves the settle time unchanged.
                    if (startDisplacement < 0.0) {
                        startVelocity = -startVelocity
                    }
                    val displacement = Math.abs(startDisplacement)
                    // Starting delta at the largest double makes each Newton loop run at least one
                    // step.
                    var delta = Double.MAX_VALUE
                    var time: Double
                    // Overdamped case: x(t) = c1·e^(r1·t) + c2·e^(r2·t). From x(0) = x0 and x'(0)
                    // = v0 it follows that c2 = (r1·x0 - v0)/(r1 - r2) and c1 = x0 - c2.
                    if (dampingValue > 1.0) {
                        val r1 = roots.first.real
                        val r2 = roots.second.real
                        val rootGap = r1 - r2
                        val c2 = (r1 * displacement - startVelocity) / rootGap
                        val c1 = displacement - c2
                        // Each term's guess is the time at which it alone decays to magnitude 1.
                        // The larger of the finite guesses is taken so the search starts late
                        // enough.
                        time = Math.log(Math.abs(1.0 / c1)) / r1
                        val time2 = Math.log(Math.abs(1.0 / c2)) / r2
                        if (!time.isFinite()) {
                            time = time2
                        } else if (time2.isFinite()) {
                            time = Math.max(time, time2)
                        }
                        val c1r1 = c1 * r1
                        // This is the time at which the velocity is zero, found by solving
                        // c1·r1·e^(r1·t) + c2·r2·e^(r2·t) = 0. It is used to see whether the curve
                        // swings past -1.
                        val inflection = Math.log(c1r1 / (-c2 * r2)) / (r2 - r1)
                        val sign: Double
                        if (!inflection.isNaN() && !(inflection <= 0.0)) {
                            // If the curve at that turning point reaches -1 or beyond, the search
                            // starts at the inflection time ln(-c2·r2²/(c1·r1²))/(r1 - r2), where
                            // the second derivative is zero, and sign becomes 1. Otherwise sign is
                            // -1.
                            if (!(inflection > 0.0) || !(-(Math.exp(r1 * inflection) * c1 + Math.exp(inflection * r2) * c2) < 1.0)) {
                                time = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootGap
                                sign = 1.0
                            } else {
                                // If the turning point stays inside the band with c2 positive and
                                // c1 negative, the Newton search starts at time 0.
                                if (c2 > 0.0 && c1 < 0.0) {
                                    time = 0.0
                                }
                                sign = -1.0
                            }
                        } else {
                            sign = -1.0
                        }
                        @Suppress("UNCHECKED_CAST")
                        val rootFunction = `SearchView$OverdampedRootFunction`(c1, r1, c2, r2, sign) as ValueFunction<Double, Double>
                        @Suppress("UNCHECKED_CAST")
                        val rootDerivative = `SearchView$OverdampedRootDerivative`(c1, r1, c2, r2) as ValueFunction<Double, Double>
                        // Newton's method is skipped when the starting guess is already within
                        // 0.0001 of a root. Otherwise it runs until a step is under 0.001 s or 100
                        // iterations pass.
                        if (!(Math.abs(rootFunction.invoke(time)) < 0.0001)) {
                            var iteration = 0
                            while (delta > 0.001 && iteration < 100) {
                                iteration++
                                val next = time - rootFunction.invoke(time) / rootDerivative.invoke(time)
                                delta = Math.abs(time - next)
                                time = next
                            }
                        }
                    } else if (dampingValue < 1.0) {
                        val r = roots.first.real
                        val coefficient = (startVelocity - r * displacement) / roots.first.imaginary
                        time = Math.log(1.0 / Math.sqrt(displacement * displacement + coefficient * coefficient)) / r
                    } else {
                        val r = roots.first.real
                        val scaledDisplacement = r * displacement
                        val c2 = startVelocity - scaledDisplacement
                        val time1 = Math.log(Math.abs(1.0 / displacement)) / r
                        // Six rounds of fixed-point iteration solve |c2|·t·e^(r·t) = 1 in the
                        // variable u = r·t. Each round sets u to ln(1/|c2|) - ln|u/r|, and then t
                        // = u/r.
                        val base = Math.log(Math.abs(1.0 / c2))
                        var estimate = base
                        for (i in 0 until 6) {
                            estimate = base - Math.log(Math.abs(estimate / r))
                        }
                        time = estimate / r
                        if (time1.isFinite()) {
                            time = if (time.isFinite()) Math.max(time1, time) else time1
                        }
                        // The turning time, where the velocity is zero, is t = -(r·x0 +
                        // c2)/(r·c2). It is checked the same way as in the overdamped case.
                        val inflection = -(scaledDisplacement + c2) / (r * c2)
                        val sign: Double
                        if (!inflection.isNaN() && !(inflection <= 0.0)) {
                            if (inflection > 0.0) {
                                val exponent = r * inflection
                                val peak = -(Math.exp(exponent) * displacement + inflection * c2 * Math.exp(exponent))
                                if (peak < 1.0) {
                                    if (c2 < 0.0 && displacement > 0.0) {
                                        time = 0.0
                                    }
                                    sign = -1.0
                                } else {
                                    sign = 1.0
                                    // If the curve reaches -1 or beyond, the search starts at the
                                    // inflection point t = -2/r - x0/c2, where the second
                                    // derivative is zero, and sign becomes 1.
                                    time = -(2.0 / r) - displacement / c2
                                }
                            } else {
                                sign = 1.0
                                time = -(2.0 / r) - displacement / c2
                            }
                        } else {
                            sign = -1.0
                        }
                        @Suppress("UNCHECKED_CAST")
                        val rootFunction = `SearchView$CriticalRootFunction`(displacement, c2, r, sign) as ValueFunction<Double, Double>
                        @Suppress("UNCHECKED_CAST")
                        val rootDerivative = `SearchView$CriticalRootDerivative`(c2, r, displacement) as ValueFunction<Double, Double>
                        // The critical case always runs Newton's method, with the same 0.001 s
                        // step tolerance and 100-iteration cap as the overdamped case.
                        var iteration = 0
                        while (delta > 0.001 && iteration < 100) {
                            iteration++
                            val next = time - rootFunction.invoke(time) / rootDerivative.invoke(time)
                            delta = Math.abs(time - next)
                            time = next
                        }
                    }
                    // Seconds are turned into whole milliseconds by truncation and then into
                    // nanoseconds. For example, 0.4567 s becomes 456 ms, which is 456,000,000 ns.
                    millis = (time * 1000.0).toLong()
                }
                return millis * 1000000L
            }

            /**
             * Play time is truncated to whole milliseconds, so for example 16,700,000 ns is
             * treated as 16 ms. The target is written into the shared model before updating, and
             * the position is taken from the high 32 bits of the packed result.
             */
            override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
                val playTimeMillis: Long = playTimeNanos / 1000000L
                this.spring.finalPosition = targetValue
                val packed: Long = this.spring.updateValues(initialValue, initialVelocity, playTimeMillis)
                return Float.fromBits((packed shr 32).toInt())
            }

            /**
             * Follows the same steps as getValueFromNanos, but reads the velocity from the low 32
             * bits of the packed result.
             */
            override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
                val playTimeMillis: Long = playTimeNanos / 1000000L
                this.spring.finalPosition = targetValue
                val packed: Long = this.spring.updateValues(initialValue, initialVelocity, playTimeMillis)
                return Float.fromBits(packed.toInt())
            }

            /**
             * Returns 0 whatever the inputs are.
             */
            override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
                return 0.0f
            }

            public companion object {
                @JvmField
                public val DEFAULTS: SpringSpecDefaults = SpringSpecDefaults()
            }
        }

        /**
         * Answers bring-into-view requests for a node by turning its local bounds into root
         * coordinates and asking the host View to show that rectangle. If boundsProvider gives
         * null, nothing is requested, and both paths return Unit.
         */
        public class ViewRectRequester(private val view: View) : ScrollRequests.Responder {

            override fun bringIntoView(
                coordinates: NodeCoordinates,
                boundsProvider: ValueSupplier<BoundsRect>
            ): Any {
                // Mapping the local origin to the root gives the offset for the whole rectangle.
                // For example, an origin at (10, 200) moves bounds (0, 0, 50, 20) to Rect(10, 200,
                // 60, 220), with each edge truncated by toInt.
                val rootOffset = coordinates.localToRoot(Offsets.zero())
                val bounds = boundsProvider.get()
                if (bounds != null) {
                    val translated = bounds.translate(rootOffset)
                    // Passing false as the immediate flag lets the View scroll to the rectangle
                    // with animation instead of jumping.
                    this.view.requestRectangleOnScreen(
                        Rect(
                            translated.left.toInt(),
                            translated.top.toInt(),
                            translated.right.toInt(),
                            translated.bottom.toInt()
                        ), false
                    )
                    return Unit
                }
                return Unit
            }
        }

        /**
         * Holds plain Int constants and IntArray lists. Many constants share a value
         * (SET_CONTENT_VIEW, SET_PROMPT and SEARCH_VIEW are all 0, for example), so a constant's
         * name does not make its value unique.
         */
        public object AttributeIndices {

            public const val ACTIVITY_RESULT_REGISTRY_1: Int = 121

            public const val COMPONENT_ACTIVITY_3: Int = 116

            public const val COMPONENT_ACTIVITY_4: Int = 118

            public const val COMPONENT_ACTIVITY_5: Int = 120

            public const val ICON_COMPAT_PARCELIZER: Int = 22

            public const val IMM_LEAKS_CLEANER: Int = 122

            public const val KEEP: Int = 124

            public const val MEDIA_BROWSER_COMPAT_CUSTOM_ACTION_RESULT_RECEIVER: Int = 26

            public const val MEDIA_BROWSER_COMPAT_ITEM_RECEIVER: Int = 20

            public const val MEDIA_BROWSER_COMPAT_MEDIA_ITEM: Int = 27

            public const val MEDIA_CONTROLLER_COMPAT_MEDIA_CONTROLLER_IMPL_API21_EXTRA_BINDER_REQUEST_RESULT_RECEIVER: Int = 0

            public const val MEDIA_DESCRIPTION_COMPAT: Int = 0

            public const val MEDIA_SESSION_COMPAT_QUEUE_ITEM: Int = 5

            public const val MEDIA_SESSION_COMPAT_RESULT_RECEIVER_WRAPPER: Int = 4

            public const val MEDIA_SESSION_COMPAT_TOKEN: Int = 2

            public const val ON_BACK_PRESSED_DISPATCHER_LIFECYCLE_ON_BACK_PRESSED_CANCELLABLE: Int = 125

            public const val PLAYBACK_STATE_COMPAT: Int = 3

            public const val RATING_COMPAT: Int = 28

            public const val REMOTE_ACTION_COMPAT_PARCELIZER: Int = 12

            public const val SEARCH_VIEW: Int = 0

            public const val TYPE_REFERENCE_1: Int = 13

            public const val TYPE_REFERENCE_SPECIALIZED_BASE_TYPE_REFERENCE: Int = 15

            public const val TYPE_REFERENCE_SPECIALIZED_TYPE_REFERENCE: Int = 17

            public const val ACCESS_001: Int = 1

            public const val ADD_CONTENT_VIEW: Int = 1

            public const val ADD_MENU_PROVIDER: Int = 0

            public const val ADD_ON_CONFIGURATION_CHANGED_LISTENER: Int = 2

            public const val ADD_ON_CONTEXT_AVAILABLE_LISTENER: Int = 3

            public const val ADD_ON_MULTI_WINDOW_MODE_CHANGED_LISTENER: Int = 4

            public const val ADD_ON_NEW_INTENT_LISTENER: Int = 6

            public const val ADD_ON_PICTURE_IN_PICTURE_MODE_CHANGED_LISTENER: Int = 5

            public const val ADD_ON_TRIM_MEMORY_LISTENER: Int = 2

            public const val CREATE_SPECIALIZED_TYPE_REFERENCE: Int = 0

            public const val DRAWABLE_STATE_CHANGED: Int = 11

            public const val ENSURE_VIEW_MODEL_STORE: Int = 7

            public const val EQUALS: Int = 7

            public const val GET_ACTIVITY_RESULT_REGISTRY: Int = 3

            public const val GET_ARRAY_CLASS: Int = 1

            public const val GET_COMPONENT_TYPE: Int = 0

            public const val GET_DEFAULT_VIEW_MODEL_CREATION_EXTRAS: Int = 1

            public const val GET_LAST_CUSTOM_NON_CONFIGURATION_INSTANCE: Int = 2

            public const val GET_LIFECYCLE: Int = 3

            public const val GET_ON_BACK_PRESSED_DISPATCHER: Int = 0

            public const val GET_RAW_TYPE: Int = 3

            public const val GET_SUPPORT_BACKGROUND_TINT_LIST: Int = 14

            public const val GET_SUPPORT_BACKGROUND_TINT_MODE: Int = 13

            public const val GET_SUPPORT_IMAGE_TINT_LIST: Int = 15

            public const val GET_SUPPORT_IMAGE_TINT_MODE: Int = 1

            public const val GET_TYPE: Int = 10

            public const val GET_VIEW_MODEL_STORE: Int = 1

            public const val HAS_OVERLAPPING_RENDERING: Int = 3

            public const val HASH_CODE: Int = 9

            public const val INIT_VIEW_TREE_OWNERS: Int = 0

            public const val INVALIDATE_MENU: Int = 3

            public const val COMPONENT_ACTIVITY_LAMBDA_1: Int = 6

            public const val ON_ACTIVITY_RESULT: Int = 2

            public const val ON_BACK_PRESSED: Int = 4

            public const val ON_CONFIGURATION_CHANGED: Int = 0

            public const val ON_CREATE_PANEL_MENU: Int = 1

            public const val ON_MENU_ITEM_SELECTED: Int = 1

            public const val ON_MULTI_WINDOW_MODE_CHANGED: Int = 5

            public const val ON_NEW_INTENT: Int = 2

            public const val ON_PANEL_CLOSED: Int = 3

            public const val ON_PICTURE_IN_PICTURE_MODE_CHANGED: Int = 5

            public const val ON_PREPARE_PANEL: Int = 4

            public const val ON_REQUEST_PERMISSIONS_RESULT: Int = 6

            public const val ON_RETAIN_CUSTOM_NON_CONFIGURATION_INSTANCE: Int = 9

            public const val ON_RETAIN_NON_CONFIGURATION_INSTANCE: Int = 10

            public const val ON_SAVE_INSTANCE_STATE: Int = 7

            public const val ON_TRIM_MEMORY: Int = 11

            public const val PEEK_AVAILABLE_CONTEXT: Int = 8

            public const val READ: Int = 14

            public const val REGISTER_FOR_ACTIVITY_RESULT: Int = 12

            public const val REMOVE_MENU_PROVIDER: Int = 14

            public const val REMOVE_ON_CONFIGURATION_CHANGED_LISTENER: Int = 13

            public const val REMOVE_ON_CONTEXT_AVAILABLE_LISTENER: Int = 18

            public const val REMOVE_ON_MULTI_WINDOW_MODE_CHANGED_LISTENER: Int = 15

            public const val REMOVE_ON_NEW_INTENT_LISTENER: Int = 86

            public const val REMOVE_ON_TRIM_MEMORY_LISTENER: Int = 19

            public const val REPORT_FULLY_DRAWN: Int = 1

            public const val SET_ACTION_BAR_HIDE_OFFSET: Int = 7

            public const val SET_ACTION_BAR_VISIBILITY_CALLBACK: Int = 0

            public const val SET_ACTIVITY_CHOOSER_MODEL: Int = 0

            public const val SET_ADAPTER: Int = 0

            public const val SET_ALL_CAPS: Int = 2

            public const val SET_ALLOW_STACKING: Int = 9

            public const val SET_APP_SEARCH_DATA: Int = 2

            public const val SET_ATTACH_LISTENER: Int = 8

            public const val SET_AUTO_SIZE_TEXT_TYPE_UNIFORM_WITH_CONFIGURATION: Int = 0

            public const val SET_AUTO_SIZE_TEXT_TYPE_UNIFORM_WITH_PRESET_SIZES: Int = 7

            public const val SET_AUTO_SIZE_TEXT_TYPE_WITH_DEFAULTS: Int = 8

            public const val SET_BACKGROUND_DRAWABLE: Int = 8

            public const val SET_BACKGROUND_RESOURCE: Int = 126

            public const val SET_BASELINE_ALIGNED: Int = 3

            public const val SET_BASELINE_ALIGNED_CHILD_INDEX: Int = 13

            public const val SET_CHECK_MARK_DRAWABLE: Int = 2

            public const val SET_CHECKABLE: Int = 0

            public const val SET_COLLAPSE_CONTENT_DESCRIPTION: Int = 2

            public const val SET_COLLAPSE_ICON: Int = 4

            public const val SET_COMPOUND_DRAWABLES: Int = 7

            public const val SET_COMPOUND_DRAWABLES_RELATIVE: Int = 18

            public const val SET_COMPOUND_DRAWABLES_RELATIVE_WITH_INTRINSIC_BOUNDS: Int = 4

            public const val SET_COMPOUND_DRAWABLES_WITH_INTRINSIC_BOUNDS: Int = 3

            public const val SET_CONTENT_HEIGHT: Int = 3

            public const val SET_CONTENT_VIEW: Int = 0

            public const val SET_CUSTOM_SELECTION_ACTION_MODE_CALLBACK: Int = 20

            public const val SET_CUSTOM_VIEW: Int = 3

            public const val SET_DECOR_PADDING: Int = 10

            public const val SET_DEFAULT_ACTION_BUTTON_CONTENT_DESCRIPTION: Int = 5

            public const val SET_DIVIDER_DRAWABLE: Int = 0

            public const val SET_DIVIDER_PADDING: Int = 5

            public const val SET_DROP_DOWN_BACKGROUND_RESOURCE: Int = 17

            public const val SET_DROP_DOWN_VERTICAL_OFFSET: Int = 16

            public const val SET_DROP_DOWN_WIDTH: Int = 1

            public const val SET_EMOJI_COMPAT_ENABLED: Int = 19

            public const val SET_EXPAND_ACTIVITY_OVERFLOW_BUTTON_CONTENT_DESCRIPTION: Int = 2

            public const val SET_EXPAND_ACTIVITY_OVERFLOW_BUTTON_DRAWABLE: Int = 3

            public const val SET_EXPANDED_ACTION_VIEWS_EXCLUSIVE: Int = 4

            public const val SET_EXPANDED_FORMAT: Int = 0

            public const val SET_FIRST_BASELINE_TO_TOP_HEIGHT: Int = 6

            public const val SET_FORCE_SHOW_ICON: Int = 2

            public const val SET_GRAVITY: Int = 4

            public const val SET_GROUP_DIVIDER_ENABLED: Int = 1

            public const val SET_HAS_DECOR: Int = 123

            public const val SET_HORIZONTAL_GRAVITY: Int = 11

            public const val SET_HOVER_LISTENER: Int = 15

            public const val SET_ICONIFIED: Int = 6

            public const val SET_ICONIFIED_BY_DEFAULT: Int = 5

            public const val SET_IMAGE_BITMAP: Int = 1

            public const val SET_IMAGE_DRAWABLE: Int = 10

            public const val SET_IMAGE_LEVEL: Int = 7

            public const val SET_IMAGE_RESOURCE: Int = 9

            public const val SET_IMAGE_URI: Int = 8

            public const val SET_IME_OPTIONS: Int = 7

            public const val SET_INITIAL_ACTIVITY_COUNT: Int = 12

            public const val SET_INPUT_TYPE: Int = 8

            public const val SET_ITEM_INVOKER: Int = 0

            public const val SET_KEY_LISTENER: Int = 4

            public const val SET_LAST_BASELINE_TO_BOTTOM_HEIGHT: Int = 5

            public const val SET_LINE_HEIGHT: Int = 4

            public const val SET_LOGO: Int = 5

            public const val SET_MAX_WIDTH: Int = 9

            public const val SET_MEASURE_WITH_LARGEST_CHILD_ENABLED: Int = 2

            public const val SET_MENU: Int = 1

            public const val SET_MENU_CALLBACKS: Int = 15

            public const val SET_MENU_PREPARED: Int = 1

            public const val SET_ON_CLOSE_LISTENER: Int = 14

            public const val SET_ON_DISMISS_LISTENER: Int = 10

            public const val SET_ON_FIT_SYSTEM_WINDOWS_LISTENER: Int = 12

            public const val SET_ON_MENU_ITEM_CLICK_LISTENER: Int = 9

            public const val SET_ON_QUERY_TEXT_FOCUS_CHANGE_LISTENER: Int = 10

            public const val SET_ON_QUERY_TEXT_LISTENER: Int = 11

            public const val SET_ON_SEARCH_CLICK_LISTENER: Int = 13

            public const val SET_ON_SUGGESTION_LISTENER: Int = 12

            public const val SET_ORIENTATION: Int = 13

            public const val SET_OVERFLOW_ICON: Int = 14

            public const val SET_OVERFLOW_RESERVED: Int = 11

            public const val SET_OVERLAY_MODE: Int = 0

            public const val SET_PADDING: Int = 2

            public const val SET_POPUP_BACKGROUND_RESOURCE: Int = 2

            public const val SET_POPUP_CALLBACK: Int = 1

            public const val SET_POPUP_THEME: Int = 16

            public const val SET_PRECOMPUTED_TEXT: Int = 2

            public const val SET_PRESENTER: Int = 1

            public const val SET_PRIMARY_BACKGROUND: Int = 2

            public const val SET_PROMPT: Int = 0

            public const val SET_PROVIDER: Int = 6

            public const val SET_QUERY: Int = 15

            public const val SET_QUERY_HINT: Int = 18

            public const val SET_QUERY_REFINEMENT_ENABLED: Int = 17

            public const val SET_SEARCHABLE_INFO: Int = 16

            public const val SET_SELECTED: Int = 3

            public const val SET_SHOW_DIVIDERS: Int = 1

            public const val SET_SHOW_TEXT: Int = 23

            public const val SET_SHOWING_FOR_ACTION_MODE: Int = 13

            public const val SET_SPLIT_BACKGROUND: Int = 4

            public const val SET_SPLIT_TRACK: Int = 20

            public const val SET_STACKED_BACKGROUND: Int = 1

            public const val SET_SUBMIT_BUTTON_ENABLED: Int = 19

            public const val SET_SUBTITLE: Int = 6

            public const val SET_SUGGESTIONS_ADAPTER: Int = 24

            public const val SET_SUPPORT_BACKGROUND_TINT_LIST: Int = 1

            public const val SET_SUPPORT_BACKGROUND_TINT_MODE: Int = 21

            public const val SET_SUPPORT_BUTTON_TINT_LIST: Int = 0

            public const val SET_SUPPORT_BUTTON_TINT_MODE: Int = 0

            public const val SET_SUPPORT_CHECK_MARK_TINT_LIST: Int = 5

            public const val SET_SUPPORT_CHECK_MARK_TINT_MODE: Int = 3

            public const val SET_SUPPORT_COMPOUND_DRAWABLES_TINT_MODE: Int = 22

            public const val SET_SUPPORT_IMAGE_TINT_LIST: Int = 6

            public const val SET_SUPPORT_IMAGE_TINT_MODE: Int = 12

            public const val SET_SWITCH_MIN_WIDTH: Int = 22

            public const val SET_SWITCH_PADDING: Int = 28

            public const val SET_SWITCH_TEXT_APPEARANCE: Int = 29

            public const val SET_SWITCH_TYPEFACE: Int = 25

            public const val SET_TAB_CONTAINER: Int = 5

            public const val SET_TAB_SELECTED: Int = 4

            public const val SET_TEXT_APPEARANCE: Int = 5

            public const val SET_TEXT_CLASSIFIER: Int = 4

            public const val SET_TEXT_FUTURE: Int = 10

            public const val SET_TEXT_METRICS_PARAMS_COMPAT: Int = 11

            public const val SET_TEXT_OFF: Int = 26

            public const val SET_TEXT_ON: Int = 27

            public const val SET_TEXT_SIZE: Int = 1

            public const val SET_THRESHOLD: Int = 21

            public const val SET_THUMB_RESOURCE: Int = 2

            public const val SET_THUMB_TEXT_PADDING: Int = 0

            public const val SET_THUMB_TINT_MODE: Int = 1

            public const val SET_TITLE: Int = 3

            public const val SET_TITLE_OPTIONAL: Int = 8

            public const val SET_TRACK_DRAWABLE: Int = 1

            public const val SET_TRACK_TINT_LIST: Int = 0

            public const val SET_TRACK_TINT_MODE: Int = 0

            public const val SET_TRANSITIONING: Int = 0

            public const val SET_TYPEFACE: Int = 7

            public const val SET_UI_OPTIONS: Int = 2

            public const val SET_VERTICAL_GRAVITY: Int = 12

            public const val SET_WEIGHT_SUM: Int = 14

            public const val SET_WINDOW_CALLBACK: Int = 3

            public const val START_ACTIVITY_FOR_RESULT: Int = 117

            public const val START_INTENT_SENDER_FOR_RESULT: Int = 119

            public const val TO_STRING: Int = 2

            public const val WRITE: Int = 25

            /**
             * Several of these arrays are empty. All of them are public mutable arrays, so writing
             * into an element changes it for every other reader.
             */
            @JvmField
            public val CONTAINS_TYPE_VARIABLE: IntArray = intArrayOf()

            @JvmField
            public val TYPE_REFERENCE: IntArray = intArrayOf(16842931)

            @JvmField
            public val MEDIA_BROWSER_COMPAT_SEARCH_RESULT_RECEIVER: IntArray = intArrayOf(16843071)

            @JvmField
            public val MEDIA_METADATA_COMPAT: IntArray = intArrayOf(2130903129, 2130903136, 2130903317, 2130903717, 2130904325, 2130904497)

            @JvmField
            public val PARCELABLE_VOLUME_INFO: IntArray = intArrayOf(2130903585, 2130903762)

            @JvmField
            public val PLAYBACK_STATE_COMPAT_CUSTOM_ACTION: IntArray = intArrayOf()

            @JvmField
            public val GET_DEFAULT_VIEW_MODEL_PROVIDER_FACTORY: IntArray = intArrayOf(16843033, 2130904283, 2130904481, 2130904482)

            @JvmField
            public val GET_SAVED_STATE_REGISTRY: IntArray = intArrayOf(16843074, 2130904463, 2130904464, 2130904465)

            @JvmField
            public val COMPONENT_ACTIVITY_LAMBDA_0: IntArray = intArrayOf(16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667)

            @JvmField
            public val ON_CREATE: IntArray = intArrayOf()

            @JvmField
            public val REMOVE_ON_PICTURE_IN_PICTURE_MODE_CHANGED_LISTENER: IntArray = intArrayOf()

            @JvmField
            public val SET_ICON: IntArray = intArrayOf(2130903095)

            @JvmField
            public val SET_CHECKED: IntArray = intArrayOf(16843016, 2130903260, 2130903261, 2130903262)

            @JvmField
            public val SET_SHORTCUT: IntArray = intArrayOf(16843015, 2130903191, 2130903201, 2130903202)

            @JvmField
            public val SET_VISIBILITY: IntArray = intArrayOf()

            @JvmField
            public val SET_HAS_NON_EMBEDDED_TABS: IntArray = intArrayOf(16843436, 16843437)

            @JvmField
            public val SET_HIDE_ON_CONTENT_SCROLL_ENABLED: IntArray = intArrayOf(16842766, 16842960, 16843156, 16843230, 16843231, 16843232)

            @JvmField
            public val SET_WINDOW_TITLE: IntArray = intArrayOf()

            @JvmField
            public val SET_SUPPORT_COMPOUND_DRAWABLES_TINT_LIST: IntArray = intArrayOf()

            @JvmField
            public val SET_FILTERS: IntArray = intArrayOf(16843126, 16843465, 2130904103)

            @JvmField
            public val SET_BUTTON_DRAWABLE: IntArray = intArrayOf(2130904105, 2130904111)

            @JvmField
            public val SET_SUPPORT_ALL_CAPS: IntArray = intArrayOf()

            @JvmField
            public val SET_DROP_DOWN_HORIZONTAL_OFFSET: IntArray = intArrayOf(16842930, 16843126, 16843131, 16843362, 2130904141)

            @JvmField
            public val SET_POPUP_BACKGROUND_DRAWABLE: IntArray = intArrayOf()

            @JvmField
            public val SET_SELECTOR: IntArray = intArrayOf()

            @JvmField
            public val SET_ALLOW_COLLAPSE: IntArray = intArrayOf()

            @JvmField
            public val SET_THUMB_DRAWABLE: IntArray = intArrayOf(16842752, 16842970, 2130904107, 2130904110, 2130904443)

            @JvmField
            public val SET_THUMB_TINT_LIST: IntArray = intArrayOf(16842964, 2130903138, 2130903139)

            @JvmField
            public val SET_TRACK_RESOURCE: IntArray = intArrayOf(16842960, 16842994, 16842995)
        }

        /**
         * Prepares a floating tooltip window: it inflates the tooltip layout once, finds its
         * message text, and fills window layout parameters for the WindowManager. The frame and
         * the two location arrays are scratch storage for positioning, and this class never writes
         * to them itself.
         */
        public class TooltipWindow(@JvmField public var context: Context) {
            @JvmField
            public var layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()

            @JvmField
            public var frame: Rect = Rect()

            @JvmField
            public var anchorLocation: IntArray = IntArray(2)

            @JvmField
            public var rootLocation: IntArray = IntArray(2)

            /**
             * Inflated with no parent, so the window's layout parameters, not a parent's, decide
             * its size once it is added.
             */
            @JvmField
            public var contentView: View = LayoutInflater.from(context)
                .inflate(com.calmezo.camera.utils.R.layout.abc_tooltip, null)

            /**
             * The cast fails with ClassCastException if the view with the message id in the layout
             * is not a TextView.
             */
            @JvmField
            public var messageView: TextView = contentView.findViewById<View>(com.calmezo.camera.utils.R.id.message) as TextView

            init {
                this.layoutParams.setTitle(this.javaClass.simpleName)
                this.layoutParams.packageName = this.context.packageName
                // Type 1002 is the platform's application sub-panel window type, and width and
                // height of -2 are WRAP_CONTENT. Format -3 is translucent, and flags 24 combine
                // not-focusable (8) with not-touchable (16), so the tooltip never takes focus or
                // touches.
                this.layoutParams.type = 1002
                this.layoutParams.width = -2
                this.layoutParams.height = -2
                this.layoutParams.format = -3
                this.layoutParams.windowAnimations = com.calmezo.camera.utils.R.style.Animation_AppCompat_Tooltip
                this.layoutParams.flags = 24
            }

            /**
             * A null parent means the view was never added or has already been removed. Returning
             * early avoids removeView, which throws for a view the window manager does not hold.
             */
            public fun hide() {
                if (this.contentView.parent == null) {
                    return
                }
                (this.context.getSystemService("window") as WindowManager).removeView(this.contentView)
            }
        }

        /**
         * Publishes UI interactions through a single buffer. The suspending emit and the
         * non-blocking tryEmit both write to it, so events from either path appear in one sequence
         * on getEvents.
         */
        public class InteractionEvents : EventSource.MutableSource {

            /**
             * The buffer is created with the numbers 16 and 1 and the DROP_OLDEST strategy. When
             * it is full, the oldest events are dropped rather than blocking the sender.
             */
            private val interactionFlow: EventBuffer<UiInteraction> = EventBuffers.create(16, OverflowStrategy.DROP_OLDEST, 1)

            override fun getEvents(): EventFlow<UiInteraction> {
                return this.interactionFlow
            }

            override suspend fun emit(interaction: UiInteraction) {
                this.interactionFlow.emit(interaction)
            }

            override fun tryEmit(interaction: UiInteraction): Boolean {
                return this.interactionFlow.tryEmit(interaction)
            }

            public companion object {

                @JvmField
                public val MATCH_PATTERN: Pattern = Pattern.compile("")

                // Lists the numbered metadata files in order, each followed by the asset file its header names.
                @JvmStatic
                @Throws(IOException::class)
                public fun collectSliceFiles(assetDirectory: File, metadataDirectory: File): List<File?> {
                    val result = ArrayList<File?>()
                    val ordered: Array<File?>
                    // File.listFiles returns null when the directory is missing or cannot be read,
                    // and that case yields an empty result instead of an error.
                    val listed = metadataDirectory.listFiles(SliceFileFilters.METADATA_FILTER)
                    if (listed == null) {
                        ordered = arrayOfNulls(0)
                    } else {
                        ordered = arrayOfNulls(listed.size)
                        for (metadataFile in listed) {
                            // The index is the part of the name before the first hyphen, so 3-foo
                            // lands in slot 3. A name with no number there throws
                            // NumberFormatException.
                            val index = Integer.parseInt(metadataFile.name.split("-")[0])
                            // An index beyond the number of listed files, or a slot that is
                            // already filled by a duplicate index, throws
                            // GetPhoneNumberHintIntentRequest with the ordering message.
                            if (index > listed.size || ordered[index] != null) {
                                throw GetPhoneNumberHintIntentRequest("Metadata folder ordering corrupt.")
                            }
                            ordered[index] = metadataFile
                        }
                    }
                    // Slots are walked in index order, so the output runs metadata 0, its asset,
                    // metadata 1, its asset, and so on.
                    for (slot in ordered) {
                        result.add(slot)
                        if (slot!!.name.contains("")) {
                            val stream = FileInputStream(slot)
                            try {
                                // The header's containsTypeVariable gives the asset file name. A
                                // null name means the header could not be read, and it is reported
                                // as corrupt metadata.
                                val header = LocalHeaderReader(stream).readHeader()
                                if (header.containsTypeVariable() == null) {
                                    throw GetPhoneNumberHintIntentRequest(
                                        "Metadata files corrupt. Could not read local file header."
                                    )
                                }
                                // The asset name is resolved inside assetDirectory and must
                                // already exist. Otherwise the error message gives its canonical
                                // path.
                                val assetFile = File(assetDirectory, header.containsTypeVariable())
                                if (!assetFile.exists()) {
                                    throw GetPhoneNumberHintIntentRequest(
                                        String.format(
                                            "Missing asset file %s during slice reconstruction.",
                                            assetFile.canonicalPath
                                        )
                                    )
                                }
                                result.add(assetFile)
                            } catch (th: Throwable) {
                                try {
                                    stream.close()
                                } catch (ignored: Throwable) {
                                }
                                throw th
                            }
                            // The success path closes the stream here, after the asset has been
                            // added to the result.
                            stream.close()
                        }
                    }
                    return result
                }
            }
        }

        /**
         * Pairs a tint mode and a tint list with flags recording whether each was set. The
         * companion maps asset pack error codes, all negative, to a message and a constant name.
         */
        public class AssetPackErrorInfo {
            @JvmField
            public var tintMode: PorterDuff.Mode? = null

            @JvmField
            public var hasTintMode: Boolean = false

            @JvmField
            public var hasTintList: Boolean = false

            @JvmField
            public var tintList: ColorStateList? = null

            public companion object {

                // Counters of the string obfuscation; they only steer the opaque branches below.
                private var branchState: Int = 1

                private var key: Long = 0L

                /**
                 * Messages by error code. Codes -8 and -9 have no entry, so they are treated like
                 * any other unknown code.
                 */
                private val messages: HashMap<Int, String> = HashMap()

                /**
                 * Constant names by the same codes. describeError expects both maps to hold the
                 * same keys.
                 */
                private val codeNames: HashMap<Int, String> = HashMap()

                private var branchSeed: Int = 0

                init {
                    // The key must be set before either decode call below, because decode reads
                    // it.
                    initKey()
                    messages[-1] = "The requesting app is unavailable (e.g. unpublished, nonexistent version code)."
                    messages[-2] = "The requested pack is not available."
                    messages[-3] = "The request is invalid."
                    messages[-4] = "The requested download is not found."
                    messages[-5] = "The Asset Delivery API is not available."
                    messages[-6] = "Network error. Unable to obtain the asset pack details."
                    val accessDenied = arrayOfNulls<Any>(1)
                    decode(charArrayOf(), 1 - (ViewConfiguration.getDoubleTapTimeout() shr 16), accessDenied)
                    // The decoded text is interned and stored as the message for code -7. Code -13
                    // is filled the same way just below.
                    messages[-7] = (accessDenied[0] as String).intern()
                    messages[-10] = "Asset pack download failed due to insufficient storage."
                    messages[-11] = "The Play Store app is either not installed or not the official version."
                    messages[-12] = "Tried to show the cellular data confirmation but no asset packs are waiting for Wi-Fi."
                    val notOwned = arrayOfNulls<Any>(1)
                    decode(charArrayOf(), KeyEvent.keyCodeFromString("") + 1, notOwned)
                    messages[-13] = (notOwned[0] as String).intern()
                    messages[-100] = "Unknown error downloading an asset pack."
                    codeNames[-1] = "APP_UNAVAILABLE"
                    codeNames[-2] = "PACK_UNAVAILABLE"
                    codeNames[-3] = "INVALID_REQUEST"
                    codeNames[-4] = "DOWNLOAD_NOT_FOUND"
                    codeNames[-5] = "API_NOT_AVAILABLE"
                    codeNames[-6] = "NETWORK_ERROR"
                    codeNames[-7] = "ACCESS_DENIED"
                    codeNames[-10] = "INSUFFICIENT_STORAGE"
                    codeNames[-11] = "PLAY_STORE_NOT_FOUND"
                    codeNames[-12] = "NETWORK_UNRESTRICTED"
                    codeNames[-13] = "APP_NOT_OWNED"
                    codeNames[-100] = "INTERNAL_ERROR"
                    val parity = branchState + 29
                    branchSeed = parity % 128
                    if (parity % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                }

                /**
                 * For a known code it returns the message followed by a space, then a
                 * documentation link in parentheses that ends with # and the code name. On the
                 * shown lookup path, a code missing from messages returns an empty string.
                 */
                @JvmStatic
                public fun describeError(code: Int): String {
                    val next = branchSeed + 37
                    branchState = next % 128
                    if (next % 2 != 0) {
                        if (!messages.containsKey(code)) {
                            branchState = (branchSeed + 77) % 128
                            return ""
                        }
                    } else {
                        throw NullPointerException()
                    }
                    val message = messages[code]
                    val name = codeNames[code]
                    // The 113 only presizes the builder to roughly the final length. A wrong
                    // estimate costs a resize, not a wrong result.
                    return StringBuilder(message.toString().length + 113 + name.toString().length).append(message)
                        .append(" (https://developer.android.com/reference/com/google/android/play/core/assetpacks/model/AssetPackErrorCode.html#")
                        .append(name).append(")").toString()
                }

                // XOR-decodes an obfuscated string into out[0].
                private fun decode(chars: CharArray, seed: Int, out: Array<Any?>) {
                    // The shared lock guards the index and offset fields of StringCipherState,
                    // which every decode call uses. Without it, two concurrent decodes would
                    // corrupt each other's positions.
                    val result = synchronized(StringCipherState.LOCK) {
                        val expanded = StringCipherState.expand(key, chars, seed)
                        StringCipherState.index = 4
                        while (StringCipherState.index < expanded.size) {
                            StringCipherState.offset = StringCipherState.index - 4
                            expanded[StringCipherState.index] = (expanded[StringCipherState.index].code.toLong()
                                xor expanded[StringCipherState.index % 4].code.toLong()
                                xor StringCipherState.offset * key).toInt().toChar()
                            StringCipherState.index++
                        }
                        // The first four characters of the expanded array only feed the XOR and
                        // are left out of the returned string.
                        String(expanded, 4, expanded.size - 4)
                    }
                    out[0] = result
                }

                /**
                 * Sets the key that decode reads. The companion's init calls it before anything
                 * else.
                 */
                @JvmStatic
                internal fun initKey() {
                    key = -6369789660582105981L
                }
            }
        }

        /**
         * Evaluates a damped spring in closed form, measured from finalPosition. Roots that depend
         * on the damping are cached until initialized is cleared, and a finalPosition of
         * Float.MAX_VALUE counts as unset. The defaults are a natural frequency of √50 and
         * critical damping.
         */
        public class SpringModel(marker: Byte) {
            internal var initialized: Boolean = false

            private var dampedFrequency: Double = 0.0

            private var gammaMinus: Double = 0.0

            private var gammaPlus: Double = 0.0

            internal var finalPosition: Float = 1.0f

            internal var naturalFrequency: Double = Math.sqrt(50.0)

            internal var dampingRatio: Float = 1.0f

            // Packs the new position in the high 32 bits and the new velocity in the low 32 bits.
            public fun updateValues(lastDisplacement: Float, lastVelocity: Float, timeElapsedMillis: Long): Long {
                // The cached roots are rebuilt only when initialized is false, which happens after
                // the damping or frequency changes.
                if (!this.initialized) {
                    if (this.finalPosition == Float.MAX_VALUE) {
                        throw IllegalStateException("Error: Final position of the spring must be set before the animation starts")
                    }
                    val damping = this.dampingRatio
                    val dampingSquared = damping.toDouble() * damping.toDouble()
                    if (damping > 1.0f) {
                        val frequency = this.naturalFrequency
                        // Overdamped roots are γ± = -ζω ± ω√(ζ² - 1). For example, ζ = 2 and ω =
                        // 10 give γ+ ≈ -2.68 and γ- ≈ -37.32.
                        this.gammaPlus = -damping * frequency + frequency * Math.sqrt(dampingSquared - 1.0)
                        val negatedDamping = (-this.dampingRatio).toDouble()
                        val frequency2 = this.naturalFrequency
                        this.gammaMinus = negatedDamping * frequency2 - frequency2 * Math.sqrt(dampingSquared - 1.0)
                    } else if (damping >= 0.0f && damping < 1.0f) {
                        // The underdamped oscillation frequency is ωd = ω√(1 - ζ²), so ζ = 0.5 and
                        // ω = 10 give about 8.66. Exactly critical damping needs no cached value.
                        this.dampedFrequency = this.naturalFrequency * Math.sqrt(1.0 - dampingSquared)
                    }
                    this.initialized = true
                }
                // The work is done as displacement from the target, and the target is added back
                // when the result is packed.
                val displacement = lastDisplacement - this.finalPosition
                // Milliseconds become seconds here, so the roots are in units per second.
                val seconds = timeElapsedMillis / 1000.0
                val damping = this.dampingRatio
                val newDisplacement: Double
                val newVelocity: Double
                if (damping > 1.0f) {
                    val start = displacement.toDouble()
                    val minus = this.gammaMinus
                    // From x(t) = A·e^(γ-·t) + B·e^(γ+·t) with A + B = x0 and A·γ- + B·γ+ = v0, it
                    // follows that B = (γ-·x0 - v0)/(γ- - γ+).
                    val coeffB = (minus * start - lastVelocity) / (minus - this.gammaPlus)
                    val coeffA = start - coeffB
                    newDisplacement = Math.exp(minus * seconds) * coeffA + Math.exp(this.gammaPlus * seconds) * coeffB
                    val minus2 = this.gammaMinus
                    val expMinus = Math.exp(minus2 * seconds)
                    val plus = this.gammaPlus
                    newVelocity = coeffA * minus2 * expMinus + coeffB * plus * Math.exp(plus * seconds)
                } else if (damping == 1.0f) {
                    val frequency = this.naturalFrequency
                    val start = displacement.toDouble()
                    // Critical case: x(t) = (x0 + (v0 + ω·x0)·t)·e^(-ω·t). The velocity follows
                    // from the product rule as B·e^(-ω·t) - ω·x(t).
                    val coeffB = lastVelocity + frequency * start
                    val linear = start + coeffB * seconds
                    val decay = Math.exp(-frequency * seconds)
                    val decay2 = Math.exp(-this.naturalFrequency * seconds)
                    val negatedFrequency = -this.naturalFrequency
                    newVelocity = coeffB * Math.exp(negatedFrequency * seconds) + decay2 * linear * negatedFrequency
                    newDisplacement = linear * decay
                } else {
                    val inverseDamped = 1.0 / this.dampedFrequency
                    val frequency = this.naturalFrequency
                    val start = displacement.toDouble()
                    // Underdamped case: x(t) = e^(-ζωt)·(x0·cos ωd·t + ((ζω·x0 + v0)/ωd)·sin
                    // ωd·t). The velocity below is the derivative of this by the product rule.
                    val sinCoeff = inverseDamped * (damping * frequency * start + lastVelocity)
                    newDisplacement = Math.exp(-damping * frequency * seconds) *
                        (Math.cos(this.dampedFrequency * seconds) * start + Math.sin(this.dampedFrequency * seconds) * sinCoeff)
                    val frequency2 = this.naturalFrequency
                    val damping2 = this.dampingRatio
                    val decay = Math.exp(-damping2 * frequency2 * seconds)
                    val damped = this.dampedFrequency
                    val sin = Math.sin(damped * seconds)
                    val damped2 = this.dampedFrequency
                    newVelocity = -frequency2 * newDisplacement * damping2 +
                        (-damped * start * sin + sinCoeff * damped2 * Math.cos(damped2 * seconds)) * decay
                }
                val displacementBits = (newDisplacement + this.finalPosition).toFloat().toBits().toLong()
                // The velocity bits are masked to 32 bits because toLong sign-extends. Without the
                // mask, a velocity of -1f (bits 0xBF800000) would fill the high word with ones and
                // overwrite the position.
                return (newVelocity.toFloat().toBits().toLong() and 0xffffffffL) or (displacementBits shl 32)
            }
        }

        /**
         * Implements an InputConnection whose editing requests all return false without changing
         * anything. Its read queries answer from textState, using helper calls on the selection it
         * holds. endBatchEdit flushes queued edit commands to editProcessor when the outer batch
         * ends, and closeConnection discards them. The other public fields are plain holders, and
         * the Downsampler getters return some of them directly.
         */
        public class StubInputConnection : InputConnection, Downsampler {

            @JvmField
            public var component: ModuleComponent? = null

            @JvmField
            public var streamDecoder: StreamDecoder? = null

            @JvmField
            public var nativeCurve: NativeCurve? = null

            @JvmField
            public var rewinder: `ParcelFileDescriptorRewinder$InternalRewinder`? = null

            @JvmField
            public var curveSegment: NativeCurve.Segment? = null

            @JvmField
            public var sensorOrientation: SensorOrientation? = null

            @JvmField
            public var attributeMaps: Map<String, Map<String, String>>? = null

            @JvmField
            public var container: ViewGroup? = null

            @JvmField
            public var targetClass: Class<*>? = null

            @JvmField
            public var cachedFlag: Boolean? = null

            @JvmField
            public var mode: Int = 0

            @JvmField
            public var bindingState: BindingState? = null

            /**
             * Nesting count for batch edits. finishBatch decrements it, and commands are handed on
             * only when it reaches 0.
             */
            private var batchDepth: Int = 0

            @JvmField
            public var pendingTask: Runnable? = null

            @JvmField
            public var values: IntArray? = null

            @JvmField
            public var writer: ObjectWriter? = null

            @JvmField
            public var value: ValueSupplier<Float>? = null

            @JvmField
            public var reverseScrolling: Boolean = false

            @JvmField
            public var reflectedField: Field? = null

            @JvmField
            public var resources: Resources? = null

            private var editProcessor: `BillingClientKotlinKt$querySkuDetails$2`? = null

            @JvmField
            public var providerEntry: ProviderRegistry.Entry? = null

            private var enabled: Boolean = false

            private var textState: `BillingFlowParams$Builder`? = null

            private var active: Boolean = false

            @JvmField
            public var callback: TripleCallback<String, PermissionState, Int, Unit>? = null

            @JvmField
            public var flags: Int = 0

            @JvmField
            public var position: Int = 0

            @JvmField
            public var count: Int = 0

            @JvmField
            public var offset: Int = 0

            @JvmField
            public var size: Int = 0

            @JvmField
            public var maxValue: ValueSupplier<Float>? = null

            /**
             * Must be non-null before endBatchEdit or closeConnection runs, because both
             * dereference it with !!.
             */
            private var pendingCommands: MutableList<EditCommand>? = null

            @JvmField
            public var accessorField: Field? = null

            @JvmField
            public var state: Int = 0

            @JvmField
            public var databases: Array<CompleteDebugEventDatabase_Impl>? = null

            @JvmField
            public val pageState: PageState = PageState()

            public override fun toString(): String {
                // Throws NullPointerException if value or maxValue is unset. Otherwise it prints,
                // for example, ScrollAxisRange(value=0.0, maxValue=100.0, reverseScrolling=false).
                return "ScrollAxisRange(value=${this.value!!.get().toFloat()}, maxValue=${this.maxValue!!.get().toFloat()}, reverseScrolling=${this.reverseScrolling})"
            }

            // Hands the queued edit commands over once the outermost batch ends.
            private fun finishBatch(): Boolean {
                this.batchDepth = this.batchDepth - 1
                if (this.batchDepth == 0 && !this.pendingCommands!!.isEmpty()) {
                    // The processor gets a copy, so clearing the queue on the next line leaves its
                    // list intact.
                    this.editProcessor!!.TypeReference(ArrayList(this.pendingCommands!!))
                    this.pendingCommands!!.clear()
                }
                // Returns true while batches are still open. For example, depth 2 goes to 1 and
                // returns true with no flush, while depth 1 goes to 0, flushes, and returns false.
                return this.batchDepth > 0
            }

            public override fun getComponentType(): `ParcelFileDescriptorRewinder$InternalRewinder`? {
                return this.rewinder
            }

            public override fun getArrayClass(): StreamDecoder? {
                return this.streamDecoder
            }

            public override fun createSpecializedTypeReference(): Boolean {
                return this.enabled
            }

            public override fun beginBatchEdit(): Boolean {
                return false
            }

            public override fun clearMetaKeyStates(states: Int): Boolean {
                return false
            }

            /**
             * Queued commands are dropped without being sent and the depth resets to 0. Only then
             * is editProcessor told, with this connection passed as the argument.
             */
            public override fun closeConnection() {
                this.pendingCommands!!.clear()
                this.batchDepth = 0
                this.active = false
                this.editProcessor!!.getArrayClass(this)
            }

            public override fun commitCompletion(text: CompletionInfo?): Boolean {
                return false
            }

            public override fun commitContent(
                inputContentInfo: InputContentInfo,
                flags: Int,
                opts: Bundle?
            ): Boolean {
                return false
            }

            public override fun commitCorrection(correctionInfo: CorrectionInfo?): Boolean {
                return false
            }

            public override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
                return false
            }

            public override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                return false
            }

            public override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
                return false
            }

            public override fun endBatchEdit(): Boolean {
                return this.finishBatch()
            }

            public override fun finishComposingText(): Boolean {
                return false
            }

            public override fun getCursorCapsMode(reqModes: Int): Int {
                // Caps mode is worked out by TextUtils from the held text at the selection start
                // taken from textState.
                return TextUtils.getCapsMode(this.textState!!.containsTypeVariable.containsTypeVariable, AcknowledgePurchaseResponseListener.toString(this.textState!!.getComponentType), reqModes)
            }

            /**
             * Always reports the whole text. A partialStartOffset of -1 tells the editor that the
             * full text, not a changed range, is being returned.
             */
            public override fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText {
                if (flags and 1 != 0 && request != null) {
                    request.token
                }
                val state = this.textState!!
                val text = ExtractedText()
                text.text = state.containsTypeVariable.containsTypeVariable
                text.startOffset = 0
                text.partialEndOffset = state.containsTypeVariable.containsTypeVariable.length
                text.partialStartOffset = -1
                text.selectionStart = AcknowledgePurchaseResponseListener.toString(state.getComponentType)
                text.selectionEnd = AcknowledgePurchaseResponseListener.TypeReference(state.getComponentType)
                // Single-line flag when the text holds no line break.
                text.flags = if (state.containsTypeVariable.containsTypeVariable.indexOf('\n') >= 0) 0 else 1
                return text
            }

            public override fun getHandler(): Handler? {
                return null
            }

            /**
             * Returns null when AcknowledgePurchaseResponseListener.createSpecializedTypeReference
             * reports true for the selection. Otherwise it returns the text between the
             * selection's two ends.
             */
            public override fun getSelectedText(flags: Int): CharSequence? {
                val sequence: CharSequence?
                if (AcknowledgePurchaseResponseListener.createSpecializedTypeReference(this.textState!!.getComponentType)) {
                    sequence = null
                } else {
                    val state = this.textState!!
                    val text = state.containsTypeVariable
                    val selection = state.getComponentType
                    sequence = text.containsTypeVariable(AcknowledgePurchaseResponseListener.toString(selection), AcknowledgePurchaseResponseListener.TypeReference(selection)).toString()
                }
                return sequence
            }

            /**
             * Takes up to n characters after the selection end, cut off at the text length. For
             * example, a text of length 10 with the end at 7 and n = 5 gives characters 7 to 10.
             */
            public override fun getTextAfterCursor(n: Int, flags: Int): CharSequence {
                val state = this.textState!!
                return state.containsTypeVariable.containsTypeVariable(
                    AcknowledgePurchaseResponseListener.TypeReference(state.getComponentType),
                    Math.min(AcknowledgePurchaseResponseListener.TypeReference(state.getComponentType) + n, state.containsTypeVariable.containsTypeVariable.length)
                ).toString()
            }

            /**
             * Takes up to n characters before the selection start, floored at 0. For example, a
             * start of 3 with n = 5 gives characters 0 to 3.
             */
            public override fun getTextBeforeCursor(n: Int, flags: Int): CharSequence {
                val state = this.textState!!
                return state.containsTypeVariable.containsTypeVariable(
                    Math.max(0, AcknowledgePurchaseResponseListener.toString(state.getComponentType) - n),
                    AcknowledgePurchaseResponseListener.toString(state.getComponentType)
                ).toString()
            }

            public override fun performContextMenuAction(id: Int): Boolean {
                return false
            }

            public override fun performEditorAction(editorAction: Int): Boolean {
                return false
            }

            public override fun performPrivateCommand(action: String?, data: Bundle?): Boolean {
                return false
            }

            public override fun reportFullscreenMode(enabled: Boolean): Boolean {
                return false
            }

            public override fun requestCursorUpdates(cursorUpdateMode: Int): Boolean {
                return false
            }

            public override fun sendKeyEvent(event: KeyEvent): Boolean {
                return false
            }

            public override fun setComposingRegion(start: Int, end: Int): Boolean {
                return false
            }

            public override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
                return false
            }

            public override fun setSelection(start: Int, end: Int): Boolean {
                return false
            }

            public companion object {

                @JvmField
                public val PROXY_API: ProxyApi = ProxyApi()

            }

        }
    }

    public companion object {

        /**
         * Rebuilds instances through the reading constructor, so every Parcel must have been
         * written by writeToParcel. newArray returns an array of nulls for the framework to fill.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<PlaybackStateCompat> = object : Parcelable.Creator<PlaybackStateCompat> {
            public override fun createFromParcel(parcel: Parcel): PlaybackStateCompat {
                return PlaybackStateCompat(parcel)
            }

            public override fun newArray(size: Int): Array<PlaybackStateCompat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
