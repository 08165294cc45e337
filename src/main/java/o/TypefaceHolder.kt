/*
 * An abstract FontRequest with an optional Provider of a value and a Typeface.
 */
package o

import android.graphics.Typeface

abstract class TypefaceHolder : FontRequest {
    var provider: Provider? = null

    interface Provider {
        fun getValue(): Any
        fun getTypeface(): Typeface
    }
}
