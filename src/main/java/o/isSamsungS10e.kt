package o

/** The zone (0 to 7, eight of equal width) of a luminance from 0 to 255. */
object isSamsungS10e {
    fun getType(luminance: Int): Int = luminance / 32
}
