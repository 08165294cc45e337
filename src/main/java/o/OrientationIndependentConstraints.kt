/*
 * Holds layout constraints as main-axis and cross-axis ranges instead of width and height, with
 * conversion both ways for a given Orientation. Horizontal maps the main axis to width and the
 * cross axis to height, and any other orientation swaps them. Equality, hashing and toString use
 * all four bounds.
 */
package o

class OrientationIndependentConstraints(
    val mainAxisMin: Int,
    val mainAxisMax: Int,
    val crossAxisMin: Int,
    val crossAxisMax: Int
) {

    /**
     * Unpacks a packed Long constraints value; for example, width 0..100 and height 0..50 become
     * main 0..100 and cross 0..50 for Horizontal, but main 0..50 and cross 0..100 otherwise.
     */
    constructor(constraints: Long, radius: Orientation)
            : this(
        if (radius == Orientation.Horizontal) Constraints.minWidth(constraints)
        else Constraints.minHeight(constraints),
        if (radius == Orientation.Horizontal) Constraints.maxWidth(constraints)
        else Constraints.maxHeight(constraints),
        if (radius == Orientation.Horizontal) Constraints.minHeight(constraints)
        else Constraints.minWidth(constraints),
        if (radius == Orientation.Horizontal) Constraints.maxHeight(constraints)
        else Constraints.maxWidth(constraints))

    fun toConstraints(radius: Orientation): Long {
        // Reverses the constructor's axis choice: for Horizontal the main bounds go first to
        // create, otherwise the cross bounds go first.
        return if (radius == Orientation.Horizontal) ConstraintsBuilder.instance.create(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax) else ConstraintsBuilder.instance.create(crossAxisMin, crossAxisMax, mainAxisMin, mainAxisMax)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrientationIndependentConstraints) return false

        if (mainAxisMin != other.mainAxisMin) return false
        if (mainAxisMax != other.mainAxisMax) return false
        if (crossAxisMin != other.crossAxisMin) return false
        if (crossAxisMax != other.crossAxisMax) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mainAxisMin.hashCode()
        result = 31 * result + mainAxisMax.hashCode()
        result = 31 * result + crossAxisMin.hashCode()
        result = 31 * result + crossAxisMax.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrientationIndependentConstraints(" +
                "mainAxisMin=$mainAxisMin, " +
                "mainAxisMax=$mainAxisMax, " +
                "crossAxisMin=$crossAxisMin, " +
                "crossAxisMax=$crossAxisMax" +
                ")"
    }
}
