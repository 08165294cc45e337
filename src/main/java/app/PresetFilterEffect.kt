/*
 * Builds a filter effect whose chain puts an optional full-intensity bitmap overlay, sized to the
 * effect, before a filter loaded with a preset's asset data.
 */
package app

import android.content.Context
import android.graphics.Bitmap
import android.util.Size

class PresetFilterEffect(context: Context, size: Size, filter: FilterPreset, bitmap: Bitmap?) :
    OnPaidEventListener(context, size) {
    private val presetFilter = PresetFilter()

    init {
        applyPreset(filter)
        val filterChain = filterChain()
        if (bitmap != null) {
            val overlay = BitmapShaderFilter(size.width, size.height)
            overlay.intensity = 1.0f
            overlay.loadBitmap(bitmap)
            filterChain.add(overlay)
        }
        // Added after any overlay, so the preset filter always sits last in the chain.
        filterChain.add(presetFilter)
        updateFilters()
    }

    /**
     * Replaces the preset filter's data with the given preset's asset bytes and format.
     */
    fun applyPreset(filter: FilterPreset) {
        val asset = NativeCustomTemplateAd.OnCustomClickListener.loadAsset(filter.assetName())
        presetFilter.setData(asset.bytes, asset.format)
    }
}
