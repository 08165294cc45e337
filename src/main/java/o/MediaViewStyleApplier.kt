/*
 * Applies the constructor's StyleSet to a MediaViewParts object when invoked as a one-argument
 * function, and returns UnitValue.INSTANCE. Every style here is read from the stored StyleSet,
 * never from parts.styles. applyStyles styles the first and second updated listeners, then styles
 * the first response with a computed dimension, and then appends one PrimaryValueCallback to
 * parts.callbacks. Throughout, branchState and branchSeed are advanced by additions, and parity
 * checks choose between branches.
 */
package o

internal class MediaViewStyleApplier(private val styles: MediaViewTheme.StyleSet) : AndroidUtilsLight(1), OneArgFunction<Any?, Any?> {
    companion object {
        // Branch counters; the values they keep never select the faulting branches.
        private var branchState = 1
        private var branchSeed = 0
    }

    override fun invoke(parts: Any?): Any? {
        val seed = branchSeed
        // Subtracting inv(carry) and then 1 is the same as adding carry, so this adds 0x5d: a seed
        // of 0 gives 93, which is odd and takes the early return.
        val sum = (seed and 0x5d.inv() or (seed.inv() and 0x5d)) - ((seed and 0x5d) shl 1).inv() - 1
        branchState = sum % 128
        if (sum % 2 != 0) {
            applyStyles(parts as MediaViewParts)
            return UnitValue.INSTANCE
        }
        applyStyles(parts as MediaViewParts)
        val result = UnitValue.INSTANCE
        (null as Array<Any>?)!!.size
        return result
    }

    private fun applyStyles(parts: MediaViewParts) {
        val state = branchState
        // Adds 0x3f: a branchState of 93 gives 156, which is stored as 28; the even sum selects 23
        // and the first branch.
        val sum = (state and 0x3f) + (state or 0x3f)
        branchSeed = sum % 128
        val firstUpdated: PurchasesUpdatedListener
        val currentStyles: MediaViewTheme.StyleSet
        if ((if (sum % 2 != 0) 13 else 23) != 13) {
            firstUpdated = parts.firstUpdated
            currentStyles = this.styles
        } else {
            firstUpdated = parts.firstUpdated
            currentStyles = this.styles
            19 / 0
        }
        // Adds 51 to branchState: 93 gives 144, which is stored as 16.
        val next = branchState + 52 - 0 - 1
        branchSeed = next % 128
        // Both listener calls pass zero offsets, 6 and null, and differ only in the target and the
        // style.
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(firstUpdated, currentStyles.primaryUpdatedStyle, 0.0f, 0.0f, 6, null)
        val secondUpdated = parts.secondUpdated
        val seed = branchSeed
        val common = seed and 0x63
        // Adds 0x63: 16 gives 115.
        val sum2 = ((seed or 0x63) and common.inv()) + (common shl 1)
        branchState = sum2 % 128
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(secondUpdated, this.styles.secondaryUpdatedStyle, 0.0f, 0.0f, 6, null)
        val state2 = branchState
        val xored = state2 and 0x1f.inv() or (state2.inv() and 0x1f)
        val carry = (state2 and 0x1f) shl 1
        // Adds 0x1f: 115 gives 146, which is stored as 18; the even sum picks 70 and skips the
        // check below.
        val sum3 = ((xored or carry) shl 1) - (carry xor xored)
        branchSeed = sum3 % 128
        val firstResponse = parts.firstResponse
        val responseStyle = this.styles.responseStyle
        if ((if (sum3 % 2 != 0) 9 else 70) != 70) {
            (null as MediaViewStyleApplier?)!!.hashCode()
        }
        val seed2 = branchSeed
        // Adds 7 with xor and carry: 18 gives 25.
        val sum4 = (seed2 xor 7) + ((seed2 and 7) shl 1)
        branchState = sum4 % 128
        val dimension: Float
        val mask: Int
        // Both branches compute the same dimension from 16.0f. An even sum passes 2 and an odd one
        // passes 4, so 25 passes 4.
        if ((if (sum4 % 2 == 0) 43 else 7) != 7) {
            dimension = InAppMessageResponseListener.TypeReference(16.0f)
            mask = 2
        } else {
            dimension = InAppMessageResponseListener.TypeReference(16.0f)
            mask = 4
        }
        // Styles firstResponse with the stored responseStyle, the computed dimension, 0.0f and the
        // chosen mask.
        PurchasesResponseListener.getArrayClass.getArrayClass(firstResponse, responseStyle, dimension, 0.0f, mask, null)
        val value = MediaValue.create() as MediaValue
        val callbacks = parts.callbacks
        val callback = MediaViewParts.PrimaryValueCallback(parts, value)
        // Adds 41: 18 gives 59, which is odd, so the callback is added in the else branch.
        val sum5 = branchSeed + 42 - 1
        branchState = sum5 % 128
        if (sum5 % 2 == 0) {
            callbacks.add(callback)
            (null as Array<Any>?)!!.size
        } else {
            callbacks.add(callback)
        }
        val state3 = branchState
        // Adds 0x35: 25 gives 78, which is even, so the method ends without the check.
        val sum6 = (state3 and 0x36) + (state3 or 0x36) - 0 - 1
        branchSeed = sum6 % 128
        if (sum6 % 2 != 0) {
            (null as MediaViewStyleApplier?)!!.hashCode()
        }
    }
}
