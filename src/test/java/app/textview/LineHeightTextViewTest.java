/*
 * Checks that setTextAppearance on LineHeightTextView keeps the current line height for the
 * platform's small appearance and gives 48 for the app's TallLines style.
 */
package app.textview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    @Test
    public void takesTheLineHeightOfTheAppearanceOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LineHeightTextView view = new LineHeightTextView(activity, null, 0);
        // Records the height from the default attributes, to compare with after the first
        // appearance change.
        int kept = view.getLineHeight();
        view.setTextAppearance(activity, android.R.style.TextAppearance_Small);
        assertEquals(kept, view.getLineHeight());
        view.setTextAppearance(activity, com.alvatix.qibla.R.style.TallLines);
        assertEquals(48, view.getLineHeight());
    }
}
