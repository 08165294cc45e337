/*
 * Abstract base that answers alignment-line queries by adding one coordinate of the packed offset
 * to a measurement the subclass supplies, and whose companion invalidates the stored lines of
 * either the measure delegate itself or its parent owner.
 */
package o

abstract class LinePlaceable : AudioAttributesCompatParcelizer(), LineProvider {
    @JvmField
    var v1SchemeVerified = false
    @JvmField
    var v2SchemeVerified = false

    final override fun get(key: AlignmentKey): Int {
        // Int.MIN_VALUE is the no-value result, and it is returned unchanged rather than shifted
        // by the offset.
        if (!hasResult()) {
            return Int.MIN_VALUE
        }
        val measured = measure(key)
        if (measured == Int.MIN_VALUE) {
            return Int.MIN_VALUE
        }
        // Which part of the packed offset is added depends on the kind of key.
        return measured + if (key is CheckBoxPreference) PackedOffset.x(offset()) else PackedOffset.y(offset())
    }

    abstract fun child(): LinePlaceable

    abstract fun hasResult(): Boolean

    abstract fun coordinates(): Coordinates?

    abstract fun update()

    abstract fun parent(): LinePlaceable?

    abstract fun position(): Long

    abstract fun layoutOwner(): LayoutOwner?

    abstract fun measure(key: AlignmentKey): Int

    abstract fun write(): MeasureOutcome?

    companion object {
        @JvmStatic
        protected fun checkInitializer(initializer: AppInitializer) {
            val previous = initializer.wrapped
            // A null wrapped initializer also counts as a different node, so the delegate's own
            // lines are invalidated.
            if (previous?.layoutNode != initializer.layoutNode) {
                (initializer.layoutNode.layoutDelegate.measureDelegate as ProfileInstallerInitializer).lines().invalidate()
                return
            }
            (initializer.layoutNode.layoutDelegate.measureDelegate as ProfileInstallerInitializer).parentOwner()?.lines()?.invalidate()
        }
    }
}
