/*
 * Wraps insets under a display name. They are converted once at construction, and every getter
 * casts them back to WindowInsetsCompat$Impl30 and unwraps them to getPreventCornerOverlap. The
 * density and layoutDirection arguments are ignored, so left and right never swap with direction.
 * Equality compares only the unwrapped insets, not the name.
 */
package o

class NamedInsets(insets: getPreventCornerOverlap, private val name: String) : evictionCount {
    internal val insets: consumeSystemWindowInsets = `TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(insets, null)

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is NamedInsets -> false
        (insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap != (other.insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap -> false
        else -> true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "$name(left=${((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).createSpecializedTypeReference}, top=${((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).containsTypeVariable}, right=${((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).getArrayClass}, bottom=${((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).TypeReference})"
    }

    /**
     * Returns the field that toString labels bottom.
     */
    override fun getComponentType(density: `InAppMessageParams$Builder`): Int {
        return ((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).TypeReference
    }

    /**
     * Returns the field labelled left, whatever the layout direction.
     */
    override fun containsTypeVariable(density: `InAppMessageParams$Builder`, layoutDirection: onPriceChangeConfirmationResult): Int {
        return ((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).createSpecializedTypeReference
    }

    /**
     * Returns the field labelled right, whatever the layout direction.
     */
    override fun createSpecializedTypeReference(density: `InAppMessageParams$Builder`, layoutDirection: onPriceChangeConfirmationResult): Int {
        return ((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).getArrayClass
    }

    /**
     * Returns the field that toString labels top.
     */
    override fun containsTypeVariable(density: `InAppMessageParams$Builder`): Int {
        return ((insets as `WindowInsetsCompat$Impl30`).getComponentType() as getPreventCornerOverlap).containsTypeVariable
    }
}
