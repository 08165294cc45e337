/*
 * Maps four processing modes to integer codes 0 through 3.
 */
package app

public enum class ExtendedProcessingMode(public val value: Int) {
    OFF(0),
    FAST(1),
    QUALITY(2),
    MINIMAL(3);

    public companion object
}
