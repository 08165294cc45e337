/*
 * Declares a context element that carries one Float, with its companion object serving as the
 * lookup key. The nested PropertySnapshot holds nine values copied in one step from a
 * setEnterSharedElementCallback.
 */
package o

interface FloatContextElement : `ModuleInstallStatusUpdate$ProgressInfo`.createSpecializedTypeReference {
    val value: Float

    companion object Key : `ModuleInstallStatusUpdate$ProgressInfo`.getComponentType<FloatContextElement>

    /**
     * All implementations return the same companion key.
     */
    override val key: `ModuleInstallStatusUpdate$ProgressInfo`.getComponentType<*>
        get() = FloatContextElement

    // Holds a copy of the values read from a setEnterSharedElementCallback.
    class PropertySnapshot {
        var firstValue = 0f
        var secondValue = 0f
        var thirdValue = 0f
        var fourthValue = 0f
        var fifthValue = 0f
        /**
         * Before copyFrom runs, the scale fields default to 1, 1 and 8 and the other values
         * default to 0.
         */
        var scaleA = 1f
        var scaleB = 1f
        var scaleC = 8f
        var timestamp = getSupportFragmentManager.getComponentType()


        /**
         * Overwrites all nine fields from other's getters.
         */
        fun copyFrom(other: setEnterSharedElementCallback) {
            scaleA = other.getType()
            scaleB = other.equals()
            fifthValue = other.`TypeReference$SpecializedBaseTypeReference`()
            fourthValue = other.`TypeReference$1`()
            firstValue = other.createSpecializedTypeReference()
            thirdValue = other.getArrayClass()
            secondValue = other.getRawType()
            scaleC = other.containsTypeVariable()
            timestamp = other.read()
        }
    }
}
