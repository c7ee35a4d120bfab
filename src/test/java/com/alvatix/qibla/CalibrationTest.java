/*
 * Tests MainActivity's calibration prompt under Robolectric, with a compass and location
 * permission set up first. A last calibration time stored 11 hours ago shows no prompt, while one
 * stored 13 hours ago does. The later button closes the prompt and clears dlgCalibrationChoice,
 * and the now button replaces it with a video dialog that stays until closed, after which a new
 * activity shows no prompt.
 */
package com.alvatix.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {
    @Before
    public void setUp() {
        // Gives the activity a compass and location permission, so setup reaches the calibration
        // check instead of the no-compass or permission paths.
        CompassTest.addCompass();
        LocationTest.grant();
    }

    @Test
    public void promptWaitsTwelveHoursSinceTheStoredCalibration() {
        // 11 hours ago is under twelve hours, so no prompt is built and the field stays null.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("com.alvatix.qibla.lastTimeCalibrated", System.currentTimeMillis() - 11 * 3600 * 1000).commit();
        assertNull(Robolectric.setupActivity(MainActivity.class).dlgCalibrationChoice);

        // 13 hours ago is past twelve hours, so the next activity shows the prompt.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("com.alvatix.qibla.lastTimeCalibrated", System.currentTimeMillis() - 13 * 3600 * 1000).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog prompt = activity.dlgCalibrationChoice;
        assertTrue(((TextView) prompt.findViewById(R.id.txtWhyCalibrate)).getText().toString().startsWith("To get the accurate Qibla"));
        prompt.findViewById(R.id.btnCalibrateLater).performClick();
        assertFalse(prompt.isShowing());
        // Closing with later also clears the field, not only hiding the dialog.
        assertNull(activity.dlgCalibrationChoice);
    }

    @Test
    public void calibrateNowPlaysTheVideoUntilClosedAndIsRemembered() {
        // This test stores no calibration time, so the first setup shows the prompt.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog prompt = activity.dlgCalibrationChoice;
        // The now button closes the prompt and puts the video dialog in the same field.
        prompt.findViewById(R.id.btnCalibrateNow).performClick();
        assertFalse(prompt.isShowing());

        Dialog video = activity.dlgCalibrationChoice;
        assertTrue(video.isShowing());
        VideoView view = video.findViewById(R.id.vdoCalibration);
        // The video is the app's raw calibration resource, played through an android.resource URI.
        assertEquals("android.resource://com.alvatix.qibla/" + R.raw.calibration, shadowOf(view).getVideoURIString());
        // Help while the video is showing keeps the same dialog in the field instead of opening a
        // new prompt.
        activity.btnHelp.performClick();
        assertTrue(video == activity.dlgCalibrationChoice);
        video.findViewById(R.id.btnCloseDlg).performClick();
        assertFalse(video.isShowing());

        // The calibration time stored during this flow means a new activity shows no prompt.
        assertNull(Robolectric.setupActivity(MainActivity.class).dlgCalibrationChoice);
    }
}
