/*
 * Pairs a cube size with raw bytes. Equality and hash are overridden so that cubes with equal
 * sizes and equal byte contents match, which array fields would not give by default.
 */
package app

data class Cube(val size: CubeSize, val array: ByteArray) {
    constructor(redSize: Int, greenSize: Int, blueSize: Int, array: ByteArray) : this(CubeSize(redSize, greenSize, blueSize), array)

    companion object {
        // A shared cube with all three sizes 0 and no bytes.
        val empty = Cube(0, 0, 0, ByteArray(0))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Cube

        if (size != other.size) return false
        if (!array.contentEquals(other.array)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + array.contentHashCode()
        return result
    }
}
