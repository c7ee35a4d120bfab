// Stand-in for AppCompat's menu callback: hands a chosen item to the popup holder's item listener.
package A;

import android.view.MenuItem;

import androidx.emoji2.text.v_2;

import com.android.internal.view.menu.MenuBuilder;

public final class h_2 implements MenuBuilder.Callback {
    public final int kind;
    public final v_2 holder;

    public h_2(int kind, v_2 holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return holder.d != null && holder.d.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
