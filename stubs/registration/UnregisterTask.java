// Stand-in for the location services' unregister method: the listener key that it releases.
package registration;

import builders.TaskBuilder;

import manager.ListenerKey;

public final class UnregisterTask {
    public final TaskBuilder builder;
    public final ListenerKey key;

    public UnregisterTask(TaskBuilder builder, ListenerKey key) {
        this.builder = builder;
        this.key = key;
    }
}
