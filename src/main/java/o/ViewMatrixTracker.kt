/*
 * Builds the 4x4 matrix, held as 16 floats, that maps a view's local coordinates into window
 * coordinates. It recurses to the topmost View ancestor, placed by its window location; each view
 * below then adds its own scroll offset, its left/top position and any non-identity transform. A
 * scratch matrix and a location buffer are reused on every call, so calls on one instance must not
 * overlap.
 */
package o

import android.graphics.Matrix

class ViewMatrixTracker : ViewMatrixCalculator {
    private val tempMatrix: FloatArray = floatArrayOf(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F)
    private val locationBuffer = IntArray(2)

    /**
     * Here tempMatrix is the output array, not the scratch field.
     */
    override fun computeWindowMatrix(view: android.view.View, tempMatrix: FloatArray) {
        MatrixArrays.reset(tempMatrix)
        applyViewTransform(view, tempMatrix)
    }

    private fun applyViewTransform(view: android.view.View, outMatrix: FloatArray) {
        val parent = view.parent

        if (parent is android.view.View) {
            applyViewTransform(parent, outMatrix)
            // With left 10 and scrollX 4, the net x shift is 6.
            translate(outMatrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(outMatrix, view.left.toFloat(), view.top.toFloat())
        } else {
            val location = this.locationBuffer
            view.getLocationInWindow(location)
            translate(outMatrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translate(outMatrix, location[0].toFloat(), location[1].toFloat())
        }

        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            concat(outMatrix, viewMatrix)
        }
    }

    private fun concat(outMatrix: FloatArray, viewMatrix: Matrix) {
        TypeReference.SpecializedTypeReference.TypeReference.TypeReference(this.tempMatrix, viewMatrix)
        MatrixMath.multiply(outMatrix, this.tempMatrix)
    }

    private fun translate(outMatrix: FloatArray, dx: Float, dy: Float) {
        // Reset first, since the scratch array still holds the previous step.
        MatrixArrays.reset(this.tempMatrix)
        MatrixArrays.translate(this.tempMatrix, dx, dy)
        MatrixMath.multiply(outMatrix, this.tempMatrix)
    }
}
