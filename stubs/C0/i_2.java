// Stand-in for the location services' main-thread executor.
package C0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
