/*
 * Builds a padded wrapper layout around each consumer's texture view as it becomes available, and
 * adds the wrappers to the fragment's preview container once every consumer has reported. Each
 * listener carries one preview key, which pairs its wrapper with its consumer. Layout changes in
 * any wrapper then check whether the container holds one child per consumer, and if so activate
 * the container and indicators and schedule a refresh.
 */
package preview

import android.view.TextureView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.calmezo.firstlight.features.ImageCapture

class PreviewListener internal constructor(
    private val fragment: CameraPreviewFragment,
    private val key: PreviewKey
) : TextureConsumer.Listener {

    override fun onTextureViewAvailable(consumer: TextureConsumer, textureView: TextureView) {
        // addLayout creates and attaches views, so it is posted to the UI thread.
        fragment.runOnUiThread { addLayout(fragment, consumer, textureView, key) }
    }

    override fun onTextureViewRemoved(textureView: TextureView) {
        // Nothing to clean up here.
    }

    companion object {
        private fun addLayout(
            cameraPreviewFragment: CameraPreviewFragment,
            consumer: TextureConsumer,
            textureView: TextureView,
            key: PreviewKey
        ) {
            val coordinatorLayout = CoordinatorLayout(cameraPreviewFragment.requireContext())
            // Fires for each wrapper on every layout pass, so checkChildren may run several times.
            coordinatorLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> checkChildren(cameraPreviewFragment) }
            val layoutParams = LinearLayout.LayoutParams(cameraPreviewFragment.wrapContentSize, cameraPreviewFragment.wrapContentSize)
            layoutParams.gravity = 17
            coordinatorLayout.layoutParams = layoutParams
            coordinatorLayout.setPadding(5, 5, 5, 5)
            coordinatorLayout.addView(textureView)
            cameraPreviewFragment.previewLayouts.add(CameraPreviewFragment.PreviewLayout(key, coordinatorLayout))
            // Once every consumer has its layout, add the layouts to the container in consumer order.
            if (cameraPreviewFragment.previewLayouts.size == cameraPreviewFragment.consumers.size) {
                // Order follows consumers, not arrival: textures arriving for keys C, A, B are
                // still added A, B, C.
                for (previewConsumer in cameraPreviewFragment.consumers) {
                    for (previewLayout in cameraPreviewFragment.previewLayouts) {
                        if (previewConsumer.key == previewLayout.key) {
                            cameraPreviewFragment.binding.previewContainer.addView(previewLayout.layout)
                        }
                    }
                }
            }
            (consumer as PreviewConsumer).applySettings(ImageCapture.currentSettings())
            cameraPreviewFragment.previewRenderer.addTarget(consumer as RenderTarget)
        }

        private fun checkChildren(cameraPreviewFragment: CameraPreviewFragment) {
            if (cameraPreviewFragment.consumers.isEmpty()) {
                return
            }
            val binding = cameraPreviewFragment.binding
            // Returns until every wrapper has been added to the container.
            if (binding.previewContainer.childCount != cameraPreviewFragment.consumers.size) {
                return
            }
            binding.previewContainer.setActivated(true)
            binding.firstIndicator.setActivated(true)
            binding.secondIndicator.setActivated(true)
            // The refresh is delayed 100 ms after the views are activated.
            binding.root.postDelayed({ cameraPreviewFragment.refreshLayout() }, 100L)
        }
    }
}
