package o

/** Bound reference to [BooleanFlag.hide] on the given receiver. */
class HidePanelReference(`$receiver`: Any?) : BaseFunction(0, `$receiver`, BooleanFlag::class.java, "hide", "hide()V"), Task<Any> {

    private fun callHide() {
        (receiver as BooleanFlag).hide()
    }

    @Throws(Exception::class)
    override fun value(): Any {
        // Throws ClassCastException when the receiver is not a BooleanFlag.
        callHide()
        return UnitValue.INSTANCE
    }
}
