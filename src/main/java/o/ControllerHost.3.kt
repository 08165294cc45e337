package o

import android.animation.ValueAnimator
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import java.util.ArrayList

class ControllerHost : AdBaseObject() {
    private var clickUrl: ClickUrlUpdater? = null

    /**
     * The ratio starts at 4/3, about 1.333, matching aspectType's initial AR_4_3.
     */
    private var aspectRatio: Float = 4f / 3f
    private var aspectType: ImageCapture.AspectRatio =
        ImageCapture.AspectRatio.AR_4_3
    /**
     * The animated value runs from 0.0 to 1.0.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
    private val loads: ArrayList<LoadListener> = ArrayList()

    private val stringHandler: ValueHandler<String> =
        StringComponentHandler(this)

    private val booleanState: ValueHandler<Boolean> =
        BooleanStateHolder()

    private val captureState: ValueHandler<ImageCapture.CaptureState> =
        CaptureStateHandler(this)

    /**
     * Fills the grain and strength tab strips. When the first capability check returns true,
     * every tab uses the default layout; otherwise an option whose own check returns true gets
     * the alternate layout. Afterwards the current selection is reselected and the tab
     * listeners are attached.
     */
    private fun setupTabs() {
        val options = capabilityInfo()
        // When this first check returns true, every grain and strength tab uses the default layout
        // 2131558589 and no per-option check runs. When it returns false, each option is asked
        // separately.
        val value: Boolean = try {
            (ClassResolver.resolve(TextUtils.getTrimmedLength("").toChar(),
                ViewConfiguration.getScrollBarFadeDuration() shr 16, 18 - TextUtils.getOffsetBefore("", 0)) as Class<*>)
                .getMethod("getViewModelStore").invoke(options) as Boolean
        } catch (e: Throwable) {
            // Reflective invoke wraps anything the target throws in an InvocationTargetException.
            // Rethrowing the cause surfaces the callee's own exception instead of the wrapper.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            // A throwable with no cause, such as a failed method lookup, is rethrown unchanged.
            throw e
        }

        // All tab work below goes through the bound grainTabs and strengthTabs strips.
        val grainTabs = binding().grainTabs
        // Existing tabs are cleared first, so calling this again rebuilds the strip rather than
        // appending a second set.
        grainTabs.clearTabs()

        val firstGrainTab = grainTabs.newTab()
        firstGrainTab.customView = LayoutInflater.from(firstGrainTab.view.context)
            .inflate(2131558589, firstGrainTab.view, false)
        // The safe call skips the refresh when the tab has no view yet.
        firstGrainTab.view?.update()
        val firstGrainParent = firstGrainTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        grainTabs.addTab(firstGrainTab.setText(firstGrainParent.resources.getText(2131886517)),
            grainTabs.tabs.isEmpty())

        val fineTab = grainTabs.newTab()
        val fineLayout: Int
        if (!value) {
            // Capability info is fetched again for each option rather than reused from the first
            // check.
            val info = capabilityInfo()
            val grainType = ImageEffects.GrainType.FINE
            val supported: Boolean = try {
                val c = TextUtils.getOffsetAfter("", 0).toChar()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val scrollFriction1 = ViewConfiguration.getScrollFriction()
                (ClassResolver.resolve(c,
                    1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (if (scrollFriction1 > 0.0f) 1 else if (scrollFriction1 == 0.0f) 0 else -1) + 17) as Class<*>)
                    .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                    .invoke(info, grainType) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The alternate layout 2131558590 is used only when this option's own check returns
            // true. Otherwise the tab looks like the first tab.
            fineLayout = if (supported) 2131558590 else 2131558589
        } else {
            fineLayout = 2131558589
        }
        // The chosen layout is inflated with attachToRoot false. The tab's view is only the parent
        // for layout parameters, and the result becomes the custom view.
        fineTab.customView = LayoutInflater.from(fineTab.view.context).inflate(fineLayout, fineTab.view, false)
        val fineView = fineTab.view
        if (fineView != null) {
            val step = flowIndex + 35
            // The % 128 keeps the counter within 0..127. Both counters start at 0 and only
            // non-negative amounts are added, so the sum stays non-negative. For example, 100 + 35
            // = 135 gives 7.
            flowCounter = step % 128
            val parity = step % 2
            fineView.update()
        }
        val fineParent = fineTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        grainTabs.addTab(fineTab.setText(fineParent.resources.getText(2131886304)),
            grainTabs.tabs.isEmpty())

        val moderateTab = grainTabs.newTab()
        val moderateLayout: Int
        if (!value) {
            val step = flowCounter + 53
            flowIndex = step % 128
            val parity = step % 2
            val info = capabilityInfo()
            val grainType = ImageEffects.GrainType.MODERATE
            val supported: Boolean = try {
                val c = (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassResolver.resolve(c,
                    if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                    Gravity.getAbsoluteGravity(0, 0) + 18) as Class<*>)
                    .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                    .invoke(info, grainType) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            moderateLayout = if (supported) 2131558590 else 2131558589
        } else {
            moderateLayout = 2131558589
        }
        moderateTab.customView = LayoutInflater.from(moderateTab.view.context)
            .inflate(moderateLayout, moderateTab.view, false)
        moderateTab.view?.update()
        val moderateParent = moderateTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        val moderateLabeled = moderateTab.setText(moderateParent.resources.getText(2131886439))
        val moderateStep = flowCounter + 93
        flowIndex = moderateStep % 128
        val moderateParity = moderateStep % 2
        grainTabs.addTab(moderateLabeled, grainTabs.tabs.isEmpty())

        val coarseTab = grainTabs.newTab()
        val coarseLayout: Int
        if (!value) {
            val step = flowCounter + 71
            flowIndex = step % 128
            if (step % 2 != 0) {
                val info = capabilityInfo()
                val grainType = ImageEffects.GrainType.COARSE
                val supported: Boolean = try {
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    (ClassResolver.resolve(
                        (1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar(),
                        ViewConfiguration.getMaximumFlingVelocity() shr 16,
                        18 - View.MeasureSpec.getMode(0)) as Class<*>)
                        .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                        .invoke(info, grainType) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val crash = 17 / 0
                coarseLayout = if (!supported) 2131558589 else 2131558590
            } else {
                val info = capabilityInfo()
                val grainType = ImageEffects.GrainType.COARSE
                val supported: Boolean = try {
                    val c = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                    val elapsed = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(c,
                        (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1,
                        (ViewConfiguration.getTouchSlop() shr 8) + 18) as Class<*>)
                        .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                        .invoke(info, grainType) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                coarseLayout = if (!supported) 2131558589 else 2131558590
            }
        } else {
            coarseLayout = 2131558589
        }
        coarseTab.customView = LayoutInflater.from(coarseTab.view.context)
            .inflate(coarseLayout, coarseTab.view, false)
        coarseTab.view?.update()
        val coarseParent = coarseTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        grainTabs.addTab(coarseTab.setText(coarseParent.resources.getText(2131886213)),
            grainTabs.tabs.isEmpty())

        val isoTab = grainTabs.newTab()
        val isoLayout: Int
        if (!value) {
            val info = capabilityInfo()
            val grainType = ImageEffects.GrainType.ISO_ADAPTIVE
            val supported: Boolean = try {
                (ClassResolver.resolve(View.resolveSize(0, 0).toChar(), View.resolveSize(0, 0),
                    18 - Color.argb(0, 0, 0, 0)) as Class<*>)
                    .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                    .invoke(info, grainType) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            isoLayout = if (supported) 2131558590 else 2131558589
        } else {
            isoLayout = 2131558589
        }
        isoTab.customView = LayoutInflater.from(isoTab.view.context).inflate(isoLayout, isoTab.view, false)
        isoTab.view?.update()
        val isoParent = isoTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        grainTabs.addTab(isoTab.setText(isoParent.resources.getText(2131886374)),
            grainTabs.tabs.isEmpty())

        // The grain type's ordinal is used as the tab index. This only selects the right tab while
        // tabs are added in the same order as the enum's constants. An ordinal past the last tab
        // gives null, so nothing is reselected here.
        val selectedGrainTab = grainTabs.tabAt(ImageEffects.selection.grainType().ordinal)
        if (selectedGrainTab != null) {
            val grainParent = selectedGrainTab.parent
                ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            val step = flowIndex + 89
            flowCounter = step % 128
            val parity = step % 2
            // Selecting through the tab's parent strip routes the change to the strip that owns
            // it.
            grainParent.selectTab(selectedGrainTab, true)
        }
        val grainListener = GrainTabListener(grainTabs) as TabStrip.TabSelectionListener
        // An equal listener already in the list is not added again. Repeated calls therefore keep
        // one registration, as far as the listener's equality lets contains find it.
        if (!grainTabs.selectionListeners.contains(grainListener)) {
            val step = flowCounter + 81
            flowIndex = step % 128
            if (step % 2 != 0) {
                grainTabs.selectionListeners.add(grainListener)
                (null as ControllerHost?)!!.superHashCode()
            } else {
                grainTabs.selectionListeners.add(grainListener)
            }
        }

        val strengthTabs = binding().strengthTabs
        // The strength strip is also cleared before rebuilding, for the same reason as the grain
        // strip.
        strengthTabs.clearTabs()

        val firstStrengthTab = strengthTabs.newTab()
        firstStrengthTab.customView = LayoutInflater.from(firstStrengthTab.view.context)
            .inflate(2131558589, firstStrengthTab.view, false)
        firstStrengthTab.view?.update()
        val firstStrengthParent = firstStrengthTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        // The first strength tab reuses the first grain tab's default layout and label text
        // 2131886517.
        val firstStrengthLabeled = firstStrengthTab.setText(firstStrengthParent.resources.getText(2131886517))
        val firstStrengthStep = flowIndex + 35
        flowCounter = firstStrengthStep % 128
        strengthTabs.addTab(firstStrengthLabeled, strengthTabs.tabs.isEmpty())
        val lowTab = strengthTabs.newTab()
        if (firstStrengthStep % 2 == 0) {
            val crash = 1 / 0
        }
        val lowLayout: Int
        // This mirrors the grain case: a true first check forces the default layout for LOW.
        if (value) {
            lowLayout = 2131558589
        } else {
            val step = flowCounter + 41
            flowIndex = step % 128
            if (step % 2 != 0) {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.LOW
                val supported: Boolean = try {
                    val minVolume = AudioTrack.getMinVolume()
                    val minVolume1 = AudioTrack.getMinVolume()
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolve(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1,
                        18 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val length = (null as Array<Any>?)!!.size
                lowLayout = if (!supported) 2131558589 else 2131558590
            } else {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.LOW
                val supported: Boolean = try {
                    val elapsed = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(
                        ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar(),
                        ViewConfiguration.getDoubleTapTimeout() shr 16,
                        18 - View.MeasureSpec.getMode(0)) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                lowLayout = if (!supported) 2131558589 else 2131558590
            }
        }
        lowTab.customView = LayoutInflater.from(lowTab.view.context).inflate(lowLayout, lowTab.view, false)
        val lowView = lowTab.view
        if (lowView != null) {
            lowView.update()
            val step = flowCounter + 65
            flowIndex = step % 128
            val parity = step % 2
        }
        val lowParent = lowTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        strengthTabs.addTab(lowTab.setText(lowParent.resources.getText(2131886400)),
            strengthTabs.tabs.isEmpty())

        val mediumTab = strengthTabs.newTab()
        val mediumLayout: Int
        // MEDIUM follows the same rule as the other options: the alternate layout only when its
        // own check returns true and the first check was false.
        if (!value) {
            val info = capabilityInfo()
            val strength = ImageEffects.Strength.MEDIUM
            val supported: Boolean = try {
                val complexValue = TypedValue.complexToFloat(0)
                (ClassResolver.resolve(
                    (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
                    ViewConfiguration.getTapTimeout() shr 16,
                    (ViewConfiguration.getEdgeSlop() shr 16) + 18) as Class<*>)
                    .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                    .invoke(info, strength) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            mediumLayout = if (supported) 2131558590 else 2131558589
        } else {
            mediumLayout = 2131558589
        }
        mediumTab.customView = LayoutInflater.from(mediumTab.view.context)
            .inflate(mediumLayout, mediumTab.view, false)
        mediumTab.view?.update()
        val mediumParent = mediumTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        strengthTabs.addTab(mediumTab.setText(mediumParent.resources.getText(2131886435)),
            strengthTabs.tabs.isEmpty())

        val highTab = strengthTabs.newTab()
        val highLayout: Int
        if (!value) {
            val step = flowIndex + 69
            flowCounter = step % 128
            if (step % 2 == 0) {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.HIGH
                val supported: Boolean = try {
                    (ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(),
                        ViewConfiguration.getJumpTapTimeout() shr 16,
                        17 - KeyEvent.getModifierMetaStateMask().toByte().toInt()) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val length = (null as Array<Any>?)!!.size
                highLayout = if (!supported) 2131558589 else 2131558590
            } else {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.HIGH
                val supported: Boolean = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val maxVolume1 = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                        (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1) - 1,
                        17 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                highLayout = if (!supported) 2131558589 else 2131558590
            }
        } else {
            highLayout = 2131558589
        }
        highTab.customView = LayoutInflater.from(highTab.view.context).inflate(highLayout, highTab.view, false)
        highTab.view?.update()
        val highParent = highTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        strengthTabs.addTab(highTab.setText(highParent.resources.getText(2131886352)),
            strengthTabs.tabs.isEmpty())

        // Strength tabs are found by ordinal too, so the add order of the default, LOW, MEDIUM and
        // HIGH tabs must stay in step with Strength's declaration order.
        val selectedStrengthTab = strengthTabs.tabAt(ImageEffects.selection.strength().ordinal)
        if (selectedStrengthTab != null) {
            val strengthParent = selectedStrengthTab.parent
                ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            // This is applied after all four strength tabs are added, so it overrides the initial
            // selection of the first tab.
            strengthParent.selectTab(selectedStrengthTab, true)
        }
        val strengthListener = StrengthTabListener(strengthTabs) as TabStrip.TabSelectionListener
        // The listener is attached last, after the reselection above.
        if (!strengthTabs.selectionListeners.contains(strengthListener)) {
            strengthTabs.selectionListeners.add(strengthListener)
        }
    }

    /**
     * These counters live in the companion object, so every ControllerHost instance shares and
     * updates the same pair.
     */
    companion object {
        private var flowIndex = 0
        private var flowCounter = 0
    }
}
