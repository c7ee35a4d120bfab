// Stand-in for the location services' success listener: hands the task's location to the callback on
// the executor.
package C0;

import tasks.LocationCallback;
import tasks.LocationResult;

public final class g_2 {
    public final i_2 executor;
    public final LocationCallback callback;

    public g_2(i_2 executor, LocationCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void a(j_2 task) {
        executor.execute(() -> callback.onLocationResult(new LocationResult(task.result)));
    }
}
