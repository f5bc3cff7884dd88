/*
 * Shows a centered yes/no popup with a caller-supplied message; either button closes it, and only
 * confirm notifies the OnCallBack. The message and listener are kept from the constructor and
 * applied when onCreate binds the layout.
 */
package com.welmenix.common.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.welmenix.common.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ConfirmPopupView extends CenterPopupView {
    public OnCallBack mCall;
    private String content;
    private TextView tv_content;
    private AppCompatButton tv_cancel, tv_confirm;

    public ConfirmPopupView(Context context, String content, OnCallBack call) {
        super(context);
        this.content = content;
        this.mCall = call;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_content.setText(content);

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // dismiss is called before the callback. With a null listener, confirm only closes the
        // popup.
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mCall) mCall.onConfirm();
            }
        });

    }

    /**
     * The callback is read when confirm is tapped, so it can be swapped at any point before then.
     */
    public void setOnCall(OnCallBack call) {
        this.mCall = call;
    }

    public interface OnCallBack {
        void onConfirm();
    }
}
