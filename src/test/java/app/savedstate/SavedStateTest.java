/*
 * Checks under Robolectric that MainActivity's SavedStateRegistry is started after setup and
 * stopped after stop, and that saving instance state writes each registered provider's bundle
 * under its key, including the Restarter's class list.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alvatix.qibla.MainActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    @Test
    public void activityRegistryFollowsStartStopAndSavesItsProviders() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SavedStateRegistry registry = controller.get().getSavedStateRegistry();
        assertTrue(registry.started);

        // The saved bundle is later read under the Restarter key, so the test needs this
        // construction to register the Restarter with the registry.
        Restarter restarter = new Restarter(registry);
        // The target is used as a LinkedHashSet, so adding b.Second, a.First, b.Second keeps
        // b.Second, a.First: the duplicate is dropped and first-seen order stays.
        LinkedHashSet<Object> classes = (LinkedHashSet<Object>) restarter.target;
        classes.addAll(Arrays.asList("b.Second", "a.First", "b.Second"));

        Bundle saved = new Bundle();
        // Pause and stop come before saving, and stop is what turns started back to false.
        controller.pause().stop().saveInstanceState(saved);
        assertFalse(registry.started);
        // getBundle gives null for a missing key, so this check also fails if the fragments entry
        // is not written at all.
        assertTrue(saved.getBundle("android:support:fragments").isEmpty());
        assertEquals(Arrays.asList("b.Second", "a.First"),
                saved.getBundle("androidx.savedstate.Restarter").getStringArrayList("classes_to_restore"));
    }
}
