package o

import o.AndroidUtilsLight
import o.forString

/**
 * The 1 given to AndroidUtilsLight matches invoke's single parameter, as 0 matches the
 * parameterless L_ elsewhere.
 */
internal class UntrackViewConstraints(
    private val target: onFragmentDetached.createSpecializedTypeReference
) : AndroidUtilsLight(1), forString<getSignature, validate> {

    override fun invoke(
        view: getSignature
    ): validate {
        applyConstraints(view)
        return validate.createSpecializedTypeReference
    }

    // Links both horizontal edges to the target's horizontal anchor and the
    // vertical edge to its vertical anchor with a margin of 20.
    private fun applyConstraints(view: getSignature) {
        view.equals.getArrayClass(
            target.createSpecializedTypeReference
        )
        view.containsTypeVariable_4.getArrayClass(
            target.createSpecializedTypeReference
        )
        // Only this link carries a margin, passed through
        // InAppMessageResponseListener.TypeReference rather than as a raw float.
        view.getArrayClass.getArrayClass(
            target.getComponentType,
            InAppMessageResponseListener.TypeReference(20f)
        )
    }
}
