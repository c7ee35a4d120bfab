// Stand-in for AppCompat's base activity: an Activity that owns a lifecycle and a SavedStateRegistry.
package d;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;

import app.savedstate.RegistryOwner;
import app.savedstate.Restarter;
import app.savedstate.SavedStateRegistry;
import app.savedstate.StartStopObserver;

import java.util.ArrayList;

public class i_2 extends Activity implements RegistryOwner {
    private final SavedStateRegistry registry = new SavedStateRegistry();
    private final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;
    /**
     * Only ON_START and ON_STOP reach observers, and a new observer gets no catch-up events,
     * unlike AndroidX's LifecycleRegistry, which dispatches every event and brings a new observer
     * up to the current state.
     */
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add((LifecycleEventObserver) observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    };

    public i_2() {
        lifecycle.addObserver(new StartStopObserver(registry));
        registry.registerSavedStateProvider("android:support:fragments", new Restarter(this));
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return registry;
    }

    private void dispatch(Lifecycle.Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(this, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        registry.performSave(outState);
    }

    // called while the state is saved: the activity counts as created, no longer started
    public void s() {
        state = Lifecycle.State.CREATED;
    }
}
