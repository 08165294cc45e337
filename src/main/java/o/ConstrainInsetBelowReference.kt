/*
 * Builds a one-argument function that casts its argument to LayoutConstraintScope and returns
 * UnitValue.INSTANCE after applyConstraints has run on it. applyConstraints ties the scope's start
 * and end to the parent's start and end, each with a TypeReference(30.0f) offset. It ties the
 * scope's top to the held reference's bottom with a TypeReference(16.0f) offset, then queues a
 * DimensionTask from fillConstraints() on param.tasks. The companion counters chosen by earlier
 * calls pick the float and int arguments passed on each call.
 */
package o

internal class ConstrainInsetBelowReference(private var reference: LayoutScope.ElementReference) : UnaryFunction<Any?, Any?>, AndroidUtilsLight(1) {
    public override operator fun invoke(param: Any?): Any? {
        // entry only rewrites counter, so applyConstraints starts from whatever auxCounter the
        // previous call left.
        val entry = auxCounter + 99
        counter = entry % 128
        this.applyConstraints(param as LayoutConstraintScope)
        val result = UnitValue.INSTANCE
        // After a first call auxCounter is 138, giving exit 189 and counter 61, which is odd.
        val exit = auxCounter + 51
        counter = exit % 128
        if (exit % 2 == 0) {
            (null as Array<Any>?)!!.size
            return result
        }
        return result
    }

    private fun applyConstraints(param: LayoutConstraintScope) {
        var step = auxCounter + 25
        counter = step % 128
        val start: PurchasesUpdatedListener
        val parentStart: LayoutAnchor.Vertical
        // On the first call step is 0 + 25 = 25, which is odd, so the scope is checked with the
        // "$this$constrainAs" label.
        if (step % 2 != 0) {
            ArrayUtils.createSpecializedTypeReference(param, "\$this\$constrainAs")
            start = param.start
            parentStart = param.parent.start
        } else {
            ArrayUtils.createSpecializedTypeReference(param, "")
            start = param.start
            parentStart = param.parent.start
            3 / 0
        }
        // The start pairing uses 0.0f and 4 alongside the 30.0f offset.
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(start, parentStart, InAppMessageResponseListener.TypeReference(30.0f), 0.0f, 4, null)
        step = auxCounter + 81
        counter = step % 128
        val end: PurchasesUpdatedListener = param.end
        val parentEnd = param.parent.end
        step = auxCounter + 65
        counter = step % 128
        val endOffset: Float
        val endFallback: Float
        val endFlags: Int
        // auxCounter is still 0 on the first call, so step is 65, which is odd, and the end
        // pairing gets the same 0.0f and 4 as the start pairing.
        if (step % 2 == 0) {
            endOffset = InAppMessageResponseListener.TypeReference(30.0f)
            endFallback = 1.0f
            endFlags = 3
        } else {
            endOffset = InAppMessageResponseListener.TypeReference(30.0f)
            endFallback = 0.0f
            endFlags = 4
        }
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(end, parentEnd, endOffset, endFallback, endFlags, null)
        val top: PurchasesResponseListener = param.top
        step = auxCounter + 21
        counter = step % 128
        // Only the vertical pairing uses the held reference; both horizontal pairings use parent
        // anchors.
        val bottom = reference.bottom
        val topOffset = InAppMessageResponseListener.TypeReference(16.0f)
        // Here counter feeds auxCounter: on the first call 21 + 117 = 138, which is even, giving
        // topFallback 0.0f and topFlags 4.
        step = counter + 117
        auxCounter = step % 128
        val topFallback: Float
        val topFlags: Int
        if (step % 2 == 0) {
            topFallback = 0.0f
            topFlags = 4
        } else {
            topFallback = 2.0f
            topFlags = 3
        }
        PurchasesResponseListener.getArrayClass.getArrayClass(top, bottom, topOffset, topFallback, topFlags, null)
        val dimension: LayoutDimension = LayoutDimension.Companion.fillConstraints() as LayoutDimension
        ArrayUtils.createSpecializedTypeReference(dimension, "")
        val tasks = param.tasks
        val task = LayoutConstraintScope.DimensionTask(param, dimension)
        // With auxCounter at 138, step is 261 and counter becomes 5, which is odd, so the task is
        // added exactly once.
        step = auxCounter + 123
        counter = step % 128
        if (step % 2 == 0) {
            tasks.add(task)
            17 / 0
        } else {
            tasks.add(task)
        }
        step = auxCounter + 45
        counter = step % 128
    }

    public companion object {
        // Opaque counters: with these initial values every parity check takes the branch that does not throw.
        private var counter = 1
        private var auxCounter = 0
    }
}
