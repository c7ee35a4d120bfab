/*
 * Mirrors lifecycle start and stop into the registry's started flag: ON_START sets it true,
 * ON_STOP sets it false, and every other event leaves it unchanged.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class StartStopObserver implements LifecycleEventObserver {
   public final SavedStateRegistry registry;

   public StartStopObserver(SavedStateRegistry registry) {
      super();
      this.registry = registry;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      Intrinsics.checkNotNullParameter(registry, "this$0");
      boolean started;
      if (event == Lifecycle.Event.ON_START) {
         started = true;
      } else {
         // Events such as ON_RESUME or ON_PAUSE return here, so the flag keeps its last start/stop
         // value.
         if (event != Lifecycle.Event.ON_STOP) {
            return;
         }

         started = false;
      }

      registry.started = started;
   }
}
