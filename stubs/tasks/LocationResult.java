// Stand-in for the location services' result: the newest location, or null when none is known.
package tasks;

import android.location.Location;

public final class LocationResult {
    public final Location location;

    public LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
