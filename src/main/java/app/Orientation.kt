/*
 * Two enum constants name the horizontal and vertical axes.
 */
package app

public enum class Orientation {
    Horizontal,
    Vertical
}
