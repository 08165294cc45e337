/*
 * Sets the camera processing mode from an integer argument through a single shared callable.
 * invoke casts the argument to Number and passes its Int value to applyMode, which picks FAST,
 * QUALITY or OFF on CameraProperties. invoke then returns validate.createSpecializedTypeReference.
 * Two companion counters are stepped modulo 128 on each path.
 */
package o

import com.calmezo.firstlight.features.CameraProperties

internal class ProcessingModeSelector private constructor() : AndroidUtilsLight(1), forString {
	public override fun invoke(value: Any?): Any {
		Companion.primaryCounter = (Companion.secondaryCounter + 79) % 128
		// toInt narrows wider values, so a Long such as 4294967296 wraps to 0 and selects FAST
		// rather than OFF. A non-Number argument throws ClassCastException before any mode
		// changes.
		applyMode((value as Number).toInt())
		val result = validate.createSpecializedTypeReference
		val next = Companion.secondaryCounter + 31
		Companion.primaryCounter = next % 128
		if (next % 2 == 0) {
			throw NullPointerException()
		}
		return result
	}
	
	internal companion object {
		public val INSTANCE: ProcessingModeSelector = ProcessingModeSelector()
		
		// Counters mixed on every call; they don't affect the result.
		private var primaryCounter: Int = 1
		
		/**
		 * This relies on primaryCounter being declared above it: (1 + 109) % 128 gives 110 as the
		 * starting value.
		 */
		private var secondaryCounter: Int = (primaryCounter + 109) % 128
		
		// 0 selects FAST, 1 selects QUALITY, any other value selects OFF.
		@JvmStatic
		private fun applyMode(mode: Int) {
			Companion.secondaryCounter = (Companion.primaryCounter + 89) % 128
			if (mode != 0) {
				Companion.primaryCounter = (Companion.secondaryCounter + 109) % 128
				if (mode == 1) {
					CameraProperties.setProcessingMode(ProcessingMode.QUALITY)
					val next = Companion.secondaryCounter + 107
					Companion.primaryCounter = next % 128
					if (next % 2 == 0) {
						throw NullPointerException()
					}
					return
				}
				Companion.secondaryCounter = (Companion.primaryCounter + 117) % 128
				CameraProperties.setProcessingMode(ProcessingMode.OFF)
				val next = Companion.primaryCounter + 21
				Companion.secondaryCounter = next % 128
				if (next % 2 != 0) {
					throw ArithmeticException("/ by zero")
				}
				return
			}
			CameraProperties.setProcessingMode(ProcessingMode.FAST)
			Companion.secondaryCounter = (Companion.primaryCounter + 91) % 128
		}
	}
}
