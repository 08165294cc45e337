/*
 * Turns a listener into a no-argument function. Invoking it runs the listener's pending action,
 * then reads the listener's view model and passes it to a new RestoreSubscriptionsReference. The
 * call returns UnitValue.INSTANCE.
 */
package o

internal class AdLoadedCallback(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener
) : AndroidUtilsLight(0), NoArgFunction {

    override fun invoke(): Any {
        restoreSubscriptions()
        return UnitValue.INSTANCE
    }

    private fun restoreSubscriptions() {
        // The pending action is executed before the view model is read.
        val action: PendingAction = NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.getArrayClass(listener)
        action.execute()
        var viewModel: SubscriptionsViewModel? =
            NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.containsTypeVariable(listener)
        // A null view model is reported by property name and still reaches the reference
        // constructor.
        if (viewModel == null) {
            // Reports the uninitialized "viewModel" property
            ArrayUtils.createSpecializedTypeReference("viewModel")
            viewModel = null
        }
        RestoreSubscriptionsReference(viewModel)
    }
}
