/*
 * A static wrapper that stores a possibly null binder in a Bundle under a key.
 */
package app

import android.os.Bundle
import android.os.IBinder

object BundleBinderHelper {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, value: IBinder?) {
        bundle.putBinder(key, value)
    }
}
