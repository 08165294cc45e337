/*
 * Wraps an Android KeyEvent so wrappers compare equal, hash alike and print by the wrapped event
 * alone.
 */
package o

import android.view.KeyEvent

class KeyEventWrapper internal constructor(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        if (other !is KeyEventWrapper) {
            return false
        }
        // Equality defers to KeyEvent's own equals.
        if (this.nativeKeyEvent != other.nativeKeyEvent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=" + this.nativeKeyEvent + ")"
    }
}
