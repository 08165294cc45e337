/*
 * Says which axes getContentPaddingLeft fixes to a scaled size.
 */
package o

enum class getContentPaddingBottom {
    Vertical, Horizontal, Both
}
