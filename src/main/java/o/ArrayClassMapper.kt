/*
 * Effect callback that appends the given modifier to the requester's modifiers list, then returns
 * a handle that removes it again.
 */
package o

import com.calmezo.analysis.ImageAnalyzer

internal class ArrayClassMapper(
    private val type: ImageAnalyzer.ViewRequester,
    private val of: RequesterModifier
) : (EffectHost.Scope) -> EffectHandle {

    override fun invoke(check: EffectHost.Scope): EffectHandle {
        (type as ViewRequesterImpl).modifiers.add(of)
        return ArrayClassMapperResult(type, of)
    }
}
