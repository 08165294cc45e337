/*
 * Groups Compose and theme helpers with a holder of rows. composeContent wraps content in a
 * restart group that provides the given values, while resolveThemeAttribute and resolveBoolean
 * read attributes from a Context theme. The two-argument constructor fills rows with one
 * getArrayClass(columnCount) per row.
 */
package o

import android.content.Context
import android.util.TypedValue

class RowMatrix {

    companion object {
        @JvmStatic
        fun composeContent(
            values: Array<out ProvidedEntry<*>>,
            content: Function2<UiComposer, Int, Unit>,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-1390796515).apply {
                val tracer = CompositionTracing.tracer
                if (tracer != null && tracer.isTraceInProgress()) ArrayUtils.checkNotNullParameter("androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:225)", "")
                startProviders(values)
                // The expression (changed and 0x70) shr 3 passes bits 4 to 6 of changed down as
                // the content's flags, so changed = 0x30 gives 6.
                content(this, changed and 0x70 shr 3)
                endProviders()
            }.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
                // Runs again with a copy of the same values when the group restarts.
                composeContent(values.copyOf(), content, nextComposer, changed or 1)
            }
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, attributeResId: Int, attributeName: String?): TypedValue {
            val outValue = TypedValue()
            val resolved = context.theme.resolveAttribute(attributeResId, outValue, true)
            // An unresolved attribute throws IllegalArgumentException naming both the caller-given
            // attribute name and the resource name.
            if (resolved) return outValue
            else throw IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    attributeName, context.resources.getResourceName(attributeResId)
                )
            )
        }

        @JvmStatic
        fun resolveBoolean(context: Context, attributeResId: Int, fallbackValue: Boolean): Boolean {
            val outValue = TypedValue()
            val resolved = context.theme.resolveAttribute(attributeResId, outValue, true)
            // Type 18 is TypedValue.TYPE_INT_BOOLEAN; any other type, or an unresolved attribute,
            // returns fallbackValue.
            return if (resolved && outValue.type == 18) outValue.data != 0 else fallbackValue
        }
    }

    constructor(rowCount: Int, columnCount: Int) {
        rows = Array(rowCount) { WindowInsetsCompat.Impl.getArrayClass(columnCount) }
    }

    /**
     * rows is lateinit, so reading it after this constructor before any assignment throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    lateinit var rows: Array<WindowInsetsCompat.Impl.getArrayClass>
}
