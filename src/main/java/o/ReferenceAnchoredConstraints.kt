/*
 * Invoking this object casts its argument to getSignature. It ties that scope's start and end
 * anchors to the parent's matching anchors and its bottom anchor to the anchor held by reference.
 * It then adds width and height entries to scope.toString and returns
 * validate.createSpecializedTypeReference. Every step rewrites the companion counters flowState
 * and flowStep, which all instances share. The parity of some intermediate values picks between
 * two gone-margin and mask pairs, or makes applyConstraints throw before or after its work.
 */
package o

internal class ReferenceAnchoredConstraints(private val reference: onFragmentDetached.createSpecializedTypeReference) : AndroidUtilsLight(1), forString {
    override fun invoke(o1: Any?): Any? {
        val state = flowState
        val mixed = (state and 0x75.inv()) or (state.inv() and 0x75)
        val carry = -(-((state and 0x75) shl 1))
        // The mix of xor and shifted and amounts to state plus 0x75; for example, state 1 gives 1
        // + 117 = 118.
        flowStep = ((mixed xor carry) + ((carry and mixed) shl 1)) % 128
        // The cast throws ClassCastException if o1 is not a getSignature, and only flowStep has
        // changed by then.
        val scope = o1 as getSignature
        applyConstraints(scope)
        val result = validate.createSpecializedTypeReference
        val next = flowState
        flowStep = ((next and 0x7d) + (next or 0x7d)) % 128
        return result
    }

    private fun applyConstraints(scope: getSignature) {
        val step = flowStep
        val entry = (step and 0x5f) + (step or 0x5f)
        flowState = entry % 128
        val start = scope.TypeReference
        val parentStart = scope.createSpecializedTypeReference.containsTypeVariable
        // An even entry throws here, before any anchor is touched; with flowStep at 0, entry is
        // 0x5f = 95, so the call goes on.
        if (entry % 2 == 0) {
            throw NullPointerException()
        }

        val startStep = flowStep
        val startValue = (startStep xor 0x35) + ((startStep and 0x35) shl 1)
        flowState = startValue % 128
        val startMargin = InAppMessageResponseListener.TypeReference(30.0f)
        val startGoneMargin: Float
        val startMask: Int
        // startValue is flowStep + 0x35, because xor plus the shifted and is addition; an even
        // value passes gone margin 2.0 with mask 5, and an odd value passes 0.0 with mask 4.
        if (startValue % 2 == 0) {
            startGoneMargin = 2.0f
            startMask = 5
        } else {
            startGoneMargin = 0.0f
            startMask = 4
        }
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(start, parentStart, startMargin, startGoneMargin, startMask, null)

        val end = scope.getArrayClass
        val parentEnd = scope.createSpecializedTypeReference.getComponentType
        val endMargin = InAppMessageResponseListener.TypeReference(30.0f)
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(end, parentEnd, endMargin, 0.0f, 4, null)

        val bottomState = flowState
        flowStep = ((((bottomState or 0x6a) shl 1) - (bottomState xor 0x6a) - 1)) % 128
        val bottom = scope.containsTypeVariable_4
        val referenceAnchor = reference.createSpecializedTypeReference
        val bottomMargin = InAppMessageResponseListener.TypeReference(16.0f)
        val bottomStep = flowStep
        val bottomMixed = bottomStep xor 0x19
        val bottomCarry = (bottomStep and 0x19) shl 1
        flowState = (((bottomMixed or bottomCarry) shl 1) - (bottomCarry xor bottomMixed)) % 128
        // Unlike start and end, bottom goes through PurchasesResponseListener.getArrayClass and is
        // tied to reference's anchor rather than to the parent.
        PurchasesResponseListener.getArrayClass.getArrayClass(bottom, referenceAnchor, bottomMargin, 0.0f, 4, null)

        val width = getPurchaseHistoryRecordList.containsTypeVariable.containsTypeVariable() as getPurchaseHistoryRecordList
        // Both entries capture scope and are appended, so width always comes before height in
        // scope.toString.
        scope.toString.add(`getSignature$TypeReference`(scope, width))
        val widthStep = flowStep
        val widthBits = widthStep and 0x5b
        flowState = (((widthStep or 0x5b) and widthBits.inv()) + (widthBits shl 1)) % 128

        val height = getPurchaseHistoryRecordList.containsTypeVariable.TypeReference(InAppMessageResponseListener.TypeReference(62.0f))
        scope.toString.add(`getSignature$createSpecializedTypeReference`(scope, height))
        val heightStep = flowStep
        val exit = (heightStep xor 0x49) + ((heightStep and 0x49) shl 1)
        flowState = exit % 128
        // An even exit value throws after both entries were added, and they stay in
        // scope.toString.
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        // Counters shared by all instances; their parity selects the branches above.
        private var flowState: Int = 1
        private var flowStep: Int = 0
    }
}
