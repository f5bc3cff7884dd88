// Stand-in for XPopup's BasePopupView (com.lxj:xpopup, not served): the popup is a FrameLayout
// that inflates getImplLayoutId() on first show, calls onCreate(), and is shown in a full-screen
// translucent Dialog over the activity with a dimmed backdrop. Back press / touch outside dismiss
// it as the XPopup.Builder set.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        // 弹窗内容自己消费点击，点到外部才算"点击外部"
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * 弹窗宽度，0表示按布局
     */
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * 弹窗在背景中的位置
     */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /**
     * 布局加载后调用，一次
     */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (dialog == null) {
            FrameLayout backdrop = new FrameLayout(getContext());
            backdrop.setBackgroundColor(Color.parseColor("#80000000"));
            backdrop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            backdrop.addView(this, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, getPopupGravity()));
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(backdrop);
            dialog.setCancelable(dismissOnBackPressed);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
