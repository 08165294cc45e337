/*
 * Casts a callback argument to Int and moves the fragment's value selector to the matching
 * zero-based position, returning a fixed marker value.
 */
package ui

import o.AndroidUtilsLight
import o.forString
import o.validate

class PositionChangeHandler(private val listener: CaptureSettingsFragment) : AndroidUtilsLight(1), forString<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        updatePosition(value as Int)
        return validate.createSpecializedTypeReference
    }

    private fun updatePosition(integer: Int) {
        // For example, 3 selects position 2, while 0 or -5 selects 0.
        val adapter = CaptureSettingsFragment.getBinding(listener).valueSelector
        // Shift to a zero-based position, never going below 0
        adapter.setPos(if (integer > 0) integer - 1 else 0)
    }
}
