// Stand-in for the location services' handler message: a call for a client.
package manager;

import fused.FusedLocationProvider;

public final class HandlerMessage {
    public final WrapperTask task;
    public final int sequence;
    public final FusedLocationProvider client;

    public HandlerMessage(WrapperTask task, int sequence, FusedLocationProvider client) {
        this.task = task;
        this.sequence = sequence;
        this.client = client;
    }
}
