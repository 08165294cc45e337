package o

/** CornerSize given as a fixed size in dp. */
internal class CornerSize private constructor(
    private val size: Float
) : CornerSizing.Size {

    /**
     * The marker byte is ignored and only gives this constructor a distinct signature.
     */
    constructor(size: Float, marker: Byte) : this(size)

    /** Converts this CornerSize to a pixel size. */
    override fun toPx(
        l: Long,
        f: `InAppMessageParams$Builder`
    ): Float = f.TypeReference(this.size)

    /**
     * For size 4f this prints "CornerSize(size = 4.0.dp)".
     */
    override fun toString(): String = "CornerSize(size = $size.dp)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize) return false
        // equals and hashCode both go through size alone, so equal instances hash alike.
        if (!InAppMessageResponseListener.createSpecializedTypeReference(size, other.size)) return false
        return true
    }

    override fun hashCode(): Int = InAppMessageResponseListener.createSpecializedTypeReference(size)
}
