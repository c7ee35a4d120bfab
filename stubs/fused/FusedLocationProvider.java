// Stand-in for the location services' fused location client, on the framework's LocationManager.
package fused;

import android.app.Activity;
import android.content.Context;

import api.DefaultClock;
import api.SystemScheduler;

import common.Request;

import manager.GoogleApiManager;

public final class FusedLocationProvider extends l0.f_2 {
    public static final Request API = new Request(null, 0, null);
    public final GoogleApiManager manager = new GoogleApiManager();

    /**
     * This stub ignores the activity, API, clock and scheduler.
     */
    public FusedLocationProvider(Context context, Activity activity, Request api, DefaultClock clock, SystemScheduler scheduler) {
        super(context);
    }
}
