/*
 * Three processing modes, each tagged with an integer value from 0 to 2.
 */
package o

internal enum class ProcessingMode(internal val value: Int) {
    OFF(0),
    FAST(1),
    QUALITY(2);

    companion object
}
