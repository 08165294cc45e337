/*
 * Installs Compose content as an ItemReceiver's content view. It reuses a ComposeView already
 * sitting as the first child of the content frame. Otherwise it creates one, tags the decor view
 * with the receiver for each missing view-tree owner, and sets the new view as the content view.
 */
@file:JvmName("RatingCompat")

package o

import android.view.ViewGroup
import androidx.compose.runtime.Composable

/**
 * One LayoutParams object is shared by every new content view this function installs.
 */
private val layoutParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
)

fun MediaBrowserCompat.ItemReceiver.setComposeContent(
    content: @Composable () -> Unit,
) {
    // getChildAt returns null when the content frame is empty, so the safe cast sends both that
    // case and a child that is not a ComposeView to the create branch.
    val existingComposeView = window.decorView
        .findViewById<ViewGroup>(android.R.id.content)
        .getChildAt(0) as? ComposeView

    if (existingComposeView != null) {
        with(existingComposeView) {
            // A reused view only gets its parent context cleared and its content replaced; the
            // owner tags are left as they are.
            setParentCompositionContext(null)
            setContent(content)
        }
    } else {
        ComposeView(this).apply {
            // Set content and parent before setContentView
            setParentCompositionContext(null)
            setContent(content)
            // Set the view tree owners before calling setContentView
            val decorView = window.decorView
            if (TypeReference.SpecializedTypeReference.findViewTreeLifecycleOwner(decorView) == null) {
                decorView.setTag(com.calmezo.camera.utils.R.id.view_tree_lifecycle_owner, this@setComposeContent)
            }

            if (TypeReference.SpecializedTypeReference.findViewTreeViewModelStoreOwner(decorView) == null) {
                decorView.setTag(com.calmezo.camera.utils.R.id.view_tree_view_model_store_owner, this@setComposeContent)
            }

            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setTag(com.calmezo.camera.utils.R.id.view_tree_saved_state_registry_owner, this@setComposeContent)
            }

            setContentView(this, layoutParams)
        }
    }
}
