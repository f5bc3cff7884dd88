// Stand-in for me.majiajie:pager-bottom-tab-strip (not served): BaseTabItem, the members the app calls.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {
    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    public abstract String getTitle();
}
