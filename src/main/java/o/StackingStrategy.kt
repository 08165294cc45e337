package o

interface StackingStrategy<V : StackingItem> {

    fun keyOf(first: V, second: V, resources: V): Long

    fun applyKey(existingKey: Long, first: V, second: V, resources: V): V

    fun isFull(): Boolean

    /* Stacks the items using the key computed by [keyOf]. */
    fun stack(first: V, second: V, resources: V): V =
        stackWithKey(keyOf(first, second, resources), first, second, resources)

    fun stackWithKey(existingKey: Long, first: V, second: V, resources: V): V
}
