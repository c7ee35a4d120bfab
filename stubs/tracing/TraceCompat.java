// Stand-in for AndroidX tracing's TraceCompat: hands on to android.os.Trace.
package tracing;

import android.os.Trace;

public final class TraceCompat {
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
