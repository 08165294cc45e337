package o

/**
 * Passes target to transform; the caller decides what the returned value means.
 */
interface TypeSource : SourceScope {
    fun identity(): Long

    fun <R> resolve(transform: Transform<in Input, in Sink<in R>, out Any?>, target: Sink<in R>): Any?
}
