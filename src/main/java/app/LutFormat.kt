/*
 * Enumerates the five lookup-table formats this code distinguishes.
 */
package app

enum class LutFormat {
    FORMAT_CUBE,
    FORMAT_3DL,
    FORMAT_LUT,
    FORMAT_BITMAP_HALD,
    FORMAT_BITMAP_SQUARE
}
