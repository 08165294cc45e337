/*
 * Turns touch gestures into actions on a shared controller. A down event cancels any running
 * animation on the main thread and passes false to two controller setters. The first scroll of a
 * gesture stores its direction, and later scrolls either move a target view or shift the
 * controller's value. A fling either starts a velocity-driven animation from the current value or
 * is handed to the same target view. onDown must run first, since it resets the state that
 * onScroll decides only once.
 */
package ui

import android.os.Looper
import android.util.AndroidRuntimeException
import android.view.GestureDetector
import android.view.MotionEvent
import o.ArrayUtils
import o.MediationAdConfiguration

class GestureListener internal constructor(
    private val controller: MediationAdConfiguration.getArrayClass
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        // A new touch stops any animation that is still running
        val animation = MediationAdConfiguration.getArrayClass.getComponentType(controller)
        if (animation.running) {
            // Canceling is only allowed on the main looper's thread; any other thread gets an
            // AndroidRuntimeException before the animation is touched.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw AndroidRuntimeException("Animations may only be canceled on the main thread")
            }
            if (animation.running) {
                animation.endAnimation(true)
            }
        }
        MediationAdConfiguration.getArrayClass.getComponentType(controller, false)
        MediationAdConfiguration.getArrayClass.TypeReference(controller, false)
        // Returning true claims the down event, so the detector goes on to report scrolls and
        // flings for this gesture.
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // The scroll direction is decided once per gesture
        if (!MediationAdConfiguration.getArrayClass.`TypeReference$SpecializedTypeReference`(controller)) {
            // Vertical wins only when it is strictly larger: distanceX=3 and distanceY=-8 give
            // true, while equal magnitudes give false unless the controller's write check is
            // already true.
            val willScrollVertically = Math.abs(distanceY) > Math.abs(distanceX)
            MediationAdConfiguration.getArrayClass.createSpecializedTypeReference(
                controller, willScrollVertically || MediationAdConfiguration.getArrayClass.write(controller))
        }
        return if (MediationAdConfiguration.getArrayClass.`TypeReference$SpecializedTypeReference`(controller)) {
            if (MediationAdConfiguration.getArrayClass.write(controller)) {
                val target = MediationAdConfiguration.getArrayClass.TypeReference(controller)
                if (target == null) {
                    ArrayUtils.createSpecializedTypeReference("")
                }
                target!!.scrollBy(-distanceX, -distanceY)
            } else {
                // The new value is the current one minus distanceY, so a value of 100 with
                // distanceY of -8 becomes 108.
                MediationAdConfiguration.getArrayClass.getComponentType(
                    controller, MediationAdConfiguration.getArrayClass.read(controller) - distanceY)
                MediationAdConfiguration.getArrayClass.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`(
                    controller)
            }
            true
        } else {
            false
        }
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (!MediationAdConfiguration.getArrayClass.`TypeReference$1`(controller) &&
            !MediationAdConfiguration.getArrayClass.write(controller)
        ) {
            // Only vertically dominant flings act here; a horizontal one still returns true below
            // and is consumed with no effect.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                MediationAdConfiguration.getArrayClass.getComponentType(controller, true)

                // A positive current value takes a separate controller path instead of starting a
                // fling animation.
                if (MediationAdConfiguration.getArrayClass.read(controller) > 0.0f) {
                    MediationAdConfiguration.getArrayClass.IconCompatParcelizer(controller)
                } else {
                    MediationAdConfiguration.getArrayClass.TypeReference(
                        controller, MediationAdConfiguration.getArrayClass.`MediaBrowserCompat$MediaItem`(controller))
                    MediationAdConfiguration.getArrayClass.equals(controller)
                        .setValue(MediationAdConfiguration.getArrayClass.read(controller))
                    // Start the fling from the current value with the gesture's vertical velocity
                    val animation = MediationAdConfiguration.getArrayClass.getComponentType(controller)
                    // Copying the stored value and setting startValueSet makes the animation begin
                    // from where the drag left off.
                    animation.value = MediationAdConfiguration.getArrayClass.equals(controller).getValue()
                    animation.startValueSet = true
                    (animation as FlingMotionAnimation).setStartVelocity(velocityY).start()
                }
            }
            return true
        }

        val target = MediationAdConfiguration.getArrayClass.TypeReference(controller)
        if (target == null) {
            ArrayUtils.createSpecializedTypeReference("")
        }
        // When the first check fails, the fling goes to the target view with both velocities
        // negated, matching the negated distances passed to scrollBy in onScroll.
        target!!.fling(-velocityX, -velocityY)
        return true
    }
}
