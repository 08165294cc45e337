/*
 * Holds a BillingResult and an optional token as an immutable data class, and overrides its text
 * form to join both values between three labels. Each label is built at call time by the private
 * decode function from a character array and values computed from platform calls. decode locks on
 * the shared DecoderState object because it keeps its loop index, current code and shift there
 * instead of in locals.
 */
package com.android.billingclient.api

import android.text.AndroidCharacter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import decoding.DecoderState

/**
 * Equality, hashCode, componentN and copy are generated from these two properties; a null token is
 * allowed and is appended as the text null.
 */
data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
) {
    override fun toString(): String {
        // Each label is interned, so repeated toString calls share one String instance per
        // distinct label text.
        return StringBuilder()
            .append(
                decode(
                    true,
                    4 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    103 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    View.MeasureSpec.getMode(0) + 28,
                    charArrayOf()
                ).intern()
            )
            .append(billingResult)
            .append(
                decode(
                    true,
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 2,
                    144 - AndroidCharacter.getMirror('0').code,
                    16 - Gravity.getAbsoluteGravity(0, 0),
                    charArrayOf()
                ).intern()
            )
            .append(purchaseToken)
            .append(
                decode(
                    false,
                    1 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    43 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    TypedValue.complexToFloat(0).compareTo(0.0f) + 1,
                    charArrayOf('\u0000')
                ).intern()
            )
            .toString()
    }

    companion object {
        // Shifts each char by delta - 2, then optionally rotates left by rotate and reverses the result.
        private fun decode(reverse: Boolean, rotate: Int, delta: Int, length: Int, source: CharArray): String {
            // Without this lock, two concurrent callers would overwrite each other's DecoderState
            // index and corrupt both outputs.
            synchronized(DecoderState.lock) {
                var decoded = CharArray(length)
                DecoderState.index = 0
                while (DecoderState.index < length) {
                    DecoderState.current = source[DecoderState.index].code
                    decoded[DecoderState.index] = (DecoderState.current + delta).toChar()
                    // Int.toChar keeps only the low 16 bits, so codes shifted below zero or above
                    // the char range wrap around.
                    decoded[DecoderState.index] = (decoded[DecoderState.index].code - 2).toChar()
                    DecoderState.index++
                }
                // Rotation needs rotate no greater than length, or arraycopy throws. For length 5
                // and rotate 2, "abcde" becomes "cdeab".
                if (rotate > 0) {
                    DecoderState.shift = rotate
                    val tmp = CharArray(length)
                    System.arraycopy(decoded, 0, tmp, 0, length)
                    System.arraycopy(tmp, 0, decoded, length - DecoderState.shift, DecoderState.shift)
                    System.arraycopy(tmp, DecoderState.shift, decoded, 0, length - DecoderState.shift)
                }
                // Reversal runs after rotation, so the example above ends as "baedc".
                if (reverse) {
                    val tmp = CharArray(length)
                    DecoderState.index = 0
                    while (DecoderState.index < length) {
                        tmp[DecoderState.index] = decoded[length - DecoderState.index - 1]
                        DecoderState.index++
                    }
                    decoded = tmp
                }
                return String(decoded)
            }
        }
    }
}
