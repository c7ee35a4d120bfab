// Stand-in for the location services' task: a is its lock, b its listeners, c whether it is complete.
package C0;

import android.location.Location;

public final class j_2 {
    public final Object a = new Object();
    public final h_2 b = new h_2();
    public boolean c;
    public Location result;

    public void setResult(Location location) {
        // Completing a second time just overwrites the result here, while the library's task
        // throws when it is already complete.
        synchronized (a) {
            result = location;
            c = true;
        }
        b.g(this);
    }
}
