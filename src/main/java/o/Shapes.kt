/*
 * Holds three corner shapes. The no-arg constructor delegates to the byte constructor, which
 * builds small and medium with 4f and large with 0f.
 */
package o

data class Shapes private constructor(
    val small: CornerShape,
    private val medium: CornerShape,
    val large: CornerShape,
) {
    constructor() : this(
        0.toByte()
    )

    /**
     * The byte argument is ignored, and each shape is cast to CornerShape.
     */
    constructor(b: Byte) : this(
        small = PointerEventTimeoutCancellationException.create(InAppMessageResponseListener.of(4f)) as CornerShape,
        medium = PointerEventTimeoutCancellationException.create(InAppMessageResponseListener.of(4f)) as CornerShape,
        large = PointerEventTimeoutCancellationException.create(InAppMessageResponseListener.of(0f)) as CornerShape
    )
}
