package o

// x fraction in the high 32 bits, y fraction in the low 32 bits
@kotlin.jvm.JvmInline
value class PackedTransformOrigin(
    private val packedValue: Long
) {
    val fractionX: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * toInt keeps only the low 32 bits, the y half.
     */
    val fractionY: Float
        get() = Float.fromBits(packedValue.toInt())

    override fun toString(): String {
        return "TransformOrigin(packedValue=$packedValue)"
    }

    companion object {
        val Center: PackedTransformOrigin = PackedTransformOrigin(
            (0.5f.toBits().toLong() shl 32) or (0.5f.toBits().toLong() and 0xffffffffL)
        )
    }
}
