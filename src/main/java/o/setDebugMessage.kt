/*
 * Enum of the two text directions, left-to-right and right-to-left.
 */
package o

enum class setDebugMessage {
    Ltr,
    Rtl,
}
