/*
 * Sealed states: unset, or one Long carried as a value, start or end.
 */
package o

private sealed class Delta {
    object Unset : Delta()
    class Value private constructor(val value: Long) : Delta()
    class Start private constructor(val start: Long) : Delta()
    class End private constructor(val end: Long) : Delta()
}
