/*
 * Describes one startup component: create builds its value from the context, and dependencies
 * names the initializers that must be created first.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A startup component that AppInitializer creates once, after the components it depends on.
 */
public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
