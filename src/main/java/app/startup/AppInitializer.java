/*
 * Runs the startup initializers declared as metadata entries through one shared instance created
 * by double-checked locking. discoverComponents keeps the keys whose value matches the
 * androidx_startup string and whose class implements Initializer, then passes each to
 * initializeComponent. initializeComponent builds a component's dependencies depth-first before
 * the component itself. A shared set of classes in progress detects cycles, and a map from class
 * to created object makes each initializer run at most once per AppInitializer.
 */
package app.startup;

import androidx.startup.StartupException;

import androidx.core.os.TraceCompat;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.alvatix.qibla.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile, so the unsynchronized first read in getInstance sees a fully constructed instance.
     */
    public static volatile AppInitializer instance = null;
    public static final Object instanceLock = new Object();
    public final Context appContext;
    /**
     * Maps each initializer class to the object its create returned; an entry is added only after
     * create succeeds.
     */
    public final HashMap initializedComponents;
    /**
     * Holds the classes found in metadata, which discoverComponents then iterates to run them.
     */
    public final HashSet discoveredClasses;

    public AppInitializer(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // an activity.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // The first check skips the lock once an instance exists, and the second check inside the
        // lock stops two threads from both constructing one. Later calls ignore their context
        // argument.
        if (instance == null) {
            synchronized(instanceLock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }

        return instance;
    }

    // Collects the initializers registered in the metadata bundle and runs each of them
    public final void discoverComponents(Bundle metadata) {
        String startupValue = this.appContext.getString(R.string.androidx_startup);
        // A null bundle means nothing is discovered or run.
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator iterator = metadata.keySet().iterator();

                while(iterator.hasNext()) {
                    String key = (String)iterator.next();
                    // Only keys whose value equals the androidx_startup string count, and a class
                    // that does not implement Initializer is skipped without error.
                    if (startupValue.equals(metadata.getString(key, null))) {
                        // A key naming a missing class throws ClassNotFoundException, which is
                        // wrapped in StartupException and ends discovery.
                        Class component = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(component)) {
                            this.discoveredClasses.add(component);
                        }
                    }
                }

                iterator = this.discoveredClasses.iterator();

                while(iterator.hasNext()) {
                    Class component = (Class)iterator.next();
                    // One initializing set is shared across the loop, so cycle detection spans all
                    // discovered components.
                    this.initializeComponent(component, initializing);
                }

            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    // Creates a component after its dependencies; results are cached per class
    public final Object initializeComponent(Class component, HashSet initializing) {
        boolean tracing = TraceCompat.isEnabled();

        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }

            // Meeting a class that is already in progress means the dependency chain led back to
            // it, for example when A needs B and B needs A.
            if (initializing.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            } else if (!this.initializedComponents.containsKey(component)) {
                initializing.add(component);

                try {
                    // Requires a no-argument constructor. Any failure here, in a dependency or in
                    // create, is wrapped in StartupException.
                    Initializer initializer = (Initializer)component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();

                        while(iterator.hasNext()) {
                            Class dependency = (Class)iterator.next();
                            if (!this.initializedComponents.containsKey(dependency)) {
                                this.initializeComponent(dependency, initializing);
                            }
                        }
                    }

                    Object created = initializer.create(this.appContext);
                    // Leaving the in-progress set before caching lets a later request reach the
                    // cached branch instead of the cycle check.
                    initializing.remove(component);
                    this.initializedComponents.put(component, created);
                    return created;
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                // Returns the cached object without constructing the initializer again.
                return this.initializedComponents.get(component);
            }
        } finally {
            // Runs on every exit path, including thrown exceptions.
            Trace.endSection();
        }
    }
}
