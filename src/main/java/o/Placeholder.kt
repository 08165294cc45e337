/*
 * Mutable placeholder whose equality and hash both depend on width, height and vertical alignment.
 * Because the fields are public vars, changing one changes the hash.
 */
package o

/**
 * Defining characteristics of inline placeholders: width, height and how the
 * placeholder is vertically aligned in relation to the surrounding text.
 */
class Placeholder {
    @JvmField
    var verticalAlign: Int = 0

    @JvmField
    var height: Long = 0

    @JvmField
    var width: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Placeholder) return false
        // Compares width, then height, then alignment, and returns false at the first mismatch.
        if (!`InAppMessageResult$InAppMessageResponseCode`.containsTypeVariable(width, other.width)) return false
        if (!`InAppMessageResult$InAppMessageResponseCode`.containsTypeVariable(height, other.height)) return false
        if (!AlignValues.equalsOf(verticalAlign, other.verticalAlign)) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination; for example, part hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        return (`InAppMessageResult$InAppMessageResponseCode`.equals(width) * 31 +
                `InAppMessageResult$InAppMessageResponseCode`.equals(height)) * 31 +
                AlignValues.hashOf(verticalAlign)
    }

    override fun toString(): String {
        // Width and height are formatted by a helper, and alignment is printed by name.
        return "Placeholder(width=${`InAppMessageResult$InAppMessageResponseCode`.getRawType(width)}, " +
                "height=${`InAppMessageResult$InAppMessageResponseCode`.getRawType(height)}, " +
                "placeholderVerticalAlign=${AlignValues.nameOf(verticalAlign)})"
    }
}
