// Stand-in for Material's styleable arrays: the text appearance attributes that carry a line height.
package D0;

import com.alvatix.qibla.R;

public final class a_2 {
    // ascending ids, as obtainStyledAttributes needs: 1 and 2 are the line heights
    public static final int[] q = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
}
