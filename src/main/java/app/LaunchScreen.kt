/*
 * Adapts a launch screen to the platform version. The constructor picks one helper, and applyTheme
 * delegates to it. The helper reads theme attributes and may switch the activity to an overlay
 * theme. attachGate installs a pre-draw listener on the content view. While the gate reports
 * ready, the listener cancels each frame; once it reports otherwise, the listener removes itself
 * and lets drawing continue.
 */
package app

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

class LaunchScreen private constructor(activity: Activity) {

    /**
     * Checked before each draw of the content view: while it returns `true`,
     * drawing is held back. Register via [BaseHelper.attachGate].
     */
    fun interface PreDrawGate {
        fun isReady(): Boolean
    }

    /**
     * Pending callback held by [BaseHelper]; it is cleared once the gate lets drawing through.
     */
    fun interface Launcher {
        fun launch(
            target: LaunchTarget,
            block: BinaryFunction<in Runner.Scope, in ResultCallback<in VoidResult>, out Any?>,
            callback: ResultCallback<in VoidResult>
        ): Any?
    }

    /**
     * SDK 31 and up, or a preview build of 30 (PREVIEW_SDK_INT above 0), get VersionHelper. For
     * example, SDK 30 with preview 0 falls back to BaseHelper.
     */
    private val helper: BaseHelper = if (Build.VERSION.SDK_INT >= 31) {
        VersionHelper(activity)
    } else if (Build.VERSION.SDK_INT == 30 && Build.VERSION.PREVIEW_SDK_INT > 0) {
        VersionHelper(activity)
    } else {
        BaseHelper(activity)
    }

    open class BaseHelper(private val hostActivity: Activity) {
        fun activity(): Activity = hostActivity

        /**
         * Placeholder that never holds drawing; attachGate replaces it before adding any listener.
         */
        internal var gate: PreDrawGate = PreDrawGate { false }
        internal var termsAdapter: ScreenViewProvider? = null
        /**
         * Cleared in the pre-draw listener only when termsAdapter is also set; otherwise it stays
         * pending.
         */
        internal var launcher: Launcher? = null

        /**
         * Reuses one TypedValue for every lookup and passes resolveRefs true, so references are
         * followed to their final values.
         */
        open fun applyTheme() {
            val version = TypedValue()
            val activityTheme = hostActivity.theme
            // The first three attributes are only resolved; their values are not used.
            if (activityTheme.resolveAttribute(2130904601, version, true)) {
                val tintRes = version.resourceId
                val tintColor = version.data
            }
            if (activityTheme.resolveAttribute(2130904599, version, true)) {
                val gradient = activityTheme.getDrawable(version.resourceId)
            }
            if (activityTheme.resolveAttribute(2130904271, version, true)) {
                val cornerRes = version.resourceId
            }
            // Runs last and overwrites the shared TypedValue with the overlay attribute.
            applyThemeOverlay(activityTheme, version)
        }

        protected fun applyThemeOverlay(activityTheme: Resources.Theme, version: TypedValue) {
            // Switches the activity to the theme the attribute points to, if any.
            if (activityTheme.resolveAttribute(2130904144, version, true)) {
                val overlayRes = version.resourceId
                // A resourceId of 0 means the value does not name a resource, so the theme is left
                // unchanged.
                if (overlayRes != 0) {
                    hostActivity.setTheme(overlayRes)
                }
            }
        }

        /**
         * Each call adds another listener. Every listener reads the gate field rather than a
         * captured copy, so all of them consult the most recently attached gate.
         */
        open fun attachGate(gate: PreDrawGate) {
            this.gate = gate
            val contentView = hostActivity.findViewById<android.view.View>(android.R.id.content)
            val observer = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false cancels this frame's draw; the listener stays registered and
                    // is asked again on the next frame.
                    if (this@BaseHelper.gate.isReady()) {
                        return false
                    }
                    // After the first non-ready answer the listener removes itself, so the gate is
                    // never consulted again by it. Returning true lets this frame draw.
                    contentView.viewTreeObserver.removeOnPreDrawListener(this)
                    this@BaseHelper.termsAdapter?.let { adapter ->
                        this@BaseHelper.launcher?.let { captured ->
                            this@BaseHelper.launcher = null
                            (adapter.holder.container.view() as ViewGroup).postOnAnimation {
                            }
                        }
                    }
                    return true
                }
            }
            contentView.viewTreeObserver.addOnPreDrawListener(observer)
        }
    }
    /**
     * Its applyTheme skips the three attribute lookups and applies only the overlay. Its
     * attachGate keeps at most one listener registered.
     */
    private class VersionHelper(activity: Activity) : BaseHelper(activity) {

        override fun applyTheme() {
            val theme = activity().theme
            val value = TypedValue()
            applyThemeOverlay(theme, value)
        }

        private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

        override fun attachGate(gate: PreDrawGate) {
            this.gate = gate
            val contentView = activity().findViewById<android.view.View>(android.R.id.content)
            val vto = contentView.viewTreeObserver
            val previous = preDrawListener
            // Removing a listener through an observer that is no longer alive throws, so that case
            // is skipped.
            if (previous != null && vto.isAlive) vto.removeOnPreDrawListener(previous)

            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (this@VersionHelper.gate.isReady()) return false
                    contentView.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            }
            // Kept so the next attachGate call can remove this listener before adding its
            // replacement.
            preDrawListener = listener
            vto.addOnPreDrawListener(listener)
        }
    }
    companion object {
        @JvmStatic
        fun applyTheme(screen: LaunchScreen) {
            screen.helper.applyTheme()
        }
    }
}
