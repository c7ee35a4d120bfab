/*
 * Supplies saved state in one of two ways chosen by the constructor. Mode 0 registers itself with
 * the registry under a fixed key and saves the collected class names as a string list. Mode 1
 * wraps an activity, calls its s method, and returns an empty bundle.
 */
package app.savedstate;

import android.os.Bundle;

import d.i_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class Restarter implements SavedStateProvider {
   public final Object target;
   public final int mode;

   // mode 0: keeps the names of the classes to restore
   public Restarter(SavedStateRegistry registry) {
      super();
      this.mode = 0;
      Intrinsics.checkNotNullParameter(registry, "registry");
      this.target = new LinkedHashSet<Object>();
      registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
   }

   // mode 1: saves the state of an activity
   public Restarter(i_2 activity) {
      super();
      this.mode = 1;
      this.target = activity;
   }

   @Override
   public final Bundle saveState() {
      Bundle bundle;
      switch (this.mode) {
         case 0:
            bundle = new Bundle();
            // The set is copied into an ArrayList because a Bundle stores string lists only as
            // ArrayList; the LinkedHashSet keeps insertion order and holds no duplicate names.
            bundle.putStringArrayList("classes_to_restore", new ArrayList(((LinkedHashSet)this.target)));
            return bundle;
         default:
            ((i_2)this.target).s();
            bundle = new Bundle();
            return bundle;
      }
   }
}
