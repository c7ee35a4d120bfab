package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class StartStopObserver implements LifecycleEventObserver {
   public final SavedStateRegistry owner;

   public StartStopObserver(SavedStateRegistry _owner) {
      super();
      this.owner = _owner;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      SavedStateRegistry registry = this.owner;
      Intrinsics.checkNotNullParameter(registry, "this$0");
      boolean needsRecreation;
      if (event == Lifecycle.Event.ON_START) {
         needsRecreation = true;
      } else {
         // All other lifecycle events leave started unchanged.
         if (event != Lifecycle.Event.ON_STOP) {
            return;
         }

         needsRecreation = false;
      }

      // started is true from ON_START until the next ON_STOP.
      registry.started = needsRecreation;
   }
}
