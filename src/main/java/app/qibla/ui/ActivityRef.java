package app.qibla.ui;

import com.alvatix.qibla.MainActivity;

/**
 * Holds the activity; passed as the listener object when registering for location updates.
 */
public final class ActivityRef {
    public final MainActivity activity;

    public ActivityRef(MainActivity activity) {
        this.activity = activity;
    }
}
