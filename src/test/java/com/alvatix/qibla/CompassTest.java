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
}
