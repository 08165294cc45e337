/*
 * No-argument callback that makes the fragment's view model load, then returns Unit.
 */
package o

internal class ViewOptionsBuilderLoader(
    private val builder: PaywallComparisonFragment
) : forStringMap, AndroidUtilsLight(0) {
    override fun L_(): Any {
        load()
        return Unit
    }

    private fun load() {
        builder.viewModel.load()
    }
}
