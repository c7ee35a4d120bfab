// Stand-in for the location services' last-location call: the newest last known location of the
// enabled providers, or null.
package X0;

import C0.j_2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import l0.f_2;

public final class e {
    public static final e i = new e();

    public void a(f_2 client, j_2 task) {
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        task.setResult(newest);
    }
}
