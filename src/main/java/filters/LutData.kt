package filters

/** A 3D LUT as a .cube file gives it: its sizes and its entries, RGBA, red fastest. */
class LutData(val width: Int, val height: Int, val depth: Int, val data: ByteArray)
