package o

/*
 * Types that the panel actions o/HideFirstPanelAction.kt and o/HideSecondPanelAction.kt name and
 * that no file says more of: only what those files call.
 */

/** A function of no argument, whose call the panel actions name [value]. */
interface Task<R> : () -> R {
    @Throws(Exception::class)
    fun value(): R

    override fun invoke(): R = value()
}

/** The screen whose two panels the panel actions hide, and whose view model they tell. */
interface HostScreen {
    val firstPanel: Panel
    val secondPanel: Panel
    val viewModel: PanelViewModel

    interface Panel {
        fun hide()
    }

    interface PanelViewModel {
        fun onFirstPanelHidden()

        fun onSecondPanelHidden()
    }
}
