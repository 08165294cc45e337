package o

/** Which colour channel runs along each axis of a LUT image (o.LutImage); blue where neither red nor green does. */
interface AxisGuess {
    fun redOnFirst(): Boolean

    fun redOnSecond(): Boolean

    fun redOnThird(): Boolean

    fun greenOnFirst(): Boolean

    fun greenOnSecond(): Boolean

    fun greenOnThird(): Boolean

    /** Makes the guess for a LUT image whose sizes and pixels are set. */
    fun interface Factory {
        fun create(image: LutImage): AxisGuess
    }
}
