// Stand-in for the location services' listener holder: hands each location to its listener on its looper.
package androidx.emoji2.text;

import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import manager.ListenerKey;

import tasks.LocationCallback;
import tasks.LocationResult;

public final class f_2 implements LocationListener {
    public final Looper looper;
    public final LocationCallback listener;
    // key
    public final ListenerKey c;

    public f_2(Looper looper, LocationCallback listener, String type) {
        this.looper = looper;
        this.listener = listener;
        this.c = new ListenerKey(listener, type);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Calls the listener directly on the calling thread; the library delivers on the holder's
        // looper.
        listener.onLocationResult(new LocationResult(location));
    }
}
