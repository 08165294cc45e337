/*
 * Value holder that equals compares by both name and value, with hashCode and toString built from
 * the same two fields.
 */
package o

final class setCurrentItem(private val name: String, private val value: Any?) {
    override fun equals(that: Any?): Boolean {
        if (this === that) return true
        if (that !is setCurrentItem) return false
        val targetItem = that
        if (name != targetItem.name) return false
        if (value != targetItem.value) return false
        return true
    }

    override fun hashCode(): Int {
        var hashCode = name.hashCode()
        // A null value adds 0, so equal items always hash equal.
        hashCode = 31 * hashCode + (value?.hashCode() ?: 0)
        return hashCode
    }

    override fun toString(): String {
        return "ValueElement(name=$name, value=$value)"
    }
}
