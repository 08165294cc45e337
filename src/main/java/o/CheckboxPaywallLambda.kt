/*
 * Implements a three-argument callable. Its entry point, createSpecializedTypeReference, hands its
 * arguments to bindPermission and always returns validate.createSpecializedTypeReference.
 * bindPermission either takes the skip path through permission, or computes values from a resource
 * id and several helpers and passes them, with permission and fixed constants, to one
 * setEmptyVisibility call.
 */
package o

internal object CheckboxPaywallLambda : AndroidUtilsLight(3), getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate> {
    override fun createSpecializedTypeReference(description: setNavigationContentDescription, permission: checkSelfPermission, number: Int): validate {
        bindPermission(description, permission, number.toInt())
        return validate.createSpecializedTypeReference
    }

    private fun bindPermission(description: setNavigationContentDescription, permission: checkSelfPermission, flags: Int) {
        // Leave early when the composer allows skipping this content
        if ((flags and 81) == 16) {
            if (permission.isSkipping()) {
                permission.MediaMetadataCompat()
                return
            }
        }

        val checked = ResourceText.TypeReference.getComponentType(2131886548, permission)
        val typeArguments = setAnimations.getType()
        val colorScheme = evictAll.getArrayClass(getView.hashCode)
        val title = setResponseCode.getArrayClass()
        val textStyle = getBodyView.TypeReference()
        val fontFamily = TextWeight.getComponentType()
        // 18.0f packed together with the 0x100000000 unit bits
        val fontSize = TextSize.getArrayClass(java.lang.Float.floatToIntBits(18.0f).toLong() and 0xffffffffL or 0x100000000L)
        // This call takes title as an argument, so title must be computed before it.
        val lineHeight = setResponseCode.getArrayClass(title)

        // The argument order must match setEmptyVisibility's parameters. permission goes in beside
        // the trailing constants 1772976, 0 and 64912.
        setEmptyVisibility.getComponentType(checked, colorScheme, typeArguments, fontSize, null, fontFamily, textStyle, 0L, null, lineHeight, 0L, 0, false, 0, null, null, permission, 1772976, 0, 64912)
    }
}
