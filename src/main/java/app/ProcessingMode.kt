/*
 * Maps three processing modes to integer codes 0 through 2.
 */
package app

public enum class ProcessingMode(public val value: Int) {
    OFF(0),
    FAST(1),
    QUALITY(2);

    public companion object
}
