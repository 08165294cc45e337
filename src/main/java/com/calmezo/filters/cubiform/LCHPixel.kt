/*
 * Mutable lightness, chroma and hue triple; the array constructor reads indices 0, 1 and 2.
 */
package com.calmezo.filters.cubiform

class LCHPixel(var l: Double = 0.0, var c: Double = 0.0, var h: Double = 0.0) {
    constructor(lch: DoubleArray) : this(lch[0], lch[1], lch[2])
}
