// Stand-in for me.majiajie:pager-bottom-tab-strip (not served): OnTabItemSelectedListener, the members the app calls.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
