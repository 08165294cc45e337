/*
 * Turns an integer argument into a camera filter mode through a single shared callable. invoke
 * casts the argument to Number and hands its Int value to applyMode, which sets the mode on
 * CameraProperties. invoke then returns validate.createSpecializedTypeReference. Two companion
 * counters, shared by all calls, are updated modulo 128 along the way.
 */
package o

import com.calmezo.firstlight.features.CameraProperties

internal class FilterModeSelector private constructor() : AndroidUtilsLight(1), forString {
	public override fun invoke(value: Any?): Any {
		Companion.secondaryCounter = (Companion.primaryCounter + 55) % 128
		// A non-Number argument fails this cast with ClassCastException before any mode is set. A
		// Double such as 1.7 truncates to 1 and selects QUALITY.
		applyMode((value as Number).toInt())
		val result = validate.createSpecializedTypeReference
		Companion.primaryCounter = (Companion.secondaryCounter + 21) % 128
		return result
	}
	
	internal companion object {
		public val INSTANCE: FilterModeSelector = FilterModeSelector()
		
		// Counters mixed on every call; they don't affect the result.
		private var secondaryCounter: Int = 0
		
		private var primaryCounter: Int = 1
		
		init {
			// This runs after both declarations above. With secondaryCounter still 0,
			// primaryCounter starts at 51 rather than 1.
			primaryCounter = (secondaryCounter + 51) % 128
		}
		
		// 0 selects FAST, 1 selects QUALITY, any other value selects OFF.
		@JvmStatic
		private fun applyMode(mode: Int) {
			Companion.secondaryCounter = (Companion.primaryCounter + 65) % 128
			if (mode != 0) {
				Companion.secondaryCounter = (Companion.primaryCounter + 67) % 128
				if (mode != 1) {
					CameraProperties.setFilterMode(FilterMode.OFF)
					val next = Companion.secondaryCounter + 101
					Companion.primaryCounter = next % 128
					if (next % 2 == 0) {
						throw NullPointerException()
					}
					return
				}
				CameraProperties.setFilterMode(FilterMode.QUALITY)
				val next = Companion.primaryCounter + 81
				Companion.secondaryCounter = next % 128
				if (next % 2 != 0) {
					throw NullPointerException()
				}
				return
			}
			CameraProperties.setFilterMode(FilterMode.FAST)
			val next = Companion.secondaryCounter + 105
			Companion.primaryCounter = next % 128
			if (next % 2 == 0) {
				throw NullPointerException()
			}
		}
	}
}
