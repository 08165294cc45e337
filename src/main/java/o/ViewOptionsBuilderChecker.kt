/*
 * No-argument callback that asks the fragment's view model to run its check, then returns Unit.
 */
package o

internal class ViewOptionsBuilderChecker(
    private val builder: PaywallComparisonFragment
) : forStringMap, AndroidUtilsLight(0) {
    override fun L_(): Any {
        checkViewModel()
        return Unit
    }

    private fun checkViewModel() {
        builder.viewModel.check()
    }
}
