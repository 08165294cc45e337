/*
 * Supplies line positions for a layout modifier: lines come from the coordinator's measure result,
 * which must already exist, and positions are mapped to the parent by applying an optional
 * transform and then adding the coordinator's offset.
 */
package app

class ModifierLinePositions(owner: LinePositionsOwner) : LinePositions(owner, 0) {

    override fun linesOf(coordinator: LayoutCoordinator): Map<MeasuredLine, Int> {
        val measurement = coordinator.measureResult
            ?: throw IllegalStateException("Asking for measurement result of unmeasured layout modifier".toString())
        return measurement.lines()
    }

    override fun linePosition(coordinator: LayoutCoordinator, line: MeasuredLine): Int {
        return coordinator.positionOf(line)
    }

    override fun positionInParent(coordinator: LayoutCoordinator, offset: Long): Long {
        // With no playbackStateAccessor the offset passes through unmapped before the
        // coordinator's position is added.
        return Geometry.PackedOffset.add(coordinator.playbackStateAccessor?.map(offset, false) ?: offset, coordinator.position)
    }

}
