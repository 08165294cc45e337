/*
 * Passes the owner class, method name and no-argument void descriptor to the base reference, and
 * invoking returns UnitValue.INSTANCE.
 */
package o

// Bound reference to SubscriptionsViewModel.onRestoreSubscriptionsClicked
internal class RestoreSubscriptionsReference(viewModel: Any?) : BoundMethodReference(
    0,
    viewModel,
    SubscriptionsViewModel::class.java,
    "onRestoreSubscriptionsClicked",
    "onRestoreSubscriptionsClicked()V"
), NoArgFunction {

    /**
     * The unchecked cast throws if the receiver is null or of another type.
     */
    override fun invoke(): Any {
        (receiver as SubscriptionsViewModel).onRestoreSubscriptionsClicked()
        return UnitValue.INSTANCE
    }
}
