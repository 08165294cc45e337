/*
 * Abstract response base that holds a fixed arity and an optional completion, and uses a special
 * string form when the completion is null.
 */
package o

abstract class ArityResponse(override val arity: Int, completion: getBytesDownloaded<Any>?) : FastJsonResponse(completion), registerDeadlineEvent<Any> {

    constructor(arity: Int) : this(arity, null)

    override fun toString(): String {
        return if (completion == null) BiConsumer.createSpecializedTypeReference(this) else super.toString()
    }
}
