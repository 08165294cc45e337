package o

inline class SavedStateHandleAttacher constructor(val value: Int) {

    /**
     * These are declared in a different order from their codes: touch is 1 and mouse is 2.
     */
    companion object {
        /**
         * The type is not a specific type or has not been set
         */
        val unknown = SavedStateHandleAttacher(UNKNOWN)
        /**
         * A mouse
         */
        val mouse = SavedStateHandleAttacher(MOUSE)
        /**
         * A stylus
         */
        val stylus = SavedStateHandleAttacher(STYLUS)
        /**
         * An eraser
         */
        val eraser = SavedStateHandleAttacher(ERASER)
        /**
         * A touch input
         */
        val touch = SavedStateHandleAttacher(TOUCH)
    }

    override fun toString(): String = typeName(value)
}

/**
 * The type is not a specific type or has not been set
 */
private const val UNKNOWN: Int = 0

/**
 * A touch input
 */
private const val TOUCH: Int = 1

/**
 * A mouse
 */
private const val MOUSE: Int = 2

/**
 * A stylus
 */
private const val STYLUS: Int = 3

/**
 * An eraser
 */
private const val ERASER: Int = 4

/**
 * Any code outside 1..4, including UNKNOWN (0), is printed as "Unknown".
 */
private fun typeName(value: Int) = when (value) {
    TOUCH -> "Touch"
    MOUSE -> "Mouse"
    STYLUS -> "Stylus"
    ERASER -> "Eraser"
    else -> "Unknown"
}
