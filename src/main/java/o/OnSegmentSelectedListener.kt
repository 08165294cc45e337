/*
 * Stores the picked segment in the activity's pending map under the experiment name, or shows a
 * toast when the choice is null, then always reopens the experiment list with the same data.
 */
package o

import android.content.DialogInterface
import android.widget.Toast

class OnSegmentSelectedListener internal constructor(
    private val activity: ExperimentSegmentActivity,
    private val name: String,
    private val repository: SegmentService,
    private val experiments: List<SegmentState>
) : SegmentSelectionListener {

    override fun onSegmentSelected(dialog: DialogInterface, segment: Int?) {

        if (segment != null)
            activity.segments[name] = segment
        else
            Toast.makeText(activity.applicationContext, "Selected segment is not valid",
                Toast.LENGTH_SHORT).show()

        activity.showExperiments(repository, experiments)
    }
}
