package app

import common.ContextProvider

/** The app's LUT assets, read by name. */
object NativeCustomTemplateAd {
    /** A LUT file's bytes and their format. */
    class Asset(val bytes: ByteArray, val format: LutFormat)

    object OnCustomClickListener {
        /** The asset [name]: its bytes, in the format that its extension names (a PNG is a square bitmap LUT). */
        fun loadAsset(name: String): Asset {
            val bytes = ContextProvider.getContext().assets.open(name).use { it.readBytes() }
            return Asset(bytes, format(name.substringAfterLast('.').lowercase()))
        }

        private fun format(extension: String): LutFormat = when (extension) {
            "cube" -> LutFormat.FORMAT_CUBE
            "3dl" -> LutFormat.FORMAT_3DL
            "lut" -> LutFormat.FORMAT_LUT
            else -> LutFormat.FORMAT_BITMAP_SQUARE
        }
    }
}
