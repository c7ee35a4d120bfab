/*
 * Runs the compass screen. On create it checks for an orientation sensor, then either wires up the
 * location client, buttons and calibration prompt, or shows a no-compass dialog. While resumed,
 * each orientation reading rotates the needle and dial images against the heading and shows a
 * marker when the rounded heading equals qiblaBearing. Location is requested through
 * ensureLocation from onCreate, onResume and the permission result, and the results go to
 * QiblaLocationCallback. The three dialog builders share dlgCalibrationChoice, and each one skips
 * building when that dialog is already showing; onPause cancels the dialog and unregisters the
 * sensor listener.
 */
package com.alvatix.qibla;

import A.h_2;

import C0.g_2;
import C0.j_2;

import X0.e;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.emoji2.text.v_2;

import d.i_2;

import app.qibla.ui.ActivityRef;
import app.qibla.ui.ButtonClickListener;
import app.qibla.ui.LoopingPreparedListener;
import app.qibla.ui.QiblaLocationCallback;

import i.m_2;
import i.w_2;

import java.lang.reflect.Method;

import fused.FusedLocationProvider;

import common.Request;

import api.Clocks;
import api.DefaultClock;
import api.SystemScheduler;

public class MainActivity extends i_2 implements SensorEventListener
{
    public static final int DEFAULT_MODE = 0;

    /**
     * Compared with the rounded heading in onSensorChanged and added to the dial's rotation; it
     * stays 0 until something assigns it.
     */
    public double qiblaBearing = 0;
    public double qiblaDistance;
    public double absolutePhoneHeading;
    public long lastUpdateMillis = 0;
    // calibration
    public long lastCalibratedMilliseconds = 0;
    /**
     * Holds the last rotation target, which is the negated heading, so that each new animation
     * starts where the previous one was aimed.
     */
    public float currentAzimuth;

    public TextView noCompass, lblCompassBearing, lblDistanceToKaaba, lblTimeToCalculateDirection, lblCompassAccuracy,
            lblPhoneBearing;
    public TextView btnCalibrate, btnHelp;
    public ImageButton imgMenu;
    public ImageView imageViewNeedle,imageViewDial;
    public View viewAlignedMarker;
    public final ActivityRef activityHelper = new ActivityRef(this);
    // Database
    public SharedPreferences prefs;
    /**
     * A new editor is taken from prefs each time the calibration time is saved.
     */
    public SharedPreferences.Editor prefsEditor;

    // Location & Sensors
    public SensorManager mSensorManager;
    /**
     * Set in onCreate only when the orientation sensor exists, and ensureLocation calls it, so it
     * has to be assigned before that method runs.
     */
    public FusedLocationProvider locationClient;

    // the dialog currently shown to the user
    public Dialog dlgCalibrationChoice;
    /**
     * Replaced each time the video dialog is built.
     */
    public VideoView vdoCalibration;

    /**
     * Shows the calibration video dialog unless a dialog is already showing. Opening it counts as
     * calibrating: the current time goes into the field and into preferences, which restarts the
     * 12-hour window checked by showCalibrationDialog.
     */
    public static void showCalibrationVideo(MainActivity myself)
    {
        System.out.println("xyz show_video_dialog --- 1");
        if (myself.dlgCalibrationChoice == null || ! myself.dlgCalibrationChoice.isShowing()) {
            System.out.println("xyz show_video_dialog --- 2");

            // save the date/time of the latest calibration
            myself.lastCalibratedMilliseconds = System.currentTimeMillis();
            myself.prefsEditor = myself.prefs.edit();
            myself.prefsEditor.putLong("com.alvatix.qibla.lastTimeCalibrated", myself.lastCalibratedMilliseconds);
            // apply writes to disk asynchronously, so the UI thread does not wait for the save.
            myself.prefsEditor.apply();

            // setup a dialog window
            myself.dlgCalibrationChoice = new Dialog(myself);
            myself.dlgCalibrationChoice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key and taps outside the dialog do not dismiss it.
            myself.dlgCalibrationChoice.setCancelable(false);
            myself.dlgCalibrationChoice.setContentView(R.layout.dlg_calibrate_video);
            android.view.Window window = myself.dlgCalibrationChoice.getWindow();
            // remove the default border of the dialog
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

            // read data from user choices & assign handler
            final TextView btnCloseDlg = myself.dlgCalibrationChoice.findViewById(R.id.btnCloseDlg);

            System.out.println("xyz show_video_dialog --- 3");
            // the Video view
            myself.vdoCalibration = myself.dlgCalibrationChoice.findViewById(R.id.vdoCalibration);
            // The dialog is shown before playback is set up, so any exception while setting the
            // URI or starting is only logged and the dialog stays open.
            myself.dlgCalibrationChoice.show();
            try {
                // The android.resource URI addresses the raw video by its integer id within this
                // package.
                String uri = "android.resource://" + myself.getPackageName() + "/" + R.raw.calibration;
                myself.vdoCalibration.setVideoURI(Uri.parse(uri));
                myself.vdoCalibration.start();
            } catch (Exception ex) {
                Log.e("Error", "ERROR PLAYING CALIBRATION VIDEO: " + ex.toString());
            }
            myself.vdoCalibration.setOnPreparedListener(new LoopingPreparedListener());
            // ButtonClickListener receives the activity and a code; this class uses codes 0
            // through 6 for its different buttons.
            btnCloseDlg.setOnClickListener(new ButtonClickListener(myself, 3));
        }
    }

    /**
     * Requests a current location only when both location permissions are granted and the GPS or
     * network provider is on. With neither provider on, it sends the user to the location settings
     * screen. Without the permissions, it asks for both with request code 44, and a grant
     * re-enters this method from onRequestPermissionsResult.
     */
    public final void ensureLocation()
    {
        if (ContextCompat.checkSelfPermission( this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission( this,Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED ) {
            LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if(!gps_enabled && !network_enabled) {
                // notify user
                Toast.makeText(this, "Please turn on your location...", Toast.LENGTH_LONG).show();
                this.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            else
            {
                // request the current location and pass it to the callback
                I0.i_2 request = new I0.i_2();
                request.c = true;
                request.d = e.i;
                request.b = 2414;
                j_2 task = locationClient.b(0, new I0.i_2(request, request.e, request.c, request.b));
                QiblaLocationCallback callback = new QiblaLocationCallback(this);
                C0.i_2 executor = C0.e.a;
                g_2 listener = new g_2(executor, callback);
                task.b.f(listener);
                // The listener is added before this lock on task.a is taken, so it is already
                // registered whichever branch follows.
                synchronized (task.a) {
                    if (!task.c) {
                        return;
                    }
                }
                task.b.g(task);
            }
        } else
        {
            // Both permissions go in a single request, and code 44 is the value
            // onRequestPermissionsResult matches to continue.
            ActivityCompat.requestPermissions( this,new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, 44);
        }
    }

    /**
     * Offers calibration only when no dialog is showing and at least 12 hours have passed since
     * lastCalibratedMilliseconds; the "now" and "later" buttons get listener codes 5 and 6.
     */
    public final void showCalibrationDialog()
    {
        if (dlgCalibrationChoice != null && dlgCalibrationChoice.isShowing()) {
            return;
        }
        // should we display calibration dialog to the user or not
        long timeElapsed = System.currentTimeMillis() - lastCalibratedMilliseconds;
        // calibrate every 12 hours
        boolean calibrationNeeded = (timeElapsed >= 12 * 3600 * 1000); // milliseconds
        if(!calibrationNeeded)
        {
            System.out.println("xyz1 ---- No calibration needed");
            return;
        }
        System.out.println("xyz1 ---- calibration needed");

        // setup a dialog window
        dlgCalibrationChoice = new Dialog(this);
        dlgCalibrationChoice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgCalibrationChoice.setCancelable(false);
        dlgCalibrationChoice.setContentView(R.layout.dlg_calibrate_choice);

        // A NullPointerException from a missing view or window is logged, and the field is cleared
        // so that it does not keep a half-built dialog.
        try {
            android.view.Window window = dlgCalibrationChoice.getWindow();
            // remove the default border of the dialog
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

            // read data from user choices & assign handler
            final Button btnCalibrateNow = dlgCalibrationChoice.findViewById(R.id.btnCalibrateNow);
            final Button btnCalibrateLater = dlgCalibrationChoice.findViewById(R.id.btnCalibrateLater);
            final TextView txtWhyCalibrate = dlgCalibrationChoice.findViewById(R.id.txtWhyCalibrate);

            txtWhyCalibrate.setText("To get the accurate Qibla direction, it's recommended to calibrate the Compass sensor first.");

            btnCalibrateNow.setOnClickListener(new ButtonClickListener(this, 5));

            btnCalibrateLater.setOnClickListener(new ButtonClickListener(this, 6));

            dlgCalibrationChoice.show();
        }
        catch(NullPointerException ex) {
            Log.e("MainActivity", "XYZ show_start_trip_dialog: error display dialog to user: " + Log.getStackTraceString(ex));
            dlgCalibrationChoice = null;
        }
    }

    /**
     * Binds the views, reads the stored calibration time, and then takes the compass or no-compass
     * branch; on the no-compass path, mSensorManager and locationClient stay null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setup the layout
        setContentView(R.layout.activity_main);
        // force the compass to be on portrait only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // link to UI components
        noCompass = findViewById(R.id.noCompass);
        lblCompassBearing = findViewById(R.id.compassBearing);
        lblPhoneBearing = findViewById(R.id.phoneBearing);

        lblDistanceToKaaba = findViewById(R.id.distanceToKaaba);
        lblTimeToCalculateDirection = findViewById(R.id.Qibla_Message);
        lblCompassAccuracy = findViewById(R.id.compassStatus);

        viewAlignedMarker = findViewById(R.id.aligned);
        btnCalibrate = findViewById(R.id.calibrateCompass);
        btnHelp = findViewById(R.id.btnHelp);
        imgMenu = findViewById(R.id.menuButton);

        imageViewNeedle = findViewById(R.id.needle);
        imageViewDial = findViewById(R.id.dial);

        // open/initialize the database to save user's-selects
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // user latest selects
        lastCalibratedMilliseconds = prefs.getLong("com.alvatix.qibla.lastTimeCalibrated", 0);
        // The stored time is read before showCalibrationDialog runs below, so the elapsed-time
        // check uses it. A missing key gives 0, which means the prompt appears on first run.
        System.out.println("xyz3 --- lastTimeCalibrated=" + lastCalibratedMilliseconds);

        // Check Compass Sensor - DEPRECATED !!
        SensorManager mInitSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = mInitSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // mSensorManager is assigned only in this branch, so onResume and onPause skip their
        // sensor work when no orientation sensor exists.
        if (compass != null) {
            System.out.println("xyz7 --- SENSOR --- TYPE_ORIENTATION = OK");
            // Success! There's a compass with me :)
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // did we already won the GPS location?
            if (ContextCompat.checkSelfPermission( this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission( this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
                System.out.println("xyz2 --- Location permitted already");
                // Calibration Dialog to display
                showCalibrationDialog();
            }
            else {
                System.out.println("xyz2 --- Location not yet permitted");
            }
            // The location client is built after the calibration prompt and before ensureLocation,
            // which uses it.
            DefaultClock options = Clocks.DEFAULT;
            SystemScheduler settings = SystemScheduler.INSTANCE;
            Request api = FusedLocationProvider.API;
            locationClient = new FusedLocationProvider(this, this, api, options, settings);
            // With the permissions, onResume calls ensureLocation too, so it runs twice on a first start.
            ensureLocation();
            // setup button handlers
            btnCalibrate.setOnClickListener(new ButtonClickListener(this, 0));
            btnHelp.setOnClickListener(new ButtonClickListener(this, 1));
            // popup menu arrow
            imgMenu.setOnClickListener(new ButtonClickListener(this, 2));
        }
        else {
            // The no-compass dialog reuses dlgCalibrationChoice and the calibrate-choice view ids,
            // and its button gets listener code 4.
            System.out.println("xyz7 --- SENSOR --- TYPE_ORIENTATION = N/A");

            // Failed! No compass sensor, whine to the user and call it a day
            noCompass.setVisibility(View.VISIBLE);
            // On this path the calibrate and help buttons get no click listeners.
            imgMenu.setVisibility(View.INVISIBLE);

            // check before display
            if (dlgCalibrationChoice != null && dlgCalibrationChoice.isShowing()) {
                return;
            }

            // setup a dialog window
            dlgCalibrationChoice = new Dialog(this);
            dlgCalibrationChoice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlgCalibrationChoice.setCancelable(false);
            dlgCalibrationChoice.setContentView(R.layout.dlg_error_no_compass_sensor);

            try {
                android.view.Window window = dlgCalibrationChoice.getWindow();
                // remove the default border of the dialog
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

                // read data from user choices & assign handler
                final Button btnAgree = dlgCalibrationChoice.findViewById(R.id.btnCalibrateNow);
                final TextView txtReason = dlgCalibrationChoice.findViewById(R.id.txtWhyCalibrate);

                txtReason.setText("Sorry but your phone is not equipped with a Compass!\n" +
                                  "this app require a compass to function correctly");

                btnAgree.setOnClickListener(new ButtonClickListener(this, 4));

                dlgCalibrationChoice.show();
            }
            catch(NullPointerException ex) {
                Log.e("MainActivity", "XYZ show_start_trip_dialog: error display dialog to user: " + Log.getStackTraceString(ex));
                dlgCalibrationChoice = null;
            }
        }
    } // onCreate

    /**
     * Each reading rotates the needle to minus the rounded heading, and the dial to that angle
     * plus qiblaBearing, over 210 ms. For example, with qiblaBearing 120 and a heading of 30, the
     * needle goes to -30 and the dial to 90; the marker appears once the heading rounds to 120.
     */
    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        System.out.println("xyz --- onSensorChanged");

        // get the change of the x-axis from the event object.
        float azimuthInDegrees = Math.round(event.values[0]);
        lblCompassBearing.setText("Heading: N " + (int) (azimuthInDegrees) + "\u00B0");

        // update True/False Aligned marker
        if (Math.round(azimuthInDegrees) == Math.round(qiblaBearing)) {
            viewAlignedMarker.setVisibility(View.VISIBLE);
        }
        else {
            viewAlignedMarker.setVisibility(View.INVISIBLE);
        }

        // create a rotation animation (reverse turn degree degrees)
        float ROTATE_TO = -azimuthInDegrees;

        // Pivots of 0.5 relative to self turn each image about its own center.
        RotateAnimation raNeedle = new RotateAnimation(
                currentAzimuth, // from
                ROTATE_TO, // to
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        // ROTATE the qibla dial point by compass value, which is the new rotation + Where the Dial is from Qibla=0
        RotateAnimation raDial = new RotateAnimation(
                currentAzimuth + (float) qiblaBearing, // from
                ROTATE_TO + (float) qiblaBearing,						// to
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        // keep the end state and set how long the animation will take place
        raNeedle.setFillAfter(true);
        raDial.setFillAfter(true);

        // Each animation starts from the previous target held in currentAzimuth, so consecutive
        // readings chain from one target to the next.
        raNeedle.setDuration(210);
        raDial.setDuration(210);

        imageViewNeedle.startAnimation(raNeedle);
        imageViewDial.startAnimation(raDial);

        currentAzimuth = ROTATE_TO; // store  the data for the future reference
    }

    /**
     * Builds a popup menu anchored at the view v, inflates the menu resource into it, and shows
     * it.
     */
    public void showMenu(View v)
    {
        v_2 holder = new v_2();
        holder.a = this;
        m_2 menu = new m_2(this);
        holder.b = menu;
        menu.u(new h_2(27, holder));
        w_2 popup = new w_2(2130903939, 0, this, v, menu, false);
        holder.c = popup;
        popup.g = Gravity.NO_GRAVITY;
        popup.k = new i.v_2(1, holder);

        // show the icons of the menu items
        try {
            // setOptionalIconsVisible is looked up by name on the menu's runtime class. If the
            // lookup or call throws, the exception is only printed, and the menu is still inflated
            // and shown.
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, Boolean.TRUE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.d = new QiblaLocationCallback(this);
        menu.s = true;

        new SupportMenuInflater(this).inflate(R.menu.menu, menu);
        if (!popup.b()) {
            if (popup.f == null) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            popup.d(0, 0, false, false);
        }
    }

    /**
     * Handles only the orientation sensor. HIGH accuracy shows a green "Acceptable" label. Any
     * other level shows a warning, zeroes lastCalibratedMilliseconds so the 12-hour check passes,
     * and prompts for calibration unless a dialog is already showing.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        if(sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }

        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                System.out.println("xyz ............ SENSOR_STATUS_ACCURACY_HIGH");
                lblCompassAccuracy.setTextColor(getResources().getColor(R.color.green2));
                lblCompassAccuracy.setText("Acceptable");
                break;
            default: // any accuracy below high
                System.out.println("xyz ............ SENSOR_STATUS_ACCURACY unknown");
                lblCompassAccuracy.setTextColor(getResources().getColor(R.color.warning));
                lblCompassAccuracy.setText("Not accurate, pls. calibrate!");
                lastCalibratedMilliseconds = 0;
                showCalibrationDialog();
                break;
        }
    }

    /**
     * Registers for orientation readings at the fastest rate only when onCreate found the sensor,
     * and requests a fresh location on each resume that has the permissions.
     */
    @Override
    public final void onResume() {
        super.onResume();
        System.out.println("xyz --- onResume()");

        // compass sensor
        if (mSensorManager != null) {
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_FASTEST);

            // Check for location updates ONLY if we are having a working compass sensor. Only
            // onCreate asks for the permission, so a denial is not asked again on each resume.
            if (ContextCompat.checkSelfPermission( this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission( this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
                ensureLocation();
            }
        }
    }

    /**
     * Cancels any showing dialog and clears the field so that a later call can build a new one. It
     * also stops sensor updates while paused, matching the registration in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // close dialog (if any)
        if (dlgCalibrationChoice != null && dlgCalibrationChoice.isShowing()) {
            dlgCalibrationChoice.cancel();
            dlgCalibrationChoice = null;
        }
        // compass sensor
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * Handles only request code 44 from ensureLocation. Only the first result is checked, which is
     * coarse location because it is listed first. An empty result array does nothing. On a grant,
     * calibration is offered before the location is fetched.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 44: if(grantResults.length > 0 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Show the calibration dialog if Location just got enabled
                showCalibrationDialog();
                ensureLocation();
            }
        }
    }
}
