// Stand-in for Material's theme attribute helper.
package t0;

import android.content.Context;
import android.util.TypedValue;

public final class a_2 {
    // the boolean that the context's theme gives attr, else the default
    public static boolean A0(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
