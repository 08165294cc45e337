/*
 * Forwards each invoked argument, cast to SubscriptionSelection, to onSelectionChanged on the view
 * model cast from containsTypeVariable.
 */
package o

// Bound reference to PaywallComparisonViewModel.onSelectionChanged on the given view model.
internal class ViewOptionsSelectionHandler(
    o: Any
) : getPackageCertificateHashBytes(
    1,
    o,
    PaywallComparisonViewModel::class.java,
    "onSelectionChanged",
    "onSelectionChanged(Lexample/camera/ui/paywall/comparison/SubscriptionSelection;)V"
), forString {
    override fun invoke(p1: Any?): Any {
        // Any other argument type throws ClassCastException before the view model is reached.
        onSelectionChanged(p1 as SubscriptionSelection)
        return Unit
    }

    private fun onSelectionChanged(p1: SubscriptionSelection) {
        (containsTypeVariable as PaywallComparisonViewModel).onSelectionChanged(p1)
    }
}
