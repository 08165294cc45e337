package o

/**
 * enabled only goes from false to true, and repeated calls return the same result.
 */
class FeatureResult(val code: Int, private val result: FeatureResultType, val extra: Any) {
    var enabled = false
        private set

    // marks the result as taken and returns it
    fun consumeResult(): FeatureResultType {
        if (!enabled) {
            enabled = true
        }
        return result
    }
}
