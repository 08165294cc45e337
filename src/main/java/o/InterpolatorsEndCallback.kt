/*
 * Zero-argument callback that forwards an end to the wrapped handler's onEnd.
 */
package o

import kotlin.jvm.internal.Lambda

internal class InterpolatorsEndCallback(private val handler: GestureSource.Callbacks.ChangeHandler) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.handler.onEnd()
    }
}
