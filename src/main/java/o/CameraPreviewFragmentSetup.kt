package o

import android.view.Gravity
import android.view.TextureView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlinx.coroutines.CoroutineScope

// Coroutine block that sizes the preview view to a 4:3 area below the container's width,
// adds it to the fragment's preview container and hands the fragment's target to the controller
internal fun cameraPreviewFragmentSetup(
    view: TextureView,
    fragment: CameraPreviewFragment,
    controller: PreviewController
): suspend CoroutineScope.() -> Unit = {
    val viewSize = fragment.binding.previewContainer.width
    val previewHeight = (viewSize * 4f / 3f).toInt()

    val params = CoordinatorLayout.LayoutParams(viewSize, previewHeight)
    params.gravity = Gravity.CENTER

    view.layoutParams = params

    fragment.binding.previewContainer.addView(view)
    controller.start(fragment.previewTarget)
}
