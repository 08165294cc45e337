/*
 * Implements DrawCanvas with no working behavior: each of its sixteen overrides throws
 * UnsupportedOperationException at once, without reading its arguments. Any caller handed this
 * canvas must not clip, transform, draw, save, restore or toggle Z on it.
 */
package o

/** Canvas that supports no operation at all; every call throws. */
class StubViewCallbacks : DrawCanvas {
    /**
     * Both clip operations throw before any clip state exists, so the clipOp value is never
     * checked.
     */
    override fun clipPath(path: DrawPath, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    /**
     * Because save and restore both throw, no save/restore pairing can ever be started on this
     * canvas.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    /**
     * Every draw method throws whatever paint, geometry or image it is given, including zero
     * sizes.
     */
    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: DrawPaint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(center: Long, radius: Float, paint: DrawPaint) {
        throw UnsupportedOperationException()
    }

    override fun drawImageRect(
        image: DrawImage,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: DrawPaint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: DrawPath, paint: DrawPaint) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: DrawPaint) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: DrawPaint
    ) {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    /**
     * enableZ and disableZ throw alike, so Z ordering cannot be switched in either direction.
     */
    override fun enableZ() {
        throw UnsupportedOperationException()
    }

    override fun disableZ() {
        throw UnsupportedOperationException()
    }

    /**
     * saveLayer throws as well, so layered drawing also needs a real canvas.
     */
    override fun saveLayer(bounds: DrawBounds, paint: DrawPaint) {
        throw UnsupportedOperationException()
    }

    /**
     * Transform calls such as translate and scale leave no matrix behind, because they throw
     * first.
     */
    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }
}
