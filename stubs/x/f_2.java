// Stand-in for AndroidX core's permission helpers: hands on to the framework.
package x;

import android.app.Activity;
import android.content.Context;

public final class f_2 {
    // checks a permission
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    // requests permissions
    public static void i(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
