/*
 * Declares path-building operations without implementing them. Each absolute command (move, line,
 * quadratic, cubic) has a relative counterpart taking deltas. Offsets are single Long values, and
 * addPath defaults to Offsets.zero().
 */
package app

/**
 * A path built from moves, lines, curves and shapes, which can be combined with other paths.
 */
interface DrawPath {
    fun bounds(): Rectangle

    fun addRoundRectangle(roundRectangle: RoundRectangle)

    fun moveTo(x: Float, y: Float)

    fun quadraticTo(x1: Float, y1: Float, x2: Float, y2: Float)

    fun setFillType(fillType: Int)

    fun addPath(path: DrawPath, offset: Long = Offsets.zero())

    fun isConvex(): Boolean

    fun close()

    fun lineTo(x: Float, y: Float)

    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float)

    fun combine(first: DrawPath, second: DrawPath, operation: Int): Boolean

    fun reset()

    fun relativeMoveTo(dx: Float, dy: Float)

    fun relativeQuadraticTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float)

    fun translate(offset: Long)

    fun addRectangle(rectangle: Rectangle)

    fun relativeLineTo(dx: Float, dy: Float)

    fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float)

    fun isEmpty(): Boolean

    /**
     * The empty companion lets extension members be declared on DrawPath itself.
     */
    companion object
}
