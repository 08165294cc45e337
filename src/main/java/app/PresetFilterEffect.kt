package app

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewConfiguration
import com.google.android.gms.tasks.OnFailureListener

/**
 * Preset filter effect. When a bitmap is given, it becomes a full-strength overlay placed in the
 * chain ahead of the preset filter.
 */
class PresetFilterEffect(context: Context, size: Size, filter: FilterPreset, bitmap: Bitmap?) :
    OnPaidEventListener(context, size) {
    private val presetFilter = PresetFilter()

    init {
        applyPreset(filter)
        val filterChain = filterChain()
        if (bitmap != null) {
            val overlay = OnUserEarnedRewardListener(size.width, size.height)
            overlay.intensity = 1.0f
            overlay.loadBitmap(bitmap)
            // The overlay must be added before presetFilter so it comes first in the chain.
            filterChain.add(overlay)
        }
        filterChain.add(presetFilter)
        updateFilters()
    }

    /**
     * Replaces presetFilter's data with the preset's asset, so presets can be switched after
     * construction.
     */
    fun applyPreset(filter: FilterPreset) {
        val asset = NativeCustomTemplateAd.OnCustomClickListener.loadAsset(filter.assetName())
        presetFilter.setData(asset.bytes, asset.format)
    }

    class FailureHandler private constructor() : OnFailureListener {
        private var queueItem: MediaSessionCompat.QueueItem? = null

        constructor(queueItem: MediaSessionCompat.QueueItem?) : this() {
            this.queueItem = queueItem
        }

        override fun onFailure(e: Exception) {
            try {
                // The handler class is resolved at runtime and its static method is invoked reflectively.
                (ClassResolver.resolve(
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    View.MeasureSpec.getMode(0),
                    TextUtils.indexOf("", "") + 18
                ) as Class<*>)
                    .getMethod("containsTypeVariable", MediaSessionCompat.QueueItem::class.java, Exception::class.java)
                    .invoke(null, queueItem, e)
            } catch (t: Throwable) {
                // Unwrap reflection wrappers so the original failure is rethrown.
                val cause = t.cause
                // Any throwable with a cause is replaced by that cause, not only reflection
                // wrappers.
                if (cause != null) {
                    throw cause
                }
                throw t
            }
        }
    }
}
