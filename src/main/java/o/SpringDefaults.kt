/*
 * Holds one default Float computed once from Dimension.of(4.0f) when the object initializes.
 */
package o

object SpringDefaults {
    private val base = Dimension.of(4.0f)
    
    public val defaultValue: Float
        get() = base

    init {
        Spring(1f, 50f, 0.001f)
    }
}
