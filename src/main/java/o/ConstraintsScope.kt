/*
 * Holds a screen density and packed constraints as a value object, compared, hashed and printed
 * through PackedConstraints. Layout work is handed to the shared DefaultBoxScope, and the raw
 * constraints come back through getArrayClass.
 */
package o

import androidx.preference.EditTextPreference

internal class ConstraintsScope private constructor(
    private val density: ScreenDensity,
    private val constraints: Long
) : EditTextPreference.TypeReference {
  private val boxScope = DefaultBoxScope

  // The trailing byte only distinguishes this public constructor from the private one
  constructor(density: ScreenDensity, constraints: Long, marker: Byte) : this(density, constraints)

  override fun getArrayClass(): Long = constraints

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ConstraintsScope) return false

    if (density != other.density) return false
    // Constraints are compared through PackedConstraints rather than as plain longs.
    if (!PackedConstraints.isEqual(constraints, other.constraints)) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    var result = density.hashCode()
    // The hash combines the same two parts that equals checks, so equal scopes hash alike as long
    // as PackedConstraints.hash agrees with isEqual.
    result = 31 * result + PackedConstraints.hash(constraints)
    return result
  }

  override fun toString(): String {
    return "BoxWithConstraintsScopeImpl(" + "density=$density, " + "constraints=" + PackedConstraints.describe(
      constraints
    ).toString() + ')'
  }

  /**
   * Delegates to the shared DefaultBoxScope, so density and constraints do not affect the result.
   */
  override fun getComponentType(view: UiModifier, names: BoxAlignment): UiModifier =
    boxScope.getComponentType(view, names)
}
