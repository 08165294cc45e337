/*
 * Keeps the picker's list in step with the catalog's optional flag: true adds the optional
 * corrections, false removes every matching entry, and the adapter is told to redraw either way.
 */
package o

internal class ColorSelectionCallback<T>(
    private val luts: MutableList<CubiformRequest.ColorCorrection>,
    private val adapter: CubiformRequest.ChromaKey,
) : FlowCollector<Boolean> {
    override fun emit(
        value: Boolean,
        outProperty: Continuation<*>?
    ): Any? {
        if (value) luts.addAll(
            elements = ColorCorrectionPickerActivity.getCatalog().getOptionalCorrections(),
        )
        else luts.removeAll(
            elements = ColorCorrectionPickerActivity.getCatalog().getOptionalCorrections(),
        )
        adapter.notifyDataSetChanged()

        return UnitValue.INSTANCE
    }

}
