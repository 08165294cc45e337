package app

import o.ColorLut
import o.LutTextureUniform

/** A look's LUT stage in its program: o.LutTextureUniform, which takes the look's LUT file. */
typealias PresetFilter = LutTextureUniform

/** The LUT file [bytes] in [format] becomes the stage's 3D table. */
fun PresetFilter.setData(bytes: ByteArray, format: LutFormat) {
    val lut = ColorLut.read(bytes, format)
    uploadLut(lut.table(), lut.dimensions)
}
