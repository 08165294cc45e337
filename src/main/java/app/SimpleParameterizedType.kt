/*
 * Implements ParameterizedType from a raw class, an optional owner and type arguments copied into
 * an array at construction. Its name joins the owner and the raw class's simple name with '$', or
 * uses the raw type alone, then appends the arguments in angle brackets, each rendered through
 * typeToString.
 */
package app

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class SimpleParameterizedType(private val rawType: Class<*>, private val ownerType: Type?, typeArguments: List<Type>) : ParameterizedType, NamedType {

    private val typeArguments: Array<Type> = typeArguments.toTypedArray()

    override fun getRawType(): Type {
        return rawType
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    override fun getTypeName(): String {
        return buildString {
            ownerType?.let { o ->
                append(typeToString(o))
                append('$')
                append(rawType.simpleName)
            } ?: append(typeToString(rawType))

            // With no arguments no brackets are added; two arguments give a name like
            // Outer$Inner<A, B>.
            typeArguments.takeIf { it.isNotEmpty() }?.let { array ->
                array.joinTo(this, prefix = "<", postfix = ">", transform = ::typeToString)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Accepts any ParameterizedType implementation and compares arguments element by element.
        return other is ParameterizedType && rawType == other.rawType && ownerType == other.ownerType && getActualTypeArguments().contentEquals(other.actualTypeArguments)
    }

    override fun hashCode(): Int {
        // A null owner contributes 0 to the XOR.
        return rawType.hashCode() xor (ownerType?.hashCode() ?: 0) xor typeArguments.contentHashCode()
    }

    override fun toString(): String {
        return getTypeName()
    }
}
