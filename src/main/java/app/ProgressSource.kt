/*
 * A single-method interface, so a lambda can implement resolve.
 */
package app

fun interface ProgressSource {
    fun resolve(
        file: Long,
        range: Float,
        option: ResolveOption,
        nrBlocks: Int
    ): Long
}
