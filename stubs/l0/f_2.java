// Stand-in for the location services' API client: runs its calls.
package l0;

import C0.j_2;

import I0.i_2;

import android.content.Context;

public class f_2 {
    public final Context context;

    public f_2(Context context) {
        this.context = context;
    }

    // runs a read call and gives its task
    public final j_2 b(int method, i_2 call) {
        j_2 task = new j_2();
        // Runs at once, unlike the library, which queues the call with its manager.
        call.d.a(this, task);
        return task;
    }
}
