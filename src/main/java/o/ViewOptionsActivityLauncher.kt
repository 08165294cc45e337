/*
 * Adapts a one-argument callback by passing the argument, with the fragment's activity, to the
 * fragment's view model launch.
 */
package o

import android.app.Activity

internal class ViewOptionsActivityLauncher(
    private val builder: PaywallComparisonFragment
) : forString, AndroidUtilsLight(1) {
    override fun invoke(p1: Any?): Any {
        // A non-String argument throws ClassCastException here.
        launch(p1 as String)
        return Unit
    }

    private fun launch(p1: String) {
        val viewModel = builder.viewModel
        val activity: Activity = builder.requireActivity()
        viewModel.launch(activity, p1)
    }
}
