/*
 * A value type that compares and hashes its four fields. It uses PackedOffset's own equal and hash
 * for the two offsets and the standard methods for confidence and duration.
 */
package o

/**
 * A velocity estimate with metadata.
 */
class VelocityEstimate(
    val pixelsPerSecond: PackedOffset,
    private val confidence: Float,
    private val durationMillis: Long,
    private val offset: PackedOffset,
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is VelocityEstimate -> false
            !pixelsPerSecond.equal(other.pixelsPerSecond) -> false
            !confidence.equals(other.confidence) -> false
            durationMillis != other.durationMillis -> false
            !offset.equal(other.offset) -> false
            else -> true
        }
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step, so equal
     * estimates hash alike.
     */
    override fun hashCode(): Int {
        var result = pixelsPerSecond.hash()
        result = 31 * result + confidence.hashCode()
        result = 31 * result + durationMillis.hashCode()
        result = 31 * result + offset.hash()
        return result
    }

    override fun toString(): String {
        // The offsets are printed unpacked rather than as their packed values.
        return "VelocityEstimate(" +
            "pixelsPerSecond=${pixelsPerSecond.unpack()}, " +
            "confidence=$confidence, " +
            "durationMillis=$durationMillis, " +
            "offset=${offset.unpack()})"
    }

    companion object {
        /**
         * The shared zero estimate has both offsets unspecified, full confidence of 1 and zero
         * duration.
         */
        val zero: VelocityEstimate = VelocityEstimate(
            pixelsPerSecond = PackedOffset.unspecified(),
            confidence = 1f,
            durationMillis = 0L,
            offset = PackedOffset.unspecified()
        )
    }
}
