/*
 * Keeps a per-thread stack of start and done callback pairs, pushed around a block and popped
 * afterward, so nested calls leave the innermost pair on top.
 */
package o

internal object ObserverStacks {
    init {
        ThreadLocalValue<Any?>()
    }

    private val cache = ThreadLocalValue<GrowableArray<CallbackPair<(ComputedValue<*>) -> Unit, (ComputedValue<*>) -> Unit>>>()

    /**
     * Runs [block] with [onStart] and [onDone] pushed onto this thread's callback stack.
     */
    @JvmStatic
    fun <R> runWithObservers(
        onStart: (ValueHolder<*>) -> Unit,
        onDone: (ValueHolder<*>) -> Unit,
        block: () -> R
    ) {
        var stack = cache.get()
        if (stack == null) {
            // The stack is created lazily, once per thread, with room for 16 entries.
            stack = GrowableArray(arrayOfNulls(16))
            cache.set(stack)
        }
        val key = CallbackPair(onStart, onDone)
        try {
            stack.add(key)
            block()
        } finally {
            // Popping in finally keeps the stack balanced even when block throws.
            stack.removeAt(stack.size - 1)
        }
    }
}
