/*
 * Computes a corner size as a percentage of the value derived from the shape size. Equality and
 * hashing use that percentage alone.
 */
package app

import o.`InAppMessageParams$Builder`
import o.getStatusCodeString
import o.performViewCreated

class PercentageCornerSize(percent : Float) : getStatusCodeString.createSpecializedTypeReference{


    // Always 50 percent; the constructor argument is not used.
    private val percentage = 50.0f

    override fun getArrayClass(shapeSize: Long, builder: `InAppMessageParams$Builder`): Float {
        // For example, if getComponentType returns 200 for shapeSize, the result is 200 * (50 /
        // 100) = 100. The builder argument is not read.
        return performViewCreated.getComponentType(shapeSize) * (percentage / 100f)
    }

    override fun toString(): String {
        return "CornerSize(size = $percentage%)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentageCornerSize) return false

        // Because percentage is fixed, any two instances compare equal and share a hash code.
        if (percentage != other.percentage) return false

        return true
    }

    override fun hashCode(): Int {
        return percentage.hashCode()
    }
}
