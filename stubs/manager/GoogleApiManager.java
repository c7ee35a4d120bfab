// Stand-in for the location services' call manager: runs registered clients' calls on its handler.
package manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fused.FusedLocationProvider;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.TaskSource;

public final class GoogleApiManager implements Handler.Callback {
    public final AtomicInteger sequenceNumber = new AtomicInteger();
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final HashSet<FusedLocationProvider> clients = new HashSet<>();

    public void register(TaskSource source, int featureId, FusedLocationProvider client) {
        clients.add(client);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 8) {
            return false;
        }
        HandlerMessage call = (HandlerMessage) message.obj;
        if (clients.contains(call.client)) {
            call.task.run(call.client);
        }
        return true;
    }
}
