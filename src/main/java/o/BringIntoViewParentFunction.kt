/*
 * Composed factory that builds a RequesterModifier for the current View's bring-into-view parent
 * and ties it to the requester. It reads the local View, remembers a parent derived from that
 * View, and remembers a RequesterModifier built from that parent. For a ViewRequesterImpl it then
 * registers a disposable effect that adds the modifier and removes it on disposal. The four
 * startGroup calls are balanced by four endGroup calls, so the groups nest correctly.
 */
package o

import android.view.View
import com.calmezo.analysis.ImageAnalyzer

class BringIntoViewParentFunction(
    private val type: ImageAnalyzer.ViewRequester
) : ComposedFactory {

    override fun create(point: Any?, calculateOutset: Any?, flags: Any?): Any? {
        point as UiModifier
        calculateOutset as GroupComposer
        // Outer group, closed by the last endGroup before the return.
        calculateOutset.startGroup(-992853993)
        val tracer = CompositionTracing.activeTracer
        if (tracer != null && tracer.isTraceInProgress()) {
            // The trace call runs only while a tracer exists and reports a trace in progress.
            ArrayUtils.createSpecializedTypeReference(
                "androidx.compose.foundation.relocation.bringIntoViewRequester.<anonymous> (BringIntoViewRequester.kt:100)",
                ""
            )
        }
        // Group for the default-parent lookup, closed right after the remembered parent is read.
        calculateOutset.startGroup(-1031410916)
        val parentTracer = CompositionTracing.activeTracer
        if (parentTracer != null && parentTracer.isTraceInProgress()) {
            ArrayUtils.createSpecializedTypeReference(
                "androidx.compose.foundation.relocation.rememberDefaultBringIntoViewParent (BringIntoViewResponder.android.kt:28)",
                ""
            )
        }
        val minusBounds = calculateOutset.consume(LocalViews.localView() as LocalKey) as View

        calculateOutset.startGroup(1157296644)
        val viewChanged = calculateOutset.changed(minusBounds)
        var state = calculateOutset.rememberedValue()
        // Rebuild the parent only when the View changed or nothing is remembered yet, so
        // recompositions with the same View reuse one parent object.
        if (viewChanged || state === GroupComposer.Companion.empty()) {
            state = `PlaybackStateCompat$CustomAction`.getRawType(minusBounds)
            calculateOutset.updateRememberedValue(state)
        }

        calculateOutset.endGroup()
        val parent = state as `PlaybackStateCompat$CustomAction`.getRawType
        calculateOutset.endGroup()

        val specTypeVariable = parent as IntoViewParents.Parent

        calculateOutset.startGroup(1157296644)
        val typeRef = calculateOutset.changed(specTypeVariable)
        var state2 = calculateOutset.rememberedValue()
        // Keyed on the parent, so a new RequesterModifier is created only when the parent changes.
        if (typeRef || state2 === GroupComposer.Companion.empty()) {
            state2 = RequesterModifier(specTypeVariable)
            calculateOutset.updateRememberedValue(state2)
        }

        calculateOutset.endGroup()
        val pxFromDp = state2 as RequesterModifier

        val tag = type
        // Only a ViewRequesterImpl gets the add/remove effect; other requester types still receive
        // the modifier but are never registered.
        if (tag is ViewRequesterImpl) {
            Effects.disposableEffect(tag, ArrayClassMapper(tag, pxFromDp), calculateOutset, 0)
        }

        calculateOutset.endGroup()
        return pxFromDp as UiModifier
    }
}
