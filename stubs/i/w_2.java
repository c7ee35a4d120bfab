// Stand-in for AppCompat's menu popup helper: hands on to the framework's MenuPopupHelper.
package i;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.android.internal.view.menu.MenuPopupHelper;

public final class w_2 {
    public final m_2 menu;
    public final MenuPopupHelper helper;
    // anchor
    public View f;
    // gravity
    public int g;
    // dismiss listener
    public PopupWindow.OnDismissListener k;

    public w_2(int popupStyleAttr, int popupStyleRes, Context context, View anchor, m_2 menu, boolean overflowOnly) {
        this.menu = menu;
        this.f = anchor;
        this.helper = new MenuPopupHelper(context, menu, anchor, overflowOnly, popupStyleAttr, popupStyleRes);
    }

    // showing
    public boolean b() {
        return helper.isShowing();
    }

    // shows the popup at the anchor
    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        helper.setGravity(g);
        helper.setOnDismissListener(k);
        helper.setForceShowIcon(menu.s);
        helper.setAnchorView(f);
        if (useOffsets) {
            helper.show(x, y);
        } else {
            helper.show();
        }
    }
}
