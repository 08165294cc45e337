/*
 * Wraps a delegate and forwards its calls, adding a fixed offset to indices only while the depth
 * counter is zero. TypeReference(value) raises the depth and createSpecializedTypeReference lowers
 * it, so these calls must come in matched pairs, each down before its up. Clearing through this
 * wrapper is refused.
 */
package o

public class OffsetApplier<N>(
    private val delegate: createDeviceProtectedStorageContext<N>,
    private val offset: Int
) : createDeviceProtectedStorageContext<N> {
    // Indices are only shifted by the offset while no child node has been entered.
    private var depth = 0

    override val componentType: N
        get() = delegate.componentType

    override fun TypeReference(value: N) {
        depth++
        delegate.TypeReference(value)
    }

    override fun createSpecializedTypeReference() {
        if (depth <= 0) {
            getDrawable.containsTypeVariable("OffsetApplier up called with no corresponding down")
        }
        depth--
        delegate.createSpecializedTypeReference()
    }

    /**
     * With offset 3 and depth 0, index 2 reaches the delegate as 5; after one
     * TypeReference(value), depth is 1 and index 2 passes unchanged.
     */
    override fun TypeReference(index: Int, value: N) {
        delegate.TypeReference(
            index + if (depth == 0) offset else 0,
            value
        )
    }

    override fun getComponentType(index: Int, value: N) {
        delegate.getComponentType(
            index + if (depth == 0) offset else 0,
            value
        )
    }

    override fun getArrayClass(index: Int, n: Int) {
        delegate.getArrayClass(
            index + if (depth == 0) offset else 0,
            n
        )
    }

    /**
     * The first two arguments are shifted, while the third is passed through as given.
     */
    override fun containsTypeVariable(a: Int, b: Int, c: Int) {
        val offset = if (depth == 0) this.offset else 0
        delegate.containsTypeVariable(a + offset, b + offset, c)
    }

    override fun getArrayClass() {
        getDrawable.containsTypeVariable("Clear is not valid on OffsetApplier")
    }
}
