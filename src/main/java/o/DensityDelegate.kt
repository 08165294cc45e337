/*
 * Forwards both float getters to source.getArrayClass(); source starts as
 * onCreateAnimator.getComponentType cast to isPostponed, so construction fails if that cast does
 * not hold.
 */
package o

class DensityDelegate : `InAppMessageParams$Builder` {
    var result: setSubtitleTextColor? = null

    var source: isPostponed = onCreateAnimator.getComponentType as isPostponed

    override fun getComponentType(): Float {
        return source.getArrayClass().getComponentType()
    }

    override fun TypeReference(): Float {
        return source.getArrayClass().TypeReference()
    }
}
