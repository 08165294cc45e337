package o;

/** A named place: where a picture was taken, as the pictures database keeps it. */
public final class Coupon {
    private final String name;
    private final LatLng2 location;

    public Coupon(String name, LatLng2 location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public LatLng2 getLocation() {
        return location;
    }
}
