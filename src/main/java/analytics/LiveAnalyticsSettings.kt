/*
 * Builds the live analytics' settings screen as a RecyclerView with one mode row and three slider
 * rows. Each row takes its starting value once from LiveAnalytics' LiveData when the view is
 * created, and it does not observe later changes. Every change the user makes goes out through the
 * row's callback. All rows share one holder that carries a label, a slider and a radio group.
 * Binding clears the old listeners, sets the row's state, attaches new listeners and hides the
 * controls the row does not use.
 */
package analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmezo.firstlight.features.LiveAnalytics
import kotlin.math.roundToInt

/** What a setting's callback returns: Unit, under the callbacks' name for it. */
internal val Unit.createSpecializedTypeReference: Unit
    get() = this

/**
 * The live analytics' settings: the aid's mode and the sliders of the highlights' level, the false
 * colour's threshold and the aids' intensity, each handing its value to [LiveAnalytics] through its
 * callback.
 */
class LiveAnalyticsSettings : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // Rows appear in this list's order. The mode row falls back to OFF while the mode's
            // LiveData holds no value yet.
            adapter = SliderAdapter(listOf(
                SliderAdapter.ModeItem(LiveAnalytics.modeData().value ?: LiveAnalytics.Mode.OFF, ModeCallback.INSTANCE),
                SliderAdapter.SliderItem("Level %d", 255, LiveAnalytics.highlightLevelData(), LevelCallback.INSTANCE),
                SliderAdapter.SliderItem("Threshold %d", 255, LiveAnalytics.highThresholdData(), ThresholdCallback.INSTANCE),
                SliderAdapter.SliderItem("Intensity %d%%", 100, LiveAnalytics.opacityData(), IntensityCallback.INSTANCE)
            ))
        }

    /** The settings' rows: a [ModeItem]'s choices, a [SliderItem]'s label and slider. */
    class SliderAdapter(val items: List<Any>) : RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {
        /** A slider of 0 to [max], at [value] of 0 to 1 at first; its label is [format] of the value shown. */
        class SliderItem(val format: String, val max: Int, value: LiveData<Float>, private val callback: (Int) -> Unit) {
            /**
             * The LiveData holds 0 to 1 and the slider holds 0 to max. For example, 0.5 at max 255
             * gives 127.5, which rounds to 128. A null value starts the slider at 0.
             */
            var displayValue = ((value.value ?: 0f) * max).roundToInt()
                private set

            /**
             * Keeps the slider's integer progress so a rebind of a recycled row shows it again.
             * The callback also gets the integer in 0 to max, not a fraction.
             */
            fun updateProgress(progress: Int) {
                displayValue = progress
                callback(progress)
            }
        }

        /**
         * The mode is mutable so that a rebind checks the user's last choice rather than the
         * starting one.
         */
        class ModeItem(var mode: LiveAnalytics.Mode, val callback: (LiveAnalytics.Mode) -> Unit)

        class SliderViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
            val valueView = TextView(view.context).also { view.addView(it) }
            val slider = SeekBar(view.context).also { view.addView(it) }
            val modes = RadioGroup(view.context).also { view.addView(it) }

            /** The row's place in the list. */
            fun createSpecializedTypeReference(): Int = bindingAdapterPosition
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder =
            SliderViewHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })

        override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
            val item = items[position]
            // Listeners are cleared first because the holder may be recycled. Setting progress or
            // checking a button would otherwise fire the previous row's listener and push a value
            // to its callback.
            holder.slider.setOnSeekBarChangeListener(null)
            holder.modes.setOnCheckedChangeListener(null)
            // The radio buttons are rebuilt on each bind, so a slider row is left with an empty,
            // hidden group.
            holder.modes.removeAllViews()
            if (item is SliderItem) {
                // For example, "Intensity %d%%" with 40 gives "Intensity 40%".
                holder.valueView.text = String.format(item.format, item.displayValue)
                holder.slider.max = item.max
                holder.slider.progress = item.displayValue
                // Attached only after the progress is set, so the bind itself reports nothing.
                holder.slider.setOnSeekBarChangeListener(SliderChangeListener(this, holder))
            } else if (item is ModeItem) {
                holder.valueView.text = "Mode"
                LiveAnalytics.Mode.values().forEach { mode ->
                    holder.modes.addView(RadioButton(holder.modes.context).apply {
                        // Each button needs its own id, because check() and the change listener
                        // find the buttons by id.
                        id = View.generateViewId()
                        text = mode.name
                        tag = mode
                    })
                }
                // The tag is the mode itself, so this finds the button whose tag equals the item's
                // mode.
                holder.modes.check(holder.modes.findViewWithTag<View>(item.mode).id)
                // Set after check(), so the initial selection does not call the callback.
                holder.modes.setOnCheckedChangeListener { group, checkedId ->
                    val mode = group.findViewById<View>(checkedId).tag as LiveAnalytics.Mode
                    item.mode = mode
                    item.callback(mode)
                }
            }
            holder.slider.visibility = if (item is SliderItem) View.VISIBLE else View.GONE
            holder.modes.visibility = if (item is ModeItem) View.VISIBLE else View.GONE
        }
    }
}
