/*
 * Singleton whose invoke ignores its argument and always returns one shared value.
 */
package o

internal object ComponentType : AndroidUtilsLight(1), forString<Any?, Any?> {
    override fun invoke(it: Any?): Any? = validate.createSpecializedTypeReference
}
