/*
 * Tests the menu on MainActivity and the contact screen under Robolectric. The menu button opens a
 * popup list whose first row shows its icon and starts activity_contact_us, and the contact
 * screen's feedback address starts a SENDTO mail intent, or shows a toast when no app can take it.
 */
package com.alvatix.qibla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void menuOpensTheContactScreen() {
        CompassTest.addCompass();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.imgMenu.performClick();
        // Runs posted work so the popup exists before it is read.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // The first row's icon view is visible, so the menu shows item icons.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(com.android.internal.R.id.icon).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity_contact_us.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void contactAddressMailsFeedback() {
        activity_contact_us activity = Robolectric.setupActivity(activity_contact_us.class);
        activity.findViewById(R.id.txtEmailFeedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The bare mailto: data lets only email apps resolve the intent, while the recipient and
        // subject travel as extras.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("App feedback - Qibla Compass", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void withoutEmailAppSaysSo() {
        activity_contact_us activity = Robolectric.setupActivity(activity_contact_us.class);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the click takes the no-client toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.txtEmailFeedback).performClick();
        assertEquals("There are no email client installed on your device.", ShadowToast.getTextOfLatestToast());
    }
}
