/*
 * Shifts a font weight by a fixed adjustment and clamps the result to 1..1000. An adjustment of
 * zero or Integer.MAX_VALUE returns the weight unchanged.
 */
package o

data class AndroidFontResolveInterceptor(
    private val fontWeightAdjustment: Int
) : FontResolveInterceptor {
    override fun intercept(fontWeight: FontWeight): FontWeight {
        if (fontWeightAdjustment == 0 || fontWeightAdjustment == Integer.MAX_VALUE) return fontWeight
        return FontWeight(
            NumberUtils.clamp(
                fontWeight.weight + fontWeightAdjustment,
                1,
                1000
            )
        )
    }
}
