/*
 * Pairs a packed point with a time. equals, hashCode and toString all read the point through
 * PackedPoint, so equality and hashing agree.
 */
package o

class PointAtTime(val point: Long, val time: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointAtTime) return false
        if (!PackedPoint.isEqual(point, other.point)) return false
        return time == other.time
    }

    override fun hashCode(): Int = PackedPoint.hash(point) * 31 + time.hashCode()

    override fun toString() = "PointAtTime(point=${PackedPoint.format(point)}, time=$time)"
}
