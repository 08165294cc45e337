/*
 * Computes scale values from a packed size. One overload returns a fraction of the larger
 * dimension. The other re-packs both dimensions, halves the width it derives from them and can add
 * a fixed extra.
 */
package o

object StatusBarBackground {
    private val tenDp = InAppMessageResponseListener.TypeReference(10f)

    @JvmStatic
    fun scaleFor(size: Long): Float {
        val inDipFromMin = performViewCreated.containsTypeVariable(size)
        val inDipFromMax = performViewCreated.createSpecializedTypeReference(size)

        // For example, values of 20 and 40 give 40 * 0.3 = 12.
        return maxOf(inDipFromMin, inDipFromMax) * 0.3f
    }

    @JvmStatic
    fun scaleFor(builder: `InAppMessageParams$Builder`, extended: Boolean, size: Long): Float {
        val inDipFromMin = performViewCreated.containsTypeVariable(size)
        val inDipFromMax = performViewCreated.createSpecializedTypeReference(size)

        // Packs both values into one long, the first one in the high bits
        val minBits = java.lang.Float.floatToIntBits(inDipFromMin).toLong()
        // The max bits are masked to the low 32 bits so sign extension cannot overwrite the min
        // bits shifted into the high half.
        val width = performPrimaryNavigationFragmentChanged.getArrayClass(
            performPrimaryNavigationFragmentChanged.createSpecializedTypeReference(
                (java.lang.Float.floatToIntBits(inDipFromMax).toLong() and 0xffffffffL) or (minBits shl 32)
            )
        )

        val half = width / 2f
        // Only the extended case adds the converted 10f amount to the half width.
        return if (extended) half + builder.TypeReference(tenDp) else half
    }

}
