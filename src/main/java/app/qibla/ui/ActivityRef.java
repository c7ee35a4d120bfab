package app.qibla.ui;

import com.alvatix.qibla.MainActivity;

import tasks.LocationCallback;
import tasks.LocationResult;

/**
 * Holds the activity; passed as the listener object when registering for location updates.
 */
public final class ActivityRef implements LocationCallback {
    public final MainActivity activity;

    public ActivityRef(MainActivity activity) {
        this.activity = activity;
    }

    // each update goes to the same computation as the last known location
    @Override
    public void onLocationResult(LocationResult locationResult) {
        new QiblaLocationCallback(activity).onLocationResult(locationResult);
    }
}
