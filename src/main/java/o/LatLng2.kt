/*
 * Holds a mutable latitude and longitude pair, zero by default, printed with labels.
 */
package o

public class LatLng2(public var latitude: Double, public var longitude: Double) {
    public constructor() : this(0.0, 0.0)

    public override fun toString(): String {
        return "latitude: ${latitude}, longitude: ${longitude}"

    }
}
