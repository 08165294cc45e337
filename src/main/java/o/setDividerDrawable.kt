/*
 * Float form of setAttachListener that answers converters by wrapping itself in
 * setOnSuggestionListener, while implementers supply the three abstract time and value methods.
 */
package o

interface setDividerDrawable : setAttachListener<Float> {
    override fun <V : setAllowStacking> containsTypeVariable(converter: setIconified<Float, V>): setMaxWidth<V> {
        return getArrayClass(converter)
    }

    /**
     * The Long from the three-argument getArrayClass becomes the time for the four-argument
     * overload, which gets the same start, end and fraction.
     */
    fun TypeReference(start: Float, end: Float, fraction: Float): Float {
        return getArrayClass(getArrayClass(start, end, fraction), start, end, fraction)
    }

    fun <V : setAllowStacking> getArrayClass(converter: setIconified<Float, V>): setOnSuggestionListener<V> {
        return setOnSuggestionListener<V>(this)
    }

    fun containsTypeVariable(time: Long, start: Float, end: Float, value: Float): Float

    fun getArrayClass(time: Long, start: Float, end: Float, value: Float): Float

    fun getArrayClass(start: Float, end: Float, value: Float): Long
}
