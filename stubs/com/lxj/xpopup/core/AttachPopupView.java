// Stand-in for XPopup's AttachPopupView (com.lxj:xpopup, not served): a popup shown at the top of
// the screen, below the status bar area, at the width getPopupWidth() gives.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
