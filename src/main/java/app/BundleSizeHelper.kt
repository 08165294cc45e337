package app

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizeHelper {

    /**
     * Stores a Size value in the bundle under the given key.
     */
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?) {
        bundle.putSize(key, value)
    }

    /**
     * Stores a SizeF value in the bundle under the given key.
     */
    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?) {
        bundle.putSizeF(key, value)
    }
}
