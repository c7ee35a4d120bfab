// Stand-in for AppCompat's popup menu holder: its context, menu, popup helper and item listener.
package androidx.emoji2.text;

import android.widget.PopupMenu;

public final class v_2 {
    public Object a;
    public Object b;
    public Object c;
    public PopupMenu.OnMenuItemClickListener d;
}
