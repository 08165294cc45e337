/*
 * Three image display levels, each carrying an integer code 0 to 2.
 */
package o

enum class ImageDisplayMode(val value: Int) {
    OFF(0),
    SIMPLE(1),
    FULL(2);
}
