package o

import kotlin.jvm.internal.Lambda

/** Hides the host's first panel and tells its view model. */
class HideFirstPanelAction(private val host: HostScreen) : Lambda<Any>(0), Task<Any> {

    @Throws(Exception::class)
    override fun value(): Any {
        hidePanel()
        // Task requires a return value, so UnitValue.INSTANCE stands for no result.
        return UnitValue.INSTANCE
    }

    private fun hidePanel() {
        host.firstPanel.hide()
        host.viewModel.onFirstPanelHidden()
    }
}
