/*
 * Two-way setting: no bounds handling, or bounds handling enabled.
 */
package o

enum class BoundsMode {
    NONE,

    BOUNDS()
}
