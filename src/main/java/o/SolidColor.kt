/*
 * Holds a color as a Long and applies it to p by resetting p's alpha to 1.0f, setting the color,
 * and clearing a shader if one is set.
 */
package o

import android.graphics.Shader

class SolidColor private constructor(@JvmField val value: Long) : requireFragmentManager(0.toByte()) {

  constructor(value: Long, marker: Byte) : this(value)

  override fun containsTypeVariable(size: Long, p: setReturnTransition, alpha: Float) {
    p.TypeReference(1.0f)
    // At alpha 1.0f the value passes unchanged. Otherwise setAnimations rebuilds it with its
    // component scaled, so 0.5f halves that component.
    p.getComponentType(if (alpha != 1.0f) setAnimations.getComponentType(value, setAnimations.createSpecializedTypeReference(value) * alpha) else value)
    if (p.getRawType() != null) {
      p.getArrayClass(null as Shader?)
    }
  }

  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other !is SolidColor -> false
    !setAnimations.getComponentType(value, other.value) -> false
    else -> true
  }

  override fun hashCode(): Int {
    return setAnimations.hashCode(value)
  }

  override fun toString(): String {
    return "SolidColor(value=${setAnimations.getRawType(value)})"
  }
}
