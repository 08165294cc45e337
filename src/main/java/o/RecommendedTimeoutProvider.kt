package o

/**
 * Determines the recommended timeout for a UI.
 */
interface RecommendedTimeoutProvider {
    /**
     * Gets the recommended timeout.
     *
     * @param originalTimeoutMillis given timeout.
     * @param hasAction true if the UI has any active elements; false if it contains just static text.
     *
     * @return timeout that's appropriate for the given UI.
     */
    fun calculateRecommendedTimeout(originalTimeoutMillis: Long, hasAction: Boolean): Long
}
