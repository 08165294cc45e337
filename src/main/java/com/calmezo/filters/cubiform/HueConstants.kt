/*
 * Holds LCh hue angles in degrees, from 0 up to 360, for twelve saturated sRGB colours, each taken
 * as index 2 of translateSRGBToLCh; createChromophorePool centres its key-hue buckets on green,
 * blue, magenta and yellow.
 */
package com.calmezo.filters.cubiform

object HueConstants {
    val red = translateSRGBToLCh(1.0, 0.0, 0.0)[2]
    val orange = translateSRGBToLCh(1.0, 0.5, 0.0)[2]
    val yellow = translateSRGBToLCh(1.0, 1.0, 0.0)[2]
    val chartreuse = translateSRGBToLCh(0.5, 1.0, 0.0)[2]
    val green = translateSRGBToLCh(0.0, 1.0, 0.0)[2]
    val spring = translateSRGBToLCh(0.0, 1.0, 0.5)[2]
    val cyan = translateSRGBToLCh(0.0, 1.0, 1.0)[2]
    val azure = translateSRGBToLCh(0.0, 0.5, 1.0)[2]
    val blue = translateSRGBToLCh(0.0, 0.0, 1.0)[2]
    val purple = translateSRGBToLCh(0.5, 0.0, 1.0)[2]
    val magenta = translateSRGBToLCh(1.0, 0.0, 1.0)[2]
    val rose = translateSRGBToLCh(1.0, 0.0, 0.5)[2]
}
