/*
 * An XPopup attach-style popup whose whole content comes from the item_change_user layout and
 * which adds no behavior of its own.
 */
package com.mirivia.hzlapp.widget.popup;

import android.content.Context;

import com.mirivia.hzlapp.R;
import com.lxj.xpopup.core.AttachPopupView;

public class ChangeTypePopupView extends AttachPopupView {

    public ChangeTypePopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_change_user;
    }
}
