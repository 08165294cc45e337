package o

import kotlin.jvm.internal.Intrinsics

/** Kotlin's intrinsic checks (kotlin.jvm.internal.Intrinsics), under the names that the tree calls them by. */
object ArrayUtils {
    /** Whether [first] equals [second], either of them null. */
    @JvmStatic
    fun getArrayClass(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)
}
