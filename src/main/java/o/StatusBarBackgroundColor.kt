/*
 * Supplies cached background objects and enter or exit animation specs. rememberBackground first
 * resolves defaulted arguments through a mask. It then asks permission whether the flag or
 * listener changed, and returns the stored object when neither did. Otherwise it builds and stores
 * a new one. The animation pickers map margin kinds to instances built with 45 or 150, and fall
 * back to the shared default built with 15.
 */
package o

object StatusBarBackgroundColor {
    /**
     * Shared default built once with 15 and reused for every unmatched margin.
     */
    private val defaultInstance = setIconifiedByDefault<Float>(15, setBaselineAlignedChildIndex.TypeReference(), 2)

    /**
     * Returns the stored background for the given values, or creates and stores a new one when
     * they changed. Set bits of [defaultMask] replace the first three arguments by their defaults.
     */
    @JvmStatic
    fun rememberBackground(
        flag: Boolean,
        amount: Float,
        packed: Long,
        permission: checkSelfPermission,
        changedFlags: Int,
        defaultMask: Int
    ): setBackgroundResource.getArrayClass {
        permission.createSpecializedTypeReference(1635163520)
        // Mask bits 1, 2 and 4 pick defaults for the flag, amount and packed value. For example,
        // mask 5 forces the flag to true, uses the default packed value and keeps amount.
        val resolvedFlag = if ((defaultMask and 1) != 0) true else flag
        val resolvedAmount = if ((defaultMask and 2) != 0) InAppMessageResponseListener.getComponentType() else amount
        val resolvedPacked = if ((defaultMask and 4) != 0) setAnimations.createSpecializedTypeReference() else packed
        // Takes bits 6 to 9 of changedFlags and clears the lowest of them. For example, 448 shr 6
        // = 7, and 7 and 0xe = 6.
        val impl = `TypeReference$SpecializedTypeReference`.TypeReference.createSpecializedTypeReference(
            setAnimations.containsTypeVariable(resolvedPacked),
            permission,
            (changedFlags shr 6) and 0xe
        )
        val listener = InAppMessageResponseListener.containsTypeVariable(resolvedAmount)
        permission.createSpecializedTypeReference(-3686552)
        // Each check goes through permission, and its result tells whether the value differs from
        // the one recorded on the previous call.
        val flagChanged = permission.createSpecializedTypeReference(resolvedFlag as Any)
        val listenerChanged = permission.createSpecializedTypeReference(listener)
        var remembered = permission.MediaDescriptionCompat()
        // Reuse requires that neither value changed and that the stored slot is not the value
        // returned by checkSelfPermission.containsTypeVariable.createSpecializedTypeReference().
        if (!(listenerChanged or flagChanged)) {
            if (remembered !== checkSelfPermission.containsTypeVariable.createSpecializedTypeReference()) {
                permission.`TypeReference$SpecializedTypeReference`()
                val windows = remembered as setFitsSystemWindows
                permission.`TypeReference$SpecializedTypeReference`()
                return windows as setBackgroundResource.getArrayClass
            }
        }
        // The new instance is handed to permission so that the next call with unchanged values
        // returns it.
        remembered = setFitsSystemWindows(resolvedFlag, resolvedAmount, impl, 0.toByte())
        permission.getArrayClass(remembered)
        permission.`TypeReference$SpecializedTypeReference`()
        val windows = remembered as setFitsSystemWindows
        permission.`TypeReference$SpecializedTypeReference`()
        return windows as setBackgroundResource.getArrayClass
    }

    /**
     * Picks the enter animation for [margin]; other kinds get the default one.
     */
    @JvmStatic
    fun enterAnimationFor(margin: setTitleMargin): setAttachListener {
        // Only margins that are not of the setTitleMarginBottom.getComponentType kind can get the
        // 45 instance.
        if (margin !is setTitleMarginBottom.getComponentType) {
            if (margin is setTitleMarginEnd.createSpecializedTypeReference) {
                return setIconifiedByDefault<Float>(45, setBaselineAlignedChildIndex.TypeReference(), 2) as setAttachListener
            }
            // This branch builds the same 45 instance as the one above, freshly on each call.
            if (margin is setNavigationContentDescription.getComponentType) {
                return setIconifiedByDefault<Float>(45, setBaselineAlignedChildIndex.TypeReference(), 2) as setAttachListener
            }
        }
        return defaultInstance as setAttachListener
    }

    /**
     * Picks the exit animation for [margin]; other kinds get the default one.
     */
    @JvmStatic
    fun exitAnimationFor(margin: setTitleMargin): setAttachListener {
        // Only a setNavigationContentDescription.getComponentType margin that is of neither of the
        // first two kinds gets the 150 instance.
        return if (margin !is setTitleMarginBottom.getComponentType
            && margin !is setTitleMarginEnd.createSpecializedTypeReference
            && margin is setNavigationContentDescription.getComponentType
        ) {
            setIconifiedByDefault<Float>(150, setBaselineAlignedChildIndex.TypeReference(), 2) as setAttachListener
        } else {
            defaultInstance as setAttachListener
        }
    }

}
