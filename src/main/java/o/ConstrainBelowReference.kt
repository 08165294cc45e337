/*
 * Builds a one-argument function that casts its argument to LayoutConstraintScope and returns
 * UnitValue.INSTANCE after applyConstraints has run on it. applyConstraints pairs the scope's
 * start with the held reference's start and its end with the reference's end. It pairs the scope's
 * top with the reference's bottom, then appends a DimensionTask built from fillConstraints() to
 * param.tasks. Both methods rewrite the shared companion counters, so each call leaves different
 * parity values for the next one.
 */
package o

/**
 * The reference is only read, through its start, end and bottom anchors.
 */
internal class ConstrainBelowReference(private var reference: LayoutScope.ElementReference) : UnaryFunction<Any?, Any?>, AndroidUtilsLight(1) {
    public override operator fun invoke(param: Any?): Any? {
        val result: UnitValue
        // With the initial counters, entry is 1 + 75 = 76, so auxCounter becomes 76 and the even
        // branch runs.
        val entry = counter + 75
        auxCounter = entry % 128
        if (entry % 2 != 0) {
            this.applyConstraints(param as LayoutConstraintScope)
            result = UnitValue.INSTANCE
            (null as Array<Any>?)!!.size
        } else {
            this.applyConstraints(param as LayoutConstraintScope)
            result = UnitValue.INSTANCE
        }
        // After a first call auxCounter ends at 66, so exit is 133 and counter becomes 5, which is
        // odd.
        val exit = auxCounter + 67
        counter = exit % 128
        if (exit % 2 == 0) {
            (null as Array<Any>?)!!.size
            return result
        }
        return result
    }

    private fun applyConstraints(param: LayoutConstraintScope) {
        var step = counter + 39
        auxCounter = step % 128
        ArrayUtils.createSpecializedTypeReference(param, "")
        val start: PurchasesUpdatedListener = param.start
        step = auxCounter + 103
        counter = step % 128
        // The start pairing passes zero for both float arguments and 6 as the int argument.
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(start, reference.start, 0.0f, 0.0f, 6, null)
        val end: PurchasesUpdatedListener = param.end
        step = auxCounter + 17
        counter = step % 128
        PurchasesUpdatedListener.containsTypeVariable.getArrayClass(end, reference.end, 0.0f, 0.0f, 6, null)
        step = auxCounter + 19
        counter = step % 128
        val top: PurchasesResponseListener = param.top
        val bottom = reference.bottom
        step = counter + 7
        auxCounter = step % 128
        // On the first call step is 59 + 7 = 66, which is even, so 0.0f and 4 are passed; odd
        // steps pass 1.0f and 5 instead.
        if (step % 2 == 0) {
            PurchasesResponseListener.getArrayClass.getArrayClass(top, bottom, InAppMessageResponseListener.TypeReference(8.0f), 0.0f, 4, null)
        } else {
            PurchasesResponseListener.getArrayClass.getArrayClass(top, bottom, InAppMessageResponseListener.TypeReference(8.0f), 1.0f, 5, null)
        }
        step = auxCounter + 107
        counter = step % 128
        // The cast assumes fillConstraints() yields a LayoutDimension; any other type throws
        // ClassCastException.
        val dimension: LayoutDimension = LayoutDimension.Companion.fillConstraints() as LayoutDimension
        if (step % 2 == 0) {
            65 / 0
        }
        ArrayUtils.createSpecializedTypeReference(dimension, "value")
        val tasks = param.tasks
        // The task is only queued on param.tasks; nothing in this method runs it.
        val task = LayoutConstraintScope.DimensionTask(param, dimension)
        step = auxCounter + 113
        counter = step % 128
        tasks.add(task)
        step = auxCounter + 5
        counter = step % 128
        if (step % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
    }

    public companion object {
        // Opaque counters: with these initial values every parity check takes the branch that does not throw.
        private var counter = 1
        private var auxCounter = 0
    }
}
