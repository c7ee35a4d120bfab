// Stand-in for AppCompat's menu inflater: the framework's MenuInflater.
package h;

import android.content.Context;
import android.view.MenuInflater;

public final class i_2 extends MenuInflater {
    public i_2(Context context) {
        super(context);
    }
}
