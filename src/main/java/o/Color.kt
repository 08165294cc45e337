package o

/**
 * A color packed into a single value. The low 6 bits hold the index of its color space in
 * [ColorSpaceRegistry.all]; index 0 stores 8-bit components, any other index stores half-float
 * color components and a 10-bit alpha.
 */
internal inline class Color(val value: ULong) {

    companion object {
        val TRANSPARENT = ColorMath.pack(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaceRegistry.srgb())
        val MASK_NONE = 0x00000000_00000000L
        val MASK_TOP_BYTE = 0xFF000000_00000000uL.toLong()
        val MASK_UPPER_WORD = 0xFFFFFFFF_00000000uL.toLong()
        val MASK_TOP_SHORT = 0xFFFF000000000000uL.toLong()
        val MASK_ALT_BYTES = 0xFF0000FF00000000uL.toLong()

        /**
         * Returns the color space contained in this packed color.
         */
        @JvmStatic
        fun colorSpace(color: Long): ColorSpaceSpec {
            // The low 6 bits are the index. For example, a value ending in 0x05 selects
            // ColorSpaceRegistry.all()[5].
            return ColorSpaceRegistry.all()[(color and 0x3fL).toInt()]
        }

        /**
         * Converts this color to the specified color space. The color is returned unchanged
         * when it already is in that space.
         */
        @JvmStatic
        fun convert(color: Long, colorSpace: ColorSpaceSpec): Long {
            val oldColorSpace = colorSpace(color)
            // When the spaces match, the original bits come back unchanged, with no connection or
            // repacking.
            if (colorSpace == oldColorSpace) {
                return color
            }
            val connector =
                ColorMath.connect(colorSpace(color), colorSpace)
            val v = ColorMath.unpack(color)
            // transform changes the unpacked components in place, and they are then packed into
            // the target space.
            connector.transform(v)
            return ColorMath.pack(v[0], v[1], v[2], v[3], colorSpace)
        }

        /**
         * Returns this color with its alpha replaced by [alpha].
         */
        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long {
            return ColorMath.pack(red(color), green(color), blue(color), alpha, colorSpace(color))
        }

        /**
         * Returns the red component.
         */
        @JvmStatic
        fun red(color: Long): Float {
            // Index 0 keeps 8-bit components: alpha in bits 56-63, red 48-55, green 40-47, blue
            // 32-39. A red byte of 0x80 gives 128/255, about 0.502.
            return if (color and 0x3fL == 0L) {
                val r = color ushr 48 and 0xffL
                r.toULong().toFloat() / 255.0f
            } else HalfFloat((color ushr 48 and 0xffffL).toShort()).toFloat()
        }

        /**
         * Returns the green component.
         */
        @JvmStatic
        fun green(color: Long): Float {
            // The half-float layout uses 16 bits per component: red 48-63, green 32-47, blue
            // 16-31.
            return if (color and 0x3fL == 0L) {
                val g = color ushr 40 and 0xffL
                g.toULong().toFloat() / 255.0f
            } else HalfFloat((color ushr 32 and 0xffffL).toShort()).toFloat()
        }

        /**
         * Returns the blue component.
         */
        @JvmStatic
        fun blue(color: Long): Float {
            return if (color and 0x3fL == 0L) {
                val b = color ushr 32 and 0xffL
                b.toULong().toFloat() / 255.0f
            } else HalfFloat((color ushr 16 and 0xffffL).toShort()).toFloat()
        }

        /**
         * Returns the alpha component in the range \[0..1\].
         */
        @JvmStatic
        fun alpha(color: Long): Float {
            // Half-float colors keep alpha in bits 6-15 as a 10-bit value, where 1023 maps to 1.0
            // and 512 to about 0.5.
            return if (color and 0x3fL == 0L) {
                val a = color ushr 56 and 0xffL
                a.toULong().toFloat() / 255.0f
            } else {
                (color ushr 6 and 0x3ffL).toULong().toFloat() / 1023.0f
            }
        }
    }

    override fun toString(): String {
        return "Color(${red(value.toLong())}, ${green(value.toLong())}, ${blue(value.toLong())}, ${alpha(value.toLong())}, ${ColorSpaceRegistry.all()[(value and 0x3fuL).toInt()].name})"
    }
}
