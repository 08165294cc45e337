package o

import kotlin.jvm.internal.Intrinsics

/** Kotlin's intrinsic checks (kotlin.jvm.internal.Intrinsics), under the names that the tree calls them by. */
object ArrayUtils {
    /** Whether [first] equals [second], either of them null. */
    @JvmStatic
    fun getArrayClass(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)

    /** Whether [value] is 0 (a null is not). */
    @JvmStatic
    fun getComponentType(value: Float?): Boolean = Intrinsics.areEqual(value, 0f)

    /** Throws a NullPointerException naming the parameter [name] where [value] is null. */
    @JvmStatic
    fun createSpecializedTypeReference(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    /** Throws a NullPointerException naming the [expression] where its [value] is null. */
    @JvmStatic
    fun TypeReference(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)
}
