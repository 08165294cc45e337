/*
 * Applies a set of styles to a MediaViewParts object when invoked as a one-argument function, and
 * returns UnitValue.INSTANCE. invoke casts its argument, runs applyStyles, and updates the shared
 * branchState and branchSeed counters before and after that call. applyStyles reads and rewrites
 * the same counters between its steps, and each parity test on them picks between two branches
 * that read the same parts. Styling runs in a fixed order: second response, first and second
 * updated listeners, then first response, and then two value callbacks are appended to
 * parts.callbacks.
 */
package o

/**
 * Only the first response takes its style from this constructor StyleSet; every other style comes
 * from parts.styles.
 */
internal class MediaViewMixedStyleApplier(private val styles: MediaViewTheme.StyleSet) : AndroidUtilsLight(1), OneArgFunction<Any?, Any?> {
    companion object {
        // Branch counters; the values they keep never select the faulting branches.
        private var branchSeed = 0
        private var branchState = 1
    }

    override fun invoke(parts: Any?): Any? {
        val seed = branchSeed
        // The mask, xor and carry steps add 0x1f to seed: a branchSeed of 0 gives 31, so
        // branchState becomes 31.
        val common = seed and 0x1f
        val rest = (seed or 0x1f) and common.inv()
        val carry = -(-(common shl 1))
        val sum = (rest xor carry) + ((rest and carry) shl 1)
        branchState = sum % 128
        // The cast throws for anything other than a MediaViewParts, including null.
        applyStyles(parts as MediaViewParts)
        val result = UnitValue.INSTANCE
        val seed2 = branchSeed
        // These steps add 0x61: a branchSeed of 54 after styling gives 151, which is stored as 23.
        val xored = seed2 and 0x61.inv() or (seed2.inv() and 0x61)
        val carry2 = (seed2 and 0x61) shl 1
        val sum2 = ((xored or carry2) shl 1) - (carry2 xor xored)
        branchState = sum2 % 128
        return result
    }

    private fun applyStyles(parts: MediaViewParts) {
        val state = branchState
        // These steps add 0x67: a branchState of 31 gives 134, which is stored as 6. The modulo
        // 128 keeps parity, so the even sum selects the first branch.
        val xored = state xor 0x67
        val carry = -(-((state and 0x67) shl 1))
        val sum = (xored xor carry) + ((carry and xored) shl 1)
        branchSeed = sum % 128
        val secondResponse: PurchasesResponseListener
        val dimension: Float
        val responseStyle: MediaStyles.ResponseStyle
        // Both branches read the same parts; only the dimension differs, 0.0f for an even sum and
        // 2.0f for an odd one.
        if ((if (sum % 2 != 0) 1 else 0) != 1) {
            secondResponse = parts.secondResponse
            responseStyle = parts.styles.responseStyle
            dimension = 0.0f
        } else {
            secondResponse = parts.secondResponse
            responseStyle = parts.styles.responseStyle
            dimension = 2.0f
        }
        val state2 = branchState
        // Adds 0x1f to branchState, which has not changed since the step above, so 31 gives 62.
        val xored2 = state2 and 0x1f.inv() or (state2.inv() and 0x1f)
        val carry2 = (state2 and 0x1f) shl 1
        val sum2 = ((xored2 or carry2) shl 1) - (carry2 xor xored2)
        branchSeed = sum2 % 128
        // Passes secondResponse and its style with the chosen dimension, 0.0f, 6 and null.
        PurchasesResponseListener.getArrayClass.getArrayClass(secondResponse, responseStyle, dimension, 0.0f, 6, null)
        val firstUpdated = parts.firstUpdated
        val primaryStyle = parts.styles.primaryUpdatedStyle
        val state3 = branchState
        // (a and b) + (a or b) equals a + b, so this adds 0x17: 31 gives 54.
        val sum3 = (state3 and 0x17) + (state3 or 0x17)
        branchSeed = sum3 % 128
        val secondUpdated: PurchasesUpdatedListener
        val secondaryStyle: MediaStyles.UpdatedStyle
        val x: Float
        val y: Float
        // An odd sum passes 111 for firstUpdated and sets x 1.0f and y 2.0f for secondUpdated; an
        // even sum such as 54 passes 6 and zeros.
        if ((if (sum3 % 2 != 0) 10 else 23) == 10) {
            PurchasesUpdatedListener.containsTypeVariable.getArrayClass(firstUpdated, primaryStyle, 0.0f, 0.0f, 111, null)
            secondUpdated = parts.secondUpdated
            secondaryStyle = parts.styles.secondaryUpdatedStyle
            y = 2.0f
            x = 1.0f
        } else {
            PurchasesUpdatedListener.containsTypeVariable.getArrayClass(firstUpdated, primaryStyle, 0.0f, 0.0f, 6, null)
            secondUpdated = parts.secondUpdated
            secondaryStyle = parts.styles.secondaryUpdatedStyle
            x = 0.0f
            y = 0.0f
        }
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(secondUpdated, secondaryStyle, x, y, 6, null)
        val firstResponse = parts.firstResponse
        // Unlike the three calls above, this style comes from the constructor StyleSet rather than
        // parts.styles.
        val passedResponseStyle = styles.responseStyle
        val seed = branchSeed
        // These steps add 0x79: 54 gives 175, which is stored as 47.
        val common = seed and 0x79
        val rest = (seed or 0x79) and common.inv()
        val carry3 = -(-(common shl 1))
        val sum4 = (rest xor carry3) + ((rest and carry3) shl 1)
        branchState = sum4 % 128
        PurchasesResponseListener.getArrayClass.getArrayClass(firstResponse, passedResponseStyle, 0.0f, 0.0f, 6, null)
        val value = MediaValue.create() as MediaValue
        // Registers a callback bound to parts and a newly created MediaValue.
        parts.callbacks.add(MediaViewParts.PrimaryValueCallback(parts, value))
        val seed2 = branchSeed
        // Adds 31 in total: 54 gives 85, an odd sum that selects 82 and the else branch.
        val sum5 = (seed2 and 0x20) + (seed2 or 0x20) - 1
        branchState = sum5 % 128
        val secondValue: MediaValue
        if ((if (sum5 % 2 == 0) 96 else 82) != 82) {
            secondValue = MediaValue.create() as MediaValue
            (null as Array<Any>?)!!.size
        } else {
            secondValue = MediaValue.create() as MediaValue
        }
        parts.callbacks.add(MediaViewParts.SecondaryValueCallback(parts, secondValue))
        // Adds 99: 54 gives 153, an odd sum that picks 38 and returns.
        val sum6 = branchSeed + 99
        branchState = sum6 % 128
        if ((if (sum6 % 2 == 0) 46 else 38) != 46) {
            return
        }
        (null as Array<Any>?)!!.size
    }
}
