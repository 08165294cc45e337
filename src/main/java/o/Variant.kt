/*
 * Abstract base whose only public constructor takes a Byte and ignores it.
 */
package o

abstract class Variant private constructor() {
    constructor(marker: Byte) : this()
}
