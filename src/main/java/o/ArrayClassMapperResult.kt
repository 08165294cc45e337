/*
 * Disposal handle that removes the first matching modifier from the requester's list, and does
 * nothing if it is no longer present.
 */
package o

import com.calmezo.analysis.ImageAnalyzer

class ArrayClassMapperResult(
    private val type: ImageAnalyzer.ViewRequester,
    private val of: RequesterModifier
) : EffectHandle {

    override fun dispose() {
        val modifiers = (type as ViewRequesterImpl).modifiers
        val arrayClass = modifiers.indexOf(of)
        if (arrayClass >= 0) {
            modifiers.removeAt(arrayClass)
        }
    }
}
