package o

import com.calmezo.firstlight.features.CustomFunction
import com.calmezo.firstlight.firebase.FirstlightAnalytics

internal class ItemSelectedHandler(
	private val adapter: MediationAdapter
) : AndroidUtilsLight(1), Invokable {

	override fun invoke(input: Any?): Any {
		// A null or non-numeric input throws here.
		val idx = (input as Number).toInt()
		fetchAndReport(idx)

		return Completion.INSTANCE
	}

	// Selects the custom function of the item at the given position and reports the new selection.
	private fun fetchAndReport(index: Int) {
		val typeRef = adapter.items[index] as MediationAdapter.Item
		CustomFunction.select(typeRef.function)

		// Logs the value current() returns after the select call, rather than the item's function
		// itself.
		FirstlightAnalytics.logCustomFunction(CustomFunction.current())
	}
}
