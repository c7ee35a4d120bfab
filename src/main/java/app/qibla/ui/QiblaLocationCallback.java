/*
 * Handles location results and popup-menu clicks for MainActivity. A result without a location
 * builds an update request and wraps the activity's ActivityRef in a listener holder on the
 * current looper. It then posts the registration to the API manager's handler, and later updates
 * come back through ActivityRef into a fresh instance of this class. A result with a location
 * rounds the coordinates, computes the bearing and distance to fixed coordinates, stores both on
 * MainActivity and writes them to its labels. MainActivity's lastUpdateMillis is shared with the
 * refresh button, which zeroes it to force a recompute.
 */
package app.qibla.ui;

import tasks.LocationCallback;
import tasks.LocationResult;
import tasks.RegistrationBuilder;
import tasks.TaskSource;

import registration.UnregisterTask;

import common.Request;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.emoji2.text.f_2;

import com.google.android.gms.location.LocationRequest;
import com.alvatix.qibla.MainActivity;
import com.alvatix.qibla.R;
import com.alvatix.qibla.activity_contact_us;

import builders.TaskBuilder;

import java.math.BigDecimal;

import api.Clocks;
import api.DefaultClock;
import api.SystemScheduler;

import manager.GoogleApiManager;
import manager.HandlerMessage;
import manager.ListenerKey;
import manager.ListenerWrapper;
import manager.WrapperTask;

import util.Preconditions;

import fused.FusedLocationProvider;

import location.PriorityValidator;

/**
 * Without a location it registers for updates; with one it recomputes bearing and distance at most
 * every 5 seconds. It also serves the popup menu's items.
 */
public final class QiblaLocationCallback implements LocationCallback, PopupMenu.OnMenuItemClickListener {
    /**
     * All state read or written here lives on this activity: lastUpdateMillis, qiblaBearing,
     * qiblaDistance, locationClient and the labels.
     */
    public final MainActivity activity;

    public QiblaLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the contact item is handled; returning false for any other item leaves it
        // unconsumed.
        if (item.getItemId() == R.id.contact) {
            activity.startActivity(new Intent(activity, activity_contact_us.class));
            return true;
        }
        return false;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        MainActivity mainActivity = this.activity;
        if (location == null) {
            // No known location yet: register for fresh high-accuracy updates
            LocationRequest locationRequest = new LocationRequest();

            // The priority value is validated before it is stored in the request.
            PriorityValidator.validate(100);
            locationRequest.a = 100;

            long fastestInterval = locationRequest.c;
            long interval = locationRequest.b;
            // While the fastest interval is still one sixth of the interval, it is set to 83 ms,
            // which is 500 / 6 rounded down, to match the 500 ms interval set below.
            if (fastestInterval == interval / 6L) {
                locationRequest.c = 83L;
            }
            // Field i moves to 500 ms along with the interval, but only while it still equals the
            // old interval.
            if (locationRequest.i == interval) {
                locationRequest.i = 500L;
            }
            // Final settings: interval 500 ms, fastest interval 0.
            locationRequest.b = 500L;
            locationRequest.c = 0L;
            locationRequest.f = 7;

            DefaultClock clock = Clocks.DEFAULT;
            SystemScheduler systemScheduler = SystemScheduler.INSTANCE;
            Request api = FusedLocationProvider.API;

            // The client is stored on MainActivity, so it stays reachable after this instance is
            // discarded.
            FusedLocationProvider locationClient = new FusedLocationProvider(mainActivity, mainActivity, api, clock, systemScheduler);
            mainActivity.locationClient = locationClient;

            // Updates go to the activity's ActivityRef, which forwards each one into a new
            // QiblaLocationCallback; once a location exists, that lands in the computing branch
            // below.
            ActivityRef locationCallback = mainActivity.activityHelper;

            // The holder delivers callbacks on this looper; checkNotNull throws when the calling
            // thread has none.
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.myLooper();
                Preconditions.checkNotNull(looper, "invalid null looper");
            }
            String listenerType = ActivityRef.class.getSimpleName();
            Preconditions.checkNotNull(locationCallback, "Listener must not be null");

            f_2 listenerHolder = new f_2(looper, locationCallback, listenerType);

            RegistrationBuilder registrationBuilder = new RegistrationBuilder();
            registrationBuilder.client = locationClient;
            registrationBuilder.enabled = true;
            registrationBuilder.holder = listenerHolder;

            Request request = new Request(registrationBuilder, 24, locationRequest);

            TaskBuilder taskBuilder = new TaskBuilder();
            taskBuilder.method = request;
            taskBuilder.registration = registrationBuilder;
            taskBuilder.holder = listenerHolder;
            taskBuilder.featureId = 2436;
            // The holder's listener key is required to build the unregister task below.
            ListenerKey listenerKey = listenerHolder.c;

            Preconditions.checkNotNull(listenerKey, "Key must not be null");

            f_2 holder = (f_2)taskBuilder.holder;
            int featureId = taskBuilder.featureId;
            Request registerMethod = new Request(taskBuilder, holder, featureId);
            UnregisterTask unregisterTask = new UnregisterTask(taskBuilder, listenerKey);

            Preconditions.checkNotNull(holder.c, "Listener has already been released.");

            GoogleApiManager apiManager = locationClient.manager;

            TaskSource taskSource = new TaskSource();
            // The task source is registered with the manager before the registration message is
            // sent.
            apiManager.register(taskSource, featureId, locationClient);
            ListenerWrapper listenerWrapper = new ListenerWrapper(registerMethod, unregisterTask);

            WrapperTask wrapperTask = new WrapperTask(listenerWrapper, taskSource);
            // The manager's current sequence number is captured into the message along with the
            // wrapper and the client.
            int sequence = apiManager.sequenceNumber.get();
            HandlerMessage handlerMessage = new HandlerMessage(wrapperTask, sequence, locationClient);

            Handler handler = apiManager.handler;
            // The registration is posted to the manager's handler as message 8 rather than run
            // here, and this call returns without computing anything.
            handler.sendMessage(handler.obtainMessage(8, handlerMessage));

            return;
        }

        System.out.println("xyz1 --- Location 1 =  " + location.getLatitude() + ", " + location.getLongitude());

        long currentTimeMillis = System.currentTimeMillis();
        // Throttle: a location is used only when more than 5000 ms have passed since the last one.
        // Results 3 s apart leave the labels unchanged, while a lastUpdateMillis of 0 passes.
        if (currentTimeMillis - mainActivity.lastUpdateMillis > 5000) {
            mainActivity.lastUpdateMillis = currentTimeMillis;

            // Rounded half-up to 6 decimal places before display and math, so 51.5073509 becomes
            // 51.507351.
            Double valueLatitude = BigDecimal.valueOf(location.getLatitude()).setScale(6, java.math.RoundingMode.HALF_UP).doubleValue();

            Double valueLongitude = BigDecimal.valueOf(location.getLongitude()).setScale(6, java.math.RoundingMode.HALF_UP).doubleValue();

            System.out.println("xyz1 calculateQibla");
            System.out.println("xyz LAT-->" + valueLatitude + "<");
            System.out.println("xyz LNG-->" + valueLongitude + "<");
            // These print the bearing and distance from the previous computation, since the new
            // values are assigned below.
            System.out.println("xyz qibla_bearing-->" + mainActivity.qiblaBearing + "<");
            System.out.println("xyz qibla_distance-->" + mainActivity.qiblaDistance + "<");

            mainActivity.lblTimeToCalculateDirection.setTextColor(mainActivity.getResources().getColor(R.color.color_gray_for_text));

            mainActivity.lblTimeToCalculateDirection.setText("LT: " + valueLatitude + ", LN: " + valueLongitude);

            // Coordinates in degrees; the Kaaba in Mecca is the target
            double lat1 = valueLatitude;
            double lon1 = valueLongitude;
            double lat2 = 21.422510;
            double lon2 = 39.826179;

            // Initial great-circle bearing: atan2 of sin(dLon)·cos(lat2) over cos(lat1)·sin(lat2)
            // − sin(lat1)·cos(lat2)·cos(dLon), scaled to degrees in −180..180.
            double initialBearing = 180.0 * Math.atan2(Math.sin(lon2 * (Math.PI / 180) - lon1 * (Math.PI / 180)) * Math.cos(lat2 * (Math.PI / 180)),
                    Math.cos(lat1 * (Math.PI / 180)) * Math.sin(lat2 * (Math.PI / 180)) - Math.sin(lat1 * (Math.PI / 180)) * Math.cos(lat2 * (Math.PI / 180)) * Math.cos(lon2 * (Math.PI / 180) - lon1 * (Math.PI / 180))) / Math.PI;

            // Shifts the result into 0..360, so −45 becomes 315 and 90 stays 90.
            float brng = (float) ((initialBearing + 360.0) % 360.0);

            System.out.println("xyz ............ brng1=" + brng);

            mainActivity.qiblaBearing = brng;

            // Great-circle distance to the Kaaba (spherical law of cosines)
            double earthRadius = 6371.01d;
            double lat11 = Math.toRadians(valueLatitude);
            double lat21 = Math.toRadians(21.422510);
            double long1 = Math.toRadians(valueLongitude);
            double long2 = Math.toRadians(39.826179);
            // acos returns 0..π radians, so d spans 0 to about 20015 km, which is π times 6371.01.
            double d = Math.acos(Math.sin(lat11)*Math.sin(lat21) +
                    Math.cos(lat11)*Math.cos(lat21)*
                            Math.cos(long2-long1)) * earthRadius;

            System.out.println("xyz ............ distance=" + d);

            mainActivity.qiblaDistance = d;

            // lblPhoneBearing shows the bearing and lblDistanceToKaaba shows the distance.
            mainActivity.lblPhoneBearing.setText(Math.round(mainActivity.qiblaBearing) + "\u00b0 from North");
            // Both figures are truncated, not rounded, and miles are km divided by 1.60934. For
            // example, 4000.9 km shows as "4000 km (2486 mi)".
            mainActivity.lblDistanceToKaaba.setText((int) mainActivity.qiblaDistance + " km" + " (" + (int) (mainActivity.qiblaDistance / 1.60934)  + " mi)");
        }
    }
}
