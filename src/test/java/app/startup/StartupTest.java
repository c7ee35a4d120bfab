/*
 * Drives app startup through InitializationProvider under Robolectric. start builds a ProviderInfo
 * whose meta-data names initializer classes, registers it with the shadow package manager and
 * creates the provider, whose onCreate runs discovery. The Base subclasses record each create call
 * in the static list created, so tests can check the order of creation and that each class is
 * created once. setUp clears that list and the AppInitializer singleton, because both outlive a
 * single test.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.startup.StartupException;

import com.alvatix.qibla.R;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Static and shared by all tests, so it must be cleared before each test or earlier creations
     * would be counted.
     */
    static final List<Class<?>> created = new ArrayList<>();

    public static class Base implements Initializer<String> {
        public String create(Context context) {
            // getClass gives the runtime subclass, so a Dependent records Dependent.class, not
            // Base.class.
            created.add(getClass());
            return getClass().getSimpleName();
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Dependent extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    /**
     * Loop and LoopBack depend on each other, so following dependencies from either returns to
     * Loop.
     */
    public static class Loop extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(LoopBack.class);
        }
    }

    public static class LoopBack extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Loop.class);
        }
    }

    @Before
    public void setUp() {
        created.clear();
        // Clears the singleton so the next start does not reuse components cached by an earlier
        // test.
        AppInitializer.instance = null;
    }

    static AppInitializer start(String... names) {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.packageName = context.getPackageName();
        info.name = InitializationProvider.class.getName();
        info.authority = "com.alvatix.qibla.androidx-startup";
        info.metaData = new Bundle();
        for (String name : names) {
            // Every named class gets the androidx_startup string as its value, the value discovery
            // matches to treat the entry as an initializer.
            info.metaData.putString(name, context.getString(R.string.androidx_startup));
        }
        // The provider must be known to the package manager, or getProviderInfo in onCreate throws
        // NameNotFoundException and startup fails.
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        // Creating the provider runs its onCreate, so discovery happens here and any
        // StartupException reaches the caller of start.
        Robolectric.setupContentProvider(InitializationProvider.class);
        return AppInitializer.getInstance(context);
    }

    @Test
    public void runsDependenciesFirstAndEachOnce() {
        AppInitializer initializer = start(Dependent.class.getName(), Base.class.getName());
        // Dependent is listed first but depends on Base, so Base is created before it, and listing
        // Base again creates nothing more.
        assertEquals(List.of(Base.class, Dependent.class), created);
        assertEquals("Dependent", initializer.initializedComponents.get(Dependent.class));
        // Asking again for an already created class returns the cached "Base" without calling
        // create, so the count stays at two.
        assertEquals("Base", initializer.initializeComponent(Base.class, new java.util.HashSet()));
        assertEquals(2, created.size());
    }

    @Test
    public void cycleEndsInStartupException() {
        try {
            start(Loop.class.getName());
            fail();
        } catch (StartupException exception) {
            Throwable cause = exception;
            // The IllegalStateException can sit under more than one wrapping exception, so the
            // loop walks down the cause chain until it reaches it.
            while (!(cause instanceof IllegalStateException)) {
                cause = cause.getCause();
            }
            // Loop is named because it is the class met a second time: Loop leads to LoopBack,
            // which leads back to Loop.
            assertEquals("Cannot initialize " + Loop.class.getName() + ". Cycle detected.", cause.getMessage());
        }
    }

    @Test
    public void unknownClassEndsInStartupException() {
        try {
            start("com.alvatix.qibla.NoSuchInitializer");
            fail();
        } catch (StartupException exception) {
            // An unknown class name fails while loading the class, and that ClassNotFoundException
            // is the direct cause.
            assertTrue(exception.getCause() instanceof ClassNotFoundException);
        }
    }
}
