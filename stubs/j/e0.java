// Stand-in for AppCompat's text view: a plain android.widget.TextView.
package j;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class e0 extends TextView {
    public e0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
