/*
 * Marks a lifecycle owner that also hands out a saved state registry.
 */
package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface RegistryOwner extends LifecycleOwner {
   SavedStateRegistry getSavedStateRegistry();
}
