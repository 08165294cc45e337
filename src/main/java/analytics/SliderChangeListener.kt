/*
 * Keeps a slider row's SliderItem and value label in step with its SeekBar; fromUser is ignored,
 * so programmatic changes also update both.
 */
package analytics

import android.widget.SeekBar

class SliderChangeListener internal constructor(private val adapter: LiveAnalyticsSettings.SliderAdapter,
                                                private val holder: LiveAnalyticsSettings.SliderAdapter.SliderViewHolder) :
        SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The item at holder.createSpecializedTypeReference() must be a SliderItem, or the cast
        // throws.
        val trackHold = adapter.items[holder.createSpecializedTypeReference()]
        (trackHold as LiveAnalyticsSettings.SliderAdapter.SliderItem).updateProgress(progress)
        // Runs after updateProgress, so the label shows displayValue as it stands once progress is
        // stored.
        holder.valueView.text = String.format((adapter.items[holder.createSpecializedTypeReference()] as LiveAnalyticsSettings.SliderAdapter.SliderItem).format, (adapter.items[holder.createSpecializedTypeReference()] as LiveAnalyticsSettings.SliderAdapter.SliderItem).displayValue)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
