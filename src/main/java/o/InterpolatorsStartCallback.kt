/*
 * One-argument start callback that passes the position's packed value to the handler's onStart.
 */
package o

import kotlin.jvm.internal.Lambda

internal class InterpolatorsStartCallback(private val handler: GestureSource.Callbacks.ChangeHandler) : Lambda<Unit>(1), (PackedPoint) -> Unit {
    override fun invoke(position: PackedPoint) {
        this.handler.onStart(position.packedValue)
    }
}
