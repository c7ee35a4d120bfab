// Stand-in for the location services' pair of register and unregister methods.
package manager;

import common.Request;

import registration.UnregisterTask;

public final class ListenerWrapper {
    public final Request register;
    public final UnregisterTask unregister;

    public ListenerWrapper(Request register, UnregisterTask unregister) {
        this.register = register;
        this.unregister = unregister;
    }
}
