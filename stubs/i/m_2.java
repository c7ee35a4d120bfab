// Stand-in for AppCompat's menu builder: the framework's MenuBuilder; s shows the items' icons.
package i;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public final class m_2 extends MenuBuilder {
    public boolean s;

    public m_2(Context context) {
        super(context);
    }

    // sets its callback
    public void u(MenuBuilder.Callback callback) {
        setCallback(callback);
    }

    @Override
    public void setOptionalIconsVisible(boolean visible) {
        s = visible;
    }
}
