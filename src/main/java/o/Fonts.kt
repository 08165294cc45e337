package o

import android.content.Context
import android.graphics.Typeface

/** The typefaces of the app's controls (RulerView's `fontStyle`, RotaryView's `typeface`): the app ships no font, so the platform's, plain and bold. */
object Fonts {
    fun standard(context: Context): Typeface = Typeface.DEFAULT

    fun alternate(context: Context): Typeface = Typeface.DEFAULT_BOLD
}

/** RotaryView's typefaces, as it names them. */
val Context.regular: Typeface
    get() = Fonts.standard(this)

val Context.bold: Typeface
    get() = Fonts.alternate(this)
