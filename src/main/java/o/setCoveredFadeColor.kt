/*
 * Answers three queries by reading the delegate in the initializer's write field, and each applies
 * !! to it, so a null delegate throws first. The results are a map taken from the delegate's
 * measureResult, a forwarded loadInBackground lookup, and the delegate's position packed into a
 * long and combined with an offset.
 */
package o

final class setCoveredFadeColor(initializer: ProfileInstallerInitializer) :
    SeekBarPreference(initializer) {
    override fun containsTypeVariable(initializer: AppInitializer): Map<loadInBackground, Int> {
        val delegate = initializer.write!!
        val measureResult = delegate.measureResult
            ?: throw IllegalStateException(
                "LookaheadDelegate has not been measured yet when measureResult is requested.".toString()
            )
        return measureResult.getArrayClass()
    }

    override fun createSpecializedTypeReference(initializer: AppInitializer, background: loadInBackground): Int {
        val delegate = initializer.write!!
        return delegate.createSpecializedTypeReference(background)
    }

    override fun TypeReference(initializer: AppInitializer, offset: Long): Long {
        val delegate = initializer.write!!
        val position = delegate.position
        // The mask on y below matters: without it, a negative y would sign-extend and fill the
        // high half of the long, overwriting x.
        val x = onInAppMessageResponse.createSpecializedTypeReference(position)
        val y = onInAppMessageResponse.toString(position)
        // Both coordinates are packed into one long: x in the high bits, y in the low bits.
        return performPrimaryNavigationFragmentChanged.createSpecializedTypeReference(performPrimaryNavigationFragmentChanged.createSpecializedTypeReference((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xFFFFFFFFL)), offset)
    }
}
