package app

/** The camera mode's choice that ModeToggleListener reports a checked button to, through [modeListener]. */
class ModeSelector {
    @JvmField
    var modeListener: ModeListener? = null

    fun interface ModeListener {
        fun onModeSelected(mode: Int)
    }
}

/** A group of toggle buttons, as ModeToggleListener names it: the listener of a button's check. */
interface ToggleGroup {
    fun interface OnCheckedListener {
        fun onChecked(id: Int, checked: Boolean)
    }
}
