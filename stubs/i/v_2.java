// Stand-in for AppCompat's popup dismiss listener: forgets the holder's popup once it closes.
package i;

import android.widget.PopupWindow;

public final class v_2 implements PopupWindow.OnDismissListener {
    public final int kind;
    public final androidx.emoji2.text.v_2 holder;

    public v_2(int kind, androidx.emoji2.text.v_2 holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        holder.c = null;
    }
}
