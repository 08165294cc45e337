/*
 * Drives a progress view with an animator that runs from 1 down to 0. getAnimator builds the
 * animator through getArrayClass and attaches a listener taken from the configuration. The static
 * createSpecializedTypeReference path writes each frame's value into the view, but only while the
 * configuration reports active playback. Every instance and both paths share the two companion
 * counters; each step derives one counter from the other modulo 128, and that result's parity
 * picks a branch.
 */
package o

import android.animation.ValueAnimator

class OnMenuItemSelected internal constructor(
    private val configuration: MediationBannerAdConfiguration
) : AndroidUtilsLight(0), forStringMap {

    companion object {
        /**
         * Both counters stay in 0..127 while they start non-negative, because every write is a
         * non-negative sum taken modulo 128.
         */
        private var savedCounter = 1
        private var counter = 0

        // Entry point for the update listener: forwards each animation frame.
        @JvmStatic
        fun createSpecializedTypeReference(configuration: MediationBannerAdConfiguration, animator: ValueAnimator) {
            val i = savedCounter + 33
            counter = i % 128
            if ((if (i % 2 != 0) 83 else 17) == 83) {
                containsTypeVariable(configuration, animator)
                throw NullPointerException()
            }
            containsTypeVariable(configuration, animator)
        }

        // Copies the animator's current value into the progress view while playback is active.
        private fun containsTypeVariable(configuration: MediationBannerAdConfiguration, animator: ValueAnimator) {
            val c = counter
            // This equals counter + 0x7b; with counter at 5 it gives 128, so savedCounter becomes
            // 0.
            val i = ((c or 0x7b) shl 1) - (c xor 0x7b)
            savedCounter = i % 128
            val playing: Boolean
            if ((if (i % 2 == 0) 62 else 82) != 82) {
                playing = MediationBannerAdConfiguration.PlaybackStateCompat(configuration)
                throw NullPointerException()
            } else {
                playing = MediationBannerAdConfiguration.PlaybackStateCompat(configuration)
            }
            // When playback is inactive, the view is left untouched and only the counters advance.
            if (playing) {
                val i1 = savedCounter
                val i2 = i1 and 7
                val i3 = -(-((i1 xor 7) or i2))
                // Adds 7 to savedCounter: with 10, i2 is 2, i3 is 15, and 2 + 15 gives 17.
                val i4 = (i2 and i3) + (i3 or i2)
                counter = i4 % 128
                val rawType = MediationBannerAdConfiguration.getRawType(configuration)
                val progressView = rawType.MediaMetadataCompat
                val animatedValue = animator.animatedValue
                if ((if (i4 % 2 != 0) 83 else 46) != 46) {
                    throw NullPointerException()
                }
                // For animators built by getArrayClass, the cast holds because ofFloat yields
                // Float frame values.
                progressView.setProgress(animatedValue as Float)
                val c1 = counter
                val i5 = (c1 and 0x58) + (c1 or 0x58) - 1
                savedCounter = i5 % 128
                val i6 = i5 % 2
            }
            val i1 = savedCounter
            val i2 = i1 and 0x23
            val i3 = (i1 xor 0x23) or i2
            // Adds 0x23 to savedCounter, so 100 becomes 135, which is stored in counter as 7.
            val i4 = (i2 and i3) + (i3 or i2)
            counter = i4 % 128
            val i5 = i4 % 2
        }
    }

    // Builds a 1 -> 0 animator that reports its frames back to the configuration.
    private fun getArrayClass(): ValueAnimator {
        // Running from 1 to 0 makes the view's progress fall as the animation plays.
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        val configuration = this.configuration
        val listener = UpdateListeners.getComponentType(configuration)
        val i = savedCounter + 97
        counter = i % 128
        if ((if (i % 2 != 0) 92 else 5) != 5) {
            animator.addUpdateListener(listener)
            throw NullPointerException()
        } else {
            animator.addUpdateListener(listener)
        }
        val i1 = savedCounter
        val i2 = (i1 and 0x63) + (i1 or 0x63)
        counter = i2 % 128
        val i3 = i2 % 2
        return animator
    }

    override fun getAnimator(): Any {
        val i = savedCounter + 54 + 0 - 1
        counter = i % 128
        val i1 = i % 2
        val animator = getArrayClass()
        val c = counter
        val i2 = c and 0x73
        val i3 = ((c xor 0x73) or i2) shl 1
        val i4 = -((c or 0x73) and i2.inv())
        // i3 is twice (c or 0x73) and i4 is minus (c xor 0x73), so the sum is c + 0x73; with c at
        // 20 that is 135, stored as 7.
        val i5 = (i3 and i4) + (i4 or i3)
        savedCounter = i5 % 128
        if ((if (i5 % 2 == 0) 70 else 64) != 64) {
            throw NullPointerException()
        }
        return animator
    }
}
