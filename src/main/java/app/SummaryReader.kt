/*
 * Reads content from its source, which must not be null, and wraps it in a SummaryResult flagged
 * false.
 */
package app

class SummaryReader (private val source: SummarySource) {

    fun load(): SummaryResult {
        val content = SummaryLoader.Reader.read(source)!!
        val result = SummaryResult(content, false)
        // advances the counter shared by all instances
        val next = counter + 97
        // Stores (counter + 97) % 128 in companion state shared by all instances.
        counterRemainder = next % 128
        return result
    }

    companion object {
        private var counter = 1
        private var counterRemainder = 0
    }
}
