/*
 * Wraps a LocationManager to read a provider's last known location, returning null when the
 * provider is disabled or the query throws; also carries a timestamp-and-flag cache and a static
 * instance slot.
 */
package o;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

final class LocationHelper {
    final Context context;
    final LocationCache cache = new LocationCache();
    private final LocationManager locationManager;

    static LocationHelper instance;

    LocationHelper(final Context context, final LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    final Location getLastKnownLocation(final String s) {
        try {
            if (this.locationManager.isProviderEnabled(s)) {
                return this.locationManager.getLastKnownLocation(s);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    static final class LocationCache {
        long timestamp;
        boolean enabled;
    }
}
