/*
 * Declares a typed key-value lookup: subclasses resolve values by Key<T>, and a Binding pairs one
 * key with one value.
 */
package o

abstract class AttributeContainer {

    abstract fun <T> get(key: AttributeContainer.Key<T>): T
    abstract fun asMap(): MutableMap<AttributeContainer.Key<*>, Any?>

    class Binding<T> {
        @JvmField
        var key: Key<T>? = null
        @JvmField
        var value: T? = null
    }

    class Key<T>(private val value: String) {
        override fun toString(): String = value
        override fun hashCode(): Int = value.hashCode()
        /**
         * Equality and hashing use only the string, so keys with equal text match even across
         * different type parameters.
         */
        override fun equals(other: Any?): Boolean = other is Key<*> && this.value == other.value
    }

}
