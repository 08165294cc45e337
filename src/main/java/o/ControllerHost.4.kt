package o

import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.media.AudioTrack
import android.os.SystemClock
import android.text.Spannable
import android.text.TextUtils
import android.text.style.MaskFilterSpan
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import java.util.ArrayList

class ControllerHost : AdBaseObject() {

    private val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)

    private val slots = ArrayList<EffectSlot>()

    private val blurSpan = MaskFilterSpan(BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL))

    /**
     * Default width-to-height ratio of 4:3.
     */
    private var aspectRatio = 1.3333334f

    private var pinnedLoad: PinnedLoad? = null

    private var titleId = 0
    private var clickUrlHolder: ControllerViews? = null

    private val componentCallback: StateObserver<ControllerState.Panel> = ComponentCallback(this)
    private val stringHandler: StateObserver<String> = StringComponentHandler(this)

    private val booleanHolder: StateObserver<Boolean> = BooleanStateHolder()

    private val lvProvider: StateObserver<ImageCapture.CaptureState> = CaptureStateObserver(this)
    private val availableHolder: StateObserver<Boolean> = AvailabilityObserver()

    private var pendingHide = false

    companion object {
        // Counters whose parity decides several branches below
        private var counterA = 0
        private var counterB = 0

        @JvmStatic
        private fun applyClickReferences(host: ControllerHost, reference: ImageEffects.Preset?) {
            if (reference != null) {
                val viewModel = host.viewModel()
                val enabled = try {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ClassLookup.find(
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        View.MeasureSpec.getMode(0),
                        19 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    ) as Class<*>).getMethod("getDefaultViewModelCreationExtras").invoke(viewModel) as Boolean
                } catch (e: Throwable) {
                    // Reflective invoke wraps the callee's exception, so its cause is rethrown to
                    // surface the original failure; a cause-less throwable is rethrown as is.
                    throw e.cause ?: e
                }
                // Nothing is applied when the flag is false or no slots exist yet.
                if (enabled && host.slots.size > 0) {
                    // Taken modulo 128, the counters always stay in 0..127. For example, counterB
                    // 60 gives (60 + 73) % 128 = 5.
                    counterA = (counterB + 73) % 128
                    if (reference === ImageEffects.Preset.SAMPLE) {
                        counterB = (counterA + 65) % 128
                        val sampleViewModel = host.viewModel()
                        val data = try {
                            val minVolume = AudioTrack.getMinVolume()
                            (ClassLookup.find(
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                                ViewConfiguration.getScrollFriction().let { scrollFriction ->
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 17
                                }
                            ) as Class<*>).getMethod("MediaSessionCompat\$QueueItem").invoke(sampleViewModel) as LiveData<*>
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // A null list leaves every slot untouched. Each name binds to the slot at
                        // the same index, so slots must have at least as many entries as the list.
                        val names = data.value as ArrayList<*>?
                        names?.forEachIndexed { index, name ->
                            counterA = (counterB + 51) % 128
                            if (counterA % 2 != 0) {
                                throw ArithmeticException("/ by zero")
                            }
                            val setting = EffectSettingParser.parse(name as String)
                            // A none setting skips its slot, which keeps whatever it was bound to
                            // before.
                            if (setting != EffectSetting.none()) {
                                counterA = (counterB + 75) % 128
                                // Binding comes before refresh so the refresh shows the new
                                // setting.
                                host.slots[index].bind(setting)
                                host.slots[index].refresh()
                            }
                        }
                    } else {
                        var slotIndex = 0
                        for (setting in reference.settings()) {
                            slotIndex++
                            if (setting != EffectSetting.none()) {
                                host.slots[slotIndex].bind(setting)
                                host.slots[slotIndex].refresh()
                            }
                            counterA = (counterB + 7) % 128
                        }
                        // Only this branch notifies listeners after binding. The SAMPLE branch
                        // refreshes each slot individually.
                        host.notifySlotsChanged()
                    }
                    // Once a preset is applied, the selection is reset to the none setting's id.
                    ImageEffects.select(EffectSetting.none().id())
                }
            }
        }

        @JvmStatic
        private fun updateViewsForType(host: ControllerHost, type: ControllerState.Panel?) {
            counterB = (counterA + 101) % 128
            if (type != null) {
                // The placeholder starts hidden for every non-null panel, and only the PLACEHOLDER
                // branch shows it again.
                host.requireViews().placeholderView.visibility = View.GONE
                when (type) {
                    ControllerState.Panel.PLACEHOLDER -> {
                        val views = host.requireViews()
                        views.optionTabs.visibility = View.GONE
                        views.typeTabs.visibility = View.GONE
                        views.placeholderView.visibility = View.VISIBLE
                    }
                    else -> {
                        counterA = (counterB + 77) % 128
                        // The counter's parity decides which entry shows the option tabs
                        val showsOptions = if (counterA % 2 != 0) {
                            type == ControllerState.Panel.TYPES
                        } else {
                            type == ControllerState.Panel.OPTIONS
                        }
                        if (showsOptions) {
                            val views = host.requireViews()
                            views.optionTabs.visibility = View.VISIBLE
                            views.typeTabs.visibility = View.GONE
                            views.placeholderView.visibility = View.GONE
                        } else if (type == ControllerState.Panel.TYPES) {
                            counterA = (counterB + 45) % 128
                            val views = host.requireViews()
                            views.optionTabs.visibility = View.GONE
                            views.typeTabs.visibility = View.VISIBLE
                            views.placeholderView.visibility = View.GONE
                        }
                    }
                }
                // Layout is updated after all visibility changes, and only when a panel was given.
                host.updateLayout()
                counterB = (counterA + 115) % 128
            }
        }

        @JvmStatic
        private fun refreshOverlay(host: ControllerHost) {
            // Since 128 is even and 41 is odd, counterA always has the opposite parity of
            // counterB. For example, counterB 100 gives 13.
            counterA = (counterB + 41) % 128
            val overlay = host.overlayController()
            if (counterA % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            if (overlay != null) {
                counterB = (counterA + 7) % 128
                overlay.refresh()
                if (counterB % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
        }

        @JvmStatic
        private fun setTitleText(host: ControllerHost, str: String?) {
            counterA = (counterB + 97) % 128
            if (counterA % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            // A null string leaves both title views unchanged.
            if (str != null) {
                val overlay = host.overlayController()
                if (overlay != null) {
                    counterB = (counterA + 121) % 128
                    overlay.refresh()
                }
                val titleView: TextView = host.requireViews().titleText
                titleView.text = str
                if (BlurSupport.isAvailable()) {
                    counterB = (counterA + 89) % 128
                    // The blur goes on a separate spannable copy, so the plain title stays
                    // unblurred. The one shared blurSpan instance covers the whole string, from 0
                    // to its length.
                    val spannable = Spannable.Factory.getInstance().newSpannable(str)
                    spannable.setSpan(host.blurSpan, 0, str.length, if (counterB % 2 == 0) 94 else 17)
                    host.requireViews().blurredTitleText.text = spannable
                }
                // The title is expanded only when its state is not already active, so repeated
                // titles don't restart the expansion.
                if (!host.requireViews().titleState.isActive()) {
                    host.expandTitle()
                    counterB = (counterA + 29) % 128
                }
            }
        }

        @JvmStatic
        private fun selectTab(host: ControllerHost, option: ImageEffects.Option) {
            counterB = (counterA + 27) % 128
            // A pending hide is applied before selecting, so the tab change isn't overridden
            // afterwards.
            if (host.pendingHide) {
                host.applyPendingHide()
            }
            // Tabs are looked up by enum ordinal, which means tab order must match the Option
            // declaration order. TabLayout returns null for an out-of-range index, and then
            // nothing is selected.
            val tab = host.requireViews().optionTabs.getTabAt(option.ordinal)
            if (tab != null) {
                counterB = (counterA + 41) % 128
                val parent = tab.parent
                if (counterB % 2 == 0) {
                    throw NullPointerException()
                }
                if (parent != null) {
                    // Selection goes through the parent TabLayout so its indicator and listeners
                    // update too.
                    parent.selectTab(tab, true)
                    return
                }
                throw IllegalArgumentException("Tab not attached to a TabLayout")
            }
        }

        @JvmStatic
        private fun updateTabs(host: ControllerHost, type: ImageEffects.EffectType) {
            counterA = (counterB + 115) % 128
            if (host.pendingHide) {
                counterA = (counterB + 41) % 128
                host.applyPendingHide()
            }
            // Type tabs map to EffectType ordinals the same way option tabs map to Option
            // ordinals.
            val tab = host.requireViews().typeTabs.getTabAt(type.ordinal)
            if (tab != null) {
                counterB = (counterA + 123) % 128
                // A tab that has been detached from its TabLayout can't be selected, so this fails
                // loudly instead of being ignored.
                val parent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                parent.selectTab(tab, true)
                return
            }
            counterB = (counterA + 43) % 128
            if (counterB % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
}
