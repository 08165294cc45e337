/*
 * Invoking this object casts its argument to getSignature. It links that scope's top anchor to the
 * parent's with the topMargin given at construction, then its start and end anchors to the
 * parent's with zero margins. It returns validate.createSpecializedTypeReference. Each step
 * rewrites the companion counters flowState and flowStep, which every instance shares. The parity
 * of intermediate values selects the gone margin and mask passed for top and end, and the mask for
 * start.
 */
package o

/**
 * topMargin is passed unchanged as the top link's margin, with no conversion call applied here.
 */
internal class TopMarginConstraints(private val topMargin: Float) : AndroidUtilsLight(1), forString {
    override fun invoke(o1: Any?): Any? {
        val state = flowState
        flowStep = ((state and 0x25) + (state or 0x25)) % 128
        val scope = o1 as getSignature
        applyConstraints(scope)
        val result = validate.createSpecializedTypeReference
        val step = flowStep
        flowState = ((step xor 0xf) + ((step and 0xf) shl 1)) % 128
        return result
    }

    private fun applyConstraints(scope: getSignature) {
        val state = flowState
        flowStep = ((state xor 0x11) + ((state and 0x11) shl 1)) % 128
        val top = scope.equals
        val parent = scope.createSpecializedTypeReference
        // On a first call flowState is 1, so flowStep becomes 16 + 2 = 18 and topStep becomes 37.
        // That value is odd and selects gone margin 0.0 with mask 4.
        val topStep = flowStep + 19
        flowState = topStep % 128
        val topGoneMargin: Float
        val topMask: Int
        if (topStep % 2 == 0) {
            topGoneMargin = 1.0f
            topMask = 3
        } else {
            topGoneMargin = 0.0f
            topMask = 4
        }
        // Top goes through PurchasesResponseListener, while start and end below use
        // PurchasesUpdatedListener.
        PurchasesResponseListener.getArrayClass.getArrayClass(top, parent.createSpecializedTypeReference, topMargin, topGoneMargin, topMask, null)

        val startState = flowState
        val startLow = startState and 0x39
        val startHigh = (startState xor 0x39) or startLow
        flowStep = ((startLow xor startHigh) + ((startHigh and startLow) shl 1)) % 128
        val start = scope.TypeReference
        val parentStart = scope.createSpecializedTypeReference.containsTypeVariable
        val startStep = flowStep
        val startSum = (startStep and 0x68) + (startStep or 0x68)
        // startSum is flowStep + 0x68, and inv() plus twice startSum is startSum - 1, so
        // startValue is flowStep + 103; an even value picks mask 24, an odd one mask 6.
        val startValue = startSum.inv() + (startSum shl 1)
        flowState = startValue % 128
        val startMask = if (startValue % 2 == 0) 24 else 6
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(start, parentStart, 0.0f, 0.0f, startMask, null)

        val end = scope.getArrayClass
        val endState = flowState
        val endLow = endState and 0x27
        val endHigh = (endState xor 0x27) or endLow
        // This works out to flowState + 0x27. Here an odd value selects gone margin 1.0 with mask
        // 27, the reverse parity of the top and start branches.
        val endValue = (endLow and endHigh) + (endHigh or endLow)
        flowStep = endValue % 128
        val parentEnd = scope.createSpecializedTypeReference.getComponentType
        val endGoneMargin: Float
        val endMask: Int
        if (endValue % 2 != 0) {
            endGoneMargin = 1.0f
            endMask = 27
        } else {
            endGoneMargin = 0.0f
            endMask = 6
        }
        val endStep = flowStep
        val endBits = endStep and 0x6d
        val endNext = (((endStep xor 0x6d) or endBits) shl 1) - (-((endStep or 0x6d) and endBits.inv())).inv() - 1
        flowState = endNext % 128
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(end, parentEnd, 0.0f, endGoneMargin, endMask, null)

        val finalStep = flowStep
        val finalBits = finalStep and 0xf
        // finalBits plus (finalStep xor 0xf) or finalBits equals flowStep + 15, which is left in
        // flowState for the next call on any instance.
        flowState = (finalBits + ((finalStep xor 0xf) or finalBits)) % 128
    }

    companion object {
        // Counters shared by all instances; their parity selects the branches above.
        private var flowState: Int = 1
        private var flowStep: Int = 0
    }
}
