// Stand-in for me.majiajie:pager-bottom-tab-strip (not served): NavigationController, the members the app calls.
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {
    private final List<BaseTabItem> mItems;
    private final List<OnTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index));
        }
        select(0, false);
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setSelect(int index) {
        select(index, true);
    }

    public int getSelected() {
        return mSelected;
    }

    private void select(int index, boolean notify) {
        int old = mSelected;
        if (index == old) {
            if (notify) {
                for (OnTabItemSelectedListener l : mListeners) l.onRepeat(index);
            }
            return;
        }
        mSelected = index;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(i == index);
        }
        if (notify) {
            for (OnTabItemSelectedListener l : mListeners) l.onSelected(index, old);
        }
    }
}
