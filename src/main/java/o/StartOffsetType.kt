/*
 * Wraps an Int in a value class whose default holds the unset marker -1.
 */
package o

internal inline class StartOffsetType(val value: Int) {
    companion object {
        private const val UNSET = -1

        fun defaultValue(): StartOffsetType =
            StartOffsetType(UNSET)
    }
}
