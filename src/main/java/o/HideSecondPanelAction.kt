package o

import kotlin.jvm.internal.Lambda

/** Hides the host's second panel and tells its view model. */
class HideSecondPanelAction(private val host: HostScreen) : Lambda<Any>(0), Task<Any> {

    @Throws(Exception::class)
    override fun value(): Any {
        hidePanel()
        return UnitValue.INSTANCE
    }

    private fun hidePanel() {
        // The panel hides before the view model's callback runs, never after.
        host.secondPanel.hide()
        host.viewModel.onSecondPanelHidden()
    }
}
