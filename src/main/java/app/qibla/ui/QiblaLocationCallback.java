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
    public final MainActivity activity;

    public QiblaLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.contact) {
            activity.startActivity(new Intent(activity, activity_contact_us.class));
            return true;
        }
        return false;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = (Location) locationResult.getLastLocation();
        MainActivity mainActivity = this.activity;
        if (location == null) {
            // No known location yet: register for fresh high-accuracy updates
            LocationRequest locationrequest1 = new LocationRequest();

            PriorityValidator.validate(100);
            locationrequest1.a = 100;

            long fastestInterval = locationrequest1.c;
            long interval = locationrequest1.b;
            if (fastestInterval == interval / 6L) {
                locationrequest1.c = 83L;
            }
            if (locationrequest1.i == interval) {
                locationrequest1.i = 500L;
            }
            locationrequest1.b = 500L;
            locationrequest1.c = 0L;
            locationrequest1.f = 7;

            DefaultClock clock = Clocks.DEFAULT;
            SystemScheduler systemScheduler = SystemScheduler.INSTANCE;
            Request api = FusedLocationProvider.API;

            FusedLocationProvider locationClient = new FusedLocationProvider(mainActivity, mainActivity, api, clock, systemScheduler);
            mainActivity.locationClient = locationClient;

            ActivityRef locationcallback = mainActivity.activityHelper;

            // Looper.myLooper() is null on a thread without a Looper, and the second call returns
            // the same value.
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.myLooper();
                Preconditions.checkNotNull(looper, "invalid null looper");
            }
            String k2 = ActivityRef.class.getSimpleName();
            Preconditions.checkNotNull(locationcallback, "Listener must not be null");

            f_2 listenerHolder = new f_2(looper, locationcallback, k2);

            RegistrationBuilder registrationbuilder1 = new RegistrationBuilder();
            registrationbuilder1.client = locationClient;
            registrationbuilder1.enabled = true;
            registrationbuilder1.holder = listenerHolder;

            Request request = new Request(registrationbuilder1, 24, locationrequest1);

            TaskBuilder taskbuilder = new TaskBuilder();
            taskbuilder.method = request;
            taskbuilder.registration = registrationbuilder1;
            taskbuilder.holder = listenerHolder;
            taskbuilder.featureId = 2436;
            ListenerKey listenerKey = (ListenerKey)listenerHolder.c;

            Preconditions.checkNotNull(listenerKey, "Key must not be null");

            f_2 holder = (f_2)taskbuilder.holder;
            int featureId = taskbuilder.featureId;
            Request returnable = new Request(taskbuilder, holder, featureId);
            UnregisterTask unregisterTask = new UnregisterTask(taskbuilder, listenerKey);

            Preconditions.checkNotNull((ListenerKey) holder.c, "Listener has already been released.");

            GoogleApiManager googleapimanager1 = locationClient.manager;

            TaskSource tasksource1 = new TaskSource();
            googleapimanager1.register(tasksource1, featureId, locationClient);
            ListenerWrapper listenerWrapper1 = new ListenerWrapper(returnable, unregisterTask);

            WrapperTask wrapperTask1 = new WrapperTask(listenerWrapper1, tasksource1);
            int sequence = googleapimanager1.sequenceNumber.get();
            HandlerMessage handlerMessage1 = new HandlerMessage(wrapperTask1, sequence, locationClient);

            Handler handler1 = googleapimanager1.handler;
            // Registration runs later on the manager's handler, so this returns before updates are
            // registered.
            handler1.sendMessage(handler1.obtainMessage(8, handlerMessage1));

            return;
        }

        System.out.println("xyz1 --- Location 1 =  " + location.getLatitude() + ", " + location.getLongitude());

        long currentTimeMillis = System.currentTimeMillis();
        // Throttles recalculation to once per 5000 ms. Zeroing lastUpdateMillis lets the next
        // result through.
        if (currentTimeMillis - mainActivity.lastUpdateMillis > 5000) {
            mainActivity.lastUpdateMillis = currentTimeMillis;

            // Rounds to 6 decimals, HALF_UP. For example, 51.5073509 becomes 51.507351. The
            // rounded values feed the display and both calculations.
            Double valueLatitude = BigDecimal.valueOf(Double.parseDouble(Double.toString(location.getLatitude()))).setScale(6, java.math.RoundingMode.HALF_UP).doubleValue();

            Double valuelongitude = BigDecimal.valueOf(Double.parseDouble(Double.toString(location.getLongitude()))).setScale(6, java.math.RoundingMode.HALF_UP).doubleValue();

            System.out.println("xyz1 calculateQibla");
            System.out.println("xyz LAT-->" + valueLatitude + "<");
            System.out.println("xyz LNG-->" + valuelongitude + "<");
            System.out.println("xyz qibla_bearing-->" + mainActivity.qiblaBearing + "<");
            System.out.println("xyz qibla_distance-->" + mainActivity.qiblaDistance + "<");

            mainActivity.lblTimeToCalculateDirection.setTextColor(mainActivity.getResources().getColor(R.color.color_gray_for_text));

            mainActivity.lblTimeToCalculateDirection.setText("LT: " + valueLatitude + ", LN: " + valuelongitude);

            // Coordinates in degrees; the Kaaba in Mecca is the target
            double lat1 = valueLatitude;
            double lon1 = valuelongitude;
            double lat2 = 21.422510;
            double lon2 = 39.826179;

            // Initial great-circle bearing from the device to the target, atan2(sin Δλ·cos φ2, cos
            // φ1·sin φ2 − sin φ1·cos φ2·cos Δλ), converted to degrees in (−180, 180].
            double someNumber = 180.0 * Math.atan2(Math.sin(lon2 * (Math.PI / 180) - lon1 * (Math.PI / 180)) * Math.cos(lat2 * (Math.PI / 180)),
                    Math.cos(lat1 * (Math.PI / 180)) * Math.sin(lat2 * (Math.PI / 180)) - Math.sin(lat1 * (Math.PI / 180)) * Math.cos(lat2 * (Math.PI / 180)) * Math.cos(lon2 * (Math.PI / 180) - lon1 * (Math.PI / 180))) / 3.141592653589793;

            // Maps the bearing into [0, 360). For example, −45 becomes 315.
            float brng = (float) ((someNumber + 360.0) % 360.0);

            System.out.println("xyz ............ brng1=" + brng);

            mainActivity.qiblaBearing = brng;

            // Great-circle distance to the Kaaba (spherical law of cosines)
            double R = 6371.01d;
            double lat11 = Math.toRadians(valueLatitude);
            double lat21 = Math.toRadians(21.422510);
            double long1 = Math.toRadians(valuelongitude);
            double long2 = Math.toRadians(39.826179);
            double d = Math.acos(Math.sin(lat11)*Math.sin(lat21) +
                    Math.cos(lat11)*Math.cos(lat21)*
                            Math.cos(long2-long1)) * R;

            System.out.println("xyz ............ distance=" + d);

            mainActivity.qiblaDistance = d;

            // lblPhoneBearing shows the bearing and lblDistanceToKaaba shows the distance.
            mainActivity.lblPhoneBearing.setText(Math.round(mainActivity.qiblaBearing) + "\u00b0 from North");
            // 1.60934 km per mile; both casts truncate, so 4000 km shows as 2485 mi.
            mainActivity.lblDistanceToKaaba.setText((int) mainActivity.qiblaDistance + " km" + " (" + (int) (mainActivity.qiblaDistance / 1.60934)  + " mi)");
        }
    }
}
