/*
 * A TextureView that holds a filter and a bitmap; the BannerSurfaceListener it installs draws them
 * once its surface texture becomes available.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.TextureView

class MediationBannerAd(
    context: Context,
    attrs: AttributeSet?,
    val filter: ImageFilter,
    val bmp: Bitmap,
    listener: RenderListener<RenderEvent>,
) : TextureView(context, attrs) {

    init {
        surfaceTextureListener = BannerSurfaceListener(this, context)
    }

}
