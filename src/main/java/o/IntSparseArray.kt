/*
 * Stores up to ten ints in fixed slots, with a bitmask recording which slots were set. merge
 * copies only the slots marked in the other array and overwrites this array's values there;
 * UpdateListener forwards animator updates to AnimationHost.handleAnimationUpdate.
 */
package o

import android.animation.ValueAnimator

class IntSparseArray {
    // Bit i of mask marks values[i] as set.
    @JvmField var mask: Int = 0
    @JvmField val values: IntArray = IntArray(10)

    fun set(index: Int, value: Int): IntSparseArray {
        // Out-of-range indices are dropped silently, which also keeps the shift below within bits
        // 0 to 9.
        if (index < 0 || index >= values.size) return this
        mask = mask or (1 shl index)
        values[index] = value
        return this
    }


    fun merge(other: IntSparseArray) {
        // The bound 9 matches the size of values, 10.
        for (i in 0..9) {
            if ((other.mask and (1 shl i)) != 0) {
                set(i, other.values[i])
            }
        }
    }

    class UpdateListener(private val target: AnimationHost) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) = AnimationHost.handleAnimationUpdate(target, animator)
    }
}
