/*
 * Tests how MainActivity gets a location and shows the Qibla bearing and distance from it, under
 * Robolectric with an orientation sensor added in setUp. lastKnown and at feed GPS fixes stamped
 * with the current time into the shadow LocationManager, and grant gives both location
 * permissions. The tests cover the permission request with code 44 and its denial, a last known
 * fix, a fix that arrives later, both providers turned off, and a newer fix within five seconds
 * that is shown only after a refresh.
 */
package com.alvatix.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    LocationManager manager;

    @Before
    public void setUp() {
        // The compass keeps setup on the normal screen instead of the no-compass path.
        CompassTest.addCompass();
        manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    void lastKnown(double lat, double lng) {
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(lat, lng));
    }

    static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The current time makes this fix the newest when the last locations of several providers
        // are compared by time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static void grant() {
        // Grants both permissions to the application, so the activity's later permission checks
        // find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void asksForBothPermissionsThenUsesTheGrant() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without a grant, setup requests both permissions under request code 44, coarse first.
        assertEquals(44, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[1]);

        // A denial is not asked again when the closing dialog resumes the screen.
        activity.onRequestPermissionsResult(44, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // assertSame below passes only if resume made no new request that replaced this one.
        controller.pause().resume();
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        grant();
        // The grant result then reads this fix, shown rounded to six decimals.
        lastKnown(51.5073509, -0.1277583);
        activity.onRequestPermissionsResult(44, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Location results are delivered through posts to the main looper, so idling runs them
        // before the checks.
        ShadowLooper.idleMainLooper();
        // After the grant the calibration prompt is showing as well.
        assertTrue(activity.dlgCalibrationChoice.isShowing());
        assertEquals("LT: 51.507351, LN: -0.127758", activity.lblTimeToCalculateDirection.getText().toString());
    }

    @Test
    public void showsBearingAndDistanceOfTheLastLocation() {
        grant();
        lastKnown(51.5073509, -0.1277583);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Coordinates are shown with at most six decimals, 51.5073509 becoming 51.507351 and
        // -0.1277583 becoming -0.127758.
        assertEquals("LT: 51.507351, LN: -0.127758", activity.lblTimeToCalculateDirection.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_gray_for_text),
                activity.lblTimeToCalculateDirection.getCurrentTextColor());
        // From this fix the bearing label reads 119 degrees, and the distance gives km with miles
        // in brackets: 4793 km divided by about 1.609 is 2978 mi.
        assertEquals("119\u00b0 from North", activity.lblPhoneBearing.getText().toString());
        assertEquals("4793 km (2978 mi)", activity.lblDistanceToKaaba.getText().toString());
    }

    @Test
    public void withoutALastLocationEachUpdateIsShown() {
        grant();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With no last location the distance stays empty until an update arrives.
        assertEquals("", activity.lblDistanceToKaaba.getText().toString());
        // A simulated fix at 40.7128, -74.006 reaches the activity's listener, and once the looper
        // runs, the bearing reads 58 degrees.
        shadowOf(manager).simulateLocation(at(40.7128, -74.006));
        ShadowLooper.idleMainLooper();
        assertEquals("58\u00b0 from North", activity.lblPhoneBearing.getText().toString());
    }

    @Test
    public void bothProvidersOffOpensTheLocationSettings() {
        grant();
        // With both GPS and network off, no provider can give a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Please turn on your location...", ShadowToast.getTextOfLatestToast());
        // After the toast the activity starts the system location settings screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, intent.getAction());
    }

    @Test
    public void aResultWithinFiveSecondsIsShownOnlyAfterRefresh() {
        grant();
        lastKnown(51.5073509, -0.1277583);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A newer last location, set right after setup and so within five seconds of the first
        // result.
        lastKnown(40.7128, -74.006);
        activity.ensureLocation();
        ShadowLooper.idleMainLooper();
        // ensureLocation this soon after the first result leaves the shown coordinates unchanged.
        assertEquals("LT: 51.507351, LN: -0.127758", activity.lblTimeToCalculateDirection.getText().toString());
        // The calibrate button forces a refresh, which shows the newer fix; 40.7128 is printed as
        // given, with no trailing zeros added.
        activity.btnCalibrate.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("LT: 40.7128, LN: -74.006", activity.lblTimeToCalculateDirection.getText().toString());
    }
}
