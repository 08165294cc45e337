/*
 * Takes a nullable Boolean, and when it is non-null sets the fragment's toggle view to match, then
 * hands the fragment's activity handler, its activity and the flag to a method called by
 * reflection.
 */
package ui

import android.app.Activity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.AndroidUtilsLight
import o.forString
import o.validate

class ToggleStateHandler(private val listener: CaptureSettingsFragment) : AndroidUtilsLight(1), forString<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // A null argument skips all work, but a non-Boolean one makes this cast throw.
        updateState(p0 as Boolean?)
        return validate.createSpecializedTypeReference
    }

    private fun updateState(isVisible: Boolean?) {
        if (isVisible != null) {
            CaptureSettingsFragment.getBinding(listener).toggleView.isSelected = isVisible
            val handler = listener.getActivityHandler()
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            val activity = listener.requireActivity()
            // The target method is called reflectively on a class resolved at runtime
            try {
                (ClassLookup.lookup(
                    ExpandableListView.getPackedPositionGroup(0L).toChar(),
                    ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                    18 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                ) as Class<*>)
                    .getMethod("getArrayClass", Activity::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(handler, activity, isVisible)
            } catch (e: Throwable) {
                // Method.invoke wraps the callee's exception in InvocationTargetException, so the
                // cause is rethrown when present to surface the original failure.
                throw e.cause ?: e
            }
        }
    }
}
