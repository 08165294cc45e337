/*
 * Zero-argument callback that forwards a cancel to the wrapped handler's onCancel.
 */
package o

import kotlin.jvm.internal.Lambda

internal class InterpolatorsCancelCallback(private val handler: GestureSource.Callbacks.ChangeHandler) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.handler.onCancel()
    }
}
