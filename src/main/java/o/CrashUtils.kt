package o

import java.util.Random

abstract class CrashUtils : DataUtils() {

    abstract fun javaRandom(): Random

    // Upper i bits of a random int; 0 when i is 0.
    override fun nextBits(i: Int): Int {
        // Shift counts wrap mod 32, so i = 0 shifts nothing; the (-i shr 31) mask zeroes it.
        return javaRandom().nextInt().ushr(32 - i) and (-i shr 31)
    }

    override fun nextInt(): Int {
        return javaRandom().nextInt()
    }
}
