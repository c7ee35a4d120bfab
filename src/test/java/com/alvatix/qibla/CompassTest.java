/*
 * Tests MainActivity's compass screen under Robolectric. addCompass registers an orientation
 * sensor with the shadow SensorManager, and the other test classes call it before setup, because
 * without it the activity takes the no-compass path. The tests cover the views and click listeners
 * present at start, the no-compass message and dialog, how a heading event turns the dial and
 * needle and shows or hides the alignment marker, that pause unregisters the listener and
 * dismisses the open dialog, and how accuracy reports from the compass alone set the accuracy
 * label and may open the calibration prompt.
 */
package com.alvatix.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    static Sensor addCompass() {
        // The activity listens to the orientation sensor, and hasListener below checks this same
        // instance.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(compass);
        return compass;
    }

    @Test
    public void startsWithCompass() {
        addCompass();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] ids = {R.id.noCompass, R.id.compassBearing, R.id.phoneBearing, R.id.distanceToKaaba, R.id.Qibla_Message,
                R.id.compassStatus, R.id.aligned, R.id.needle, R.id.dial};
        for (int id : ids) {
            assertTrue(activity.findViewById(id) != null);
        }
        assertTrue(activity.btnCalibrate.hasOnClickListeners());
        assertTrue(activity.btnHelp.hasOnClickListeners());
        assertTrue(activity.imgMenu.hasOnClickListeners());
        assertEquals(View.GONE, activity.noCompass.getVisibility());
    }

    @Test
    public void withoutCompassExplainsWhyAndCloses() {
        // No sensor is added in this test, so the activity finds no compass.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.noCompass.getVisibility());
        // INVISIBLE hides the menu but, unlike GONE, keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.imgMenu.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txtWhyCalibrate)).getText().toString().startsWith("Sorry but your phone"));
        // This dialog uses the calibration layout, and its now button here only closes it.
        dialog.findViewById(R.id.btnCalibrateNow).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void headingTurnsTheDialAndMarksAlignment() {
        Sensor compass = addCompass();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(shadowOf(sensors).hasListener(activity, compass));
        // Sets the qibla bearing directly, so the heading below is compared with a known value.
        activity.qiblaBearing = 119.4;
        // A heading of 118.6 is shown rounded as 119 and is within 0.8 of the bearing 119.4, so
        // the alignment marker shows.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] {118.6f, 0, 0}).build());
        assertEquals("Heading: N 119\u00b0", activity.lblCompassBearing.getText().toString());
        assertEquals(View.VISIBLE, activity.viewAlignedMarker.getVisibility());
        assertTrue(activity.imageViewNeedle.getAnimation() != null);
        // The dial ends where it started: turned by the qibla bearing from the heading (0.4 = 119.4 - 119).
        Animation dial = activity.imageViewDial.getAnimation();
        Transformation end = new Transformation();
        // An animation needs sizes and a start time before getTransformation, and 1000 ms after a
        // start of 0 is read as its end state.
        dial.initialize(100, 100, 100, 100);
        dial.setStartTime(0);
        dial.getTransformation(1000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // For a rotation matrix m[0] is the cosine and m[3] the sine, so atan2 gives the angle,
        // 0.4 degrees within 0.01.
        assertEquals(0.4, Math.toDegrees(Math.atan2(m[3], m[0])), 0.01);
        // A heading of 200 is far from 119.4, so the marker hides again.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] {200f, 0, 0}).build());
        assertEquals(View.INVISIBLE, activity.viewAlignedMarker.getVisibility());

        // Help opens the calibration prompt, so pause has a showing dialog to dismiss.
        activity.btnHelp.performClick();
        Dialog dialog = activity.dlgCalibrationChoice;
        controller.pause();
        // After pause the activity is registered for no sensor at all, and the open prompt has
        // been dismissed.
        assertFalse(shadowOf(sensors).hasListener(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void accuracyOfTheCompassOnly() {
        Sensor compass = addCompass();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Marks the compass as calibrated just now, before the accuracy reports arrive.
        activity.lastCalibratedMilliseconds = System.currentTimeMillis();
        activity.onAccuracyChanged(compass, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals("Acceptable", activity.lblCompassAccuracy.getText().toString());
        assertEquals(activity.getColor(R.color.green2), activity.lblCompassAccuracy.getCurrentTextColor());
        assertEquals(null, activity.dlgCalibrationChoice);

        // A report from the accelerometer is ignored, so the label stays Acceptable even with low
        // accuracy.
        activity.onAccuracyChanged(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals("Acceptable", activity.lblCompassAccuracy.getText().toString());

        // Medium accuracy already counts as not accurate: the label turns to the warning text and
        // colour, and the prompt opens.
        activity.onAccuracyChanged(compass, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals("Not accurate, pls. calibrate!", activity.lblCompassAccuracy.getText().toString());
        assertEquals(activity.getColor(R.color.warning), activity.lblCompassAccuracy.getCurrentTextColor());
        assertTrue(activity.dlgCalibrationChoice.isShowing());
    }
}
