/*
 * Wraps one packed color as a foreground style. The color getter returns the value unchanged,
 * PackedColors reads alpha out of it, and the brush is always null. Equality and hashing both go
 * through PackedColors on that single field.
 */
package o

/**
 * Foreground style that draws with a single packed color value.
 */
internal class ColorStyle private constructor(private val value: Long) : ForegroundStyle {

    constructor(value: Long, marker: Byte) : this(value)

    override val alpha: Float
        get() = PackedColors.alphaOf(value)

    override val brush: ColorBrush?
        get() = null

    override val color: Long
        get() = value

    /**
     * Runs for both constructors, so no instance can hold the unspecified value; passing it throws
     * IllegalArgumentException with the message below.
     */
    init {
        require(value != PackedColors.unspecified()) {
            "ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead."
        }
    }

    override fun toString(): String {
        return "ColorStyle(value=${PackedColors.describe(value)})"
    }

    override fun hashCode(): Int {
        return PackedColors.hashOf(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorStyle) return false
        if (!PackedColors.sameValue(value, other.value)) return false

        return true
    }
}
