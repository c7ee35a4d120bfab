/*
 * Collects saved-state providers by key, and performSave writes each provider's bundle into the
 * outgoing bundle under that key, in registration order.
 */
package app.savedstate;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the providers of an owner's saved state by key; started is true while the owner is started.
 */
public final class SavedStateRegistry {
   public boolean started;
   public final LinkedHashMap<String, SavedStateProvider> providers = new LinkedHashMap<>();

   public final void registerSavedStateProvider(String key, SavedStateProvider provider) {
      // Registering a key again replaces its provider but keeps the key's first position, because
      // LinkedHashMap keeps insertion order when a key is put again.
      providers.put(key, provider);
   }

   // puts each provider's bundle into outBundle under its key
   public final void performSave(Bundle outBundle) {
      for (Map.Entry<String, SavedStateProvider> entry : providers.entrySet()) {
         outBundle.putBundle(entry.getKey(), entry.getValue().saveState());
      }
   }
}
