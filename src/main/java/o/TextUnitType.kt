/*
 * Wraps a Long unit code, and only three codes have names.
 */
package o

class TextUnitType private constructor(@JvmField val value: Long) {
    override fun toString(): String {
        // Any value other than the three constants prints as "Invalid".
        return when {
            this.value == unspecifiedValue -> "Unspecified"
            this.value == spValue -> "Sp"
            this.value == emValue -> "Em"
            else -> "Invalid"
        }
    }

    override fun equals(other: Any?): Boolean {
        val typeValue = value
        // A non-TextUnitType gives null here, which never equals a Long, so the result is false.
        return typeValue == (other as? TextUnitType)?.value
    }

    override fun hashCode() = value.hashCode()

    companion object {
        private const val unspecifiedValue = 0L
        private const val spValue = 4294967296L
        private const val emValue = 8589934592L

        // These return raw Long codes, not TextUnitType objects. Use create to wrap them.
        @JvmStatic
        fun sp() = spValue

        @JvmStatic
        fun unspecified() = unspecifiedValue

        @JvmStatic
        fun em() = emValue

        @JvmStatic
        fun valuesEqual(a: Long, b: Long): Boolean {
            return a == b
        }

        @JvmStatic
        fun create(value: Long) = TextUnitType(value)
    }
}
