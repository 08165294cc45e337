/*
 * Forwards shape calls to the provider's canvas, except inset, which shrinks the provider's packed
 * size and moves the path to the origin.
 */
package o

class ShapeBuilderImpl internal constructor(private val provider: ShapeProvider) : ShapeBuilder {
    override fun inset(x: Float, y: Float) {
        val canvas = provider.canvas()
        val width = PackedSize.width(provider.size())
        val width2 = width - (x + 0.0f)
        val height = PackedSize.height(provider.size())
        val height2 = height - (y + 0.0f)
        // Width goes into the high 32 bits, height into the low 32 bits.
        val widthBits = width2.toBits().toLong()
        // Example: a 100 by 50 size with inset(10, 5) packs 90 and 45; an inset larger than either
        // dimension yields a negative value that throws below.
        val size = PackedSize.fromBits((height2.toBits().toLong() and 0xffffffffL) or (widthBits shl 32))
        // NaN values also fail these comparisons, so they throw too.
        if (!(PackedSize.width(size) >= 0.0f && PackedSize.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero".toString())
        }
        provider.setSize(size)
        canvas.moveTo(0.0f, 0.0f)
    }

    override fun arc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        direction: Int
    ) {
        provider.canvas().addArc(left, top, right, bottom, direction)
    }

    override fun addPath(path: ShapePath, offset: Int) {
        provider.canvas().addPath(path, offset)
    }

    override fun moveTo(x: Float, y: Float) {
        provider.canvas().moveTo(x, y)
    }

    override fun lineToOffset(x: Float, y: Float, offset: Long) {
        val canvas = provider.canvas()
        // The line starts at the offset point, then the pen moves to the negated offset.
        canvas.moveTo(PackedOffset.x(offset), PackedOffset.y(offset))
        canvas.lineTo(x, y)
        canvas.moveTo(-PackedOffset.x(offset), -PackedOffset.y(offset))
    }

    override fun addPolygon(points: FloatArray) {
        provider.canvas().addPolygon(points)
    }
}
