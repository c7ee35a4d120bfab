// Stand-in for the location services' registration call: runs the register method,.
package manager;

import fused.FusedLocationProvider;

import tasks.TaskSource;

public final class WrapperTask {
    public final ListenerWrapper wrapper;
    public final TaskSource source;

    public WrapperTask(ListenerWrapper wrapper, TaskSource source) {
        this.wrapper = wrapper;
        this.source = source;
    }

    public void run(FusedLocationProvider client) {
        wrapper.register.run(client);
    }
}
