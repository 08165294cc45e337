/*
 * Handles image load results: failures are printed and reported to Crashlytics, while a ready
 * resource is cast to a Bitmap, checked for positive size, and handed to the screen's task runner
 * for display in its image view. Both callbacks always return false.
 */
package app

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.GlideException
import com.google.firebase.crashlytics.FirebaseCrashlytics

class BitmapLoadListener internal constructor(cameraAppsQuery: ImageScreen) : AdResourceListener {
    private val configuration: ImageScreen = cameraAppsQuery

    override fun onLoadFailed(e: GlideException?, obj: Any?, target: ResourceTarget?, z: Boolean): Boolean {
        if (e != null) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return false
    }

    override fun onResourceReady(resource: Any?, obj: Any?, target: ResourceTarget?, dataSource: LoadSource?, z: Boolean): Boolean {
        return checkBitmap(resource as Bitmap?)
    }

    private fun checkBitmap(bitmap: Bitmap?): Boolean {
        // A missing or zero-sized bitmap is dropped here, so no task is scheduled.
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
            return false
        }
        val screen = configuration
        screen.runTask {
            // Only show the bitmap while it is still usable and the app state allows it.
            if (!bitmap.isRecycled && AppState.isReady()) {
                val binding = screen.binding
                if (binding != null) {
                    // The view's current activated flag is passed back in unchanged.
                    binding.imageView.setImage(bitmap, binding.imageView.isActivated)
                }
            }
        }
        return false
    }
}
