/*
 * Hosts composable content set after construction: setContent stores the lambda in contentState,
 * and Content runs whatever lambda is current, drawing nothing while it is null.
 */
package o

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable

class ComposeView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseComposeView(context, attrs, defStyleAttr) {
    private var hasComposed = false
    private val contentState = StateFactory.Mutable.Default.mutableStateOf<
            (@Composable () -> Unit)?>(null, null)

    // Before any setContent call this is false, so attaching to a window creates no composition;
    // once content is set, attaching creates it.
    override fun shouldCreateCompositionOnAttach() = hasComposed

    @Composable
    override fun Content() {
        contentState.value?.invoke()
    }

    override fun getAccessibilityClassName(): CharSequence {
        val accessibilityClassName = javaClass.name
        return accessibilityClassName
    }

    fun setContent(content: @Composable () -> Unit) {
        hasComposed = true
        contentState.value = content
        if (isAttachedToWindow) {
            createComposition()
        }
    }
}
