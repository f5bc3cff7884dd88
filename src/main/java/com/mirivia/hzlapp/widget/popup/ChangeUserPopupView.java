/*
 * Shows a full-window-width attach popup with a close row and three choice rows, each with its own
 * check image. The type passed to the constructor picks which image starts visible. Tapping a
 * choice row dismisses the popup, moves the check to that row and passes the row's type code to
 * the CallBack. Codes pair as 0 with ll_gzryzx and iv_yh, 2 with ll_qyzx and iv_qy, and 1 with
 * ll_smzx and iv_sm.
 */
package com.mirivia.hzlapp.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivia.hzlapp.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ChangeUserPopupView extends AttachPopupView {
    //当前选中的类型
    private int mType = 1;

    private LinearLayout ll_close;
    private LinearLayout ll_gzryzx;
    private LinearLayout ll_qyzx;
    private LinearLayout ll_smzx;

    private ImageView iv_yh;
    private ImageView iv_qy;
    private ImageView iv_sm;

    private CallBack mCallBack;


    /**
     * The callback must be set, here or through setCallBack, before any choice row is tapped,
     * because the click handlers call it without a null check.
     */
    public ChangeUserPopupView(Context context, int type, CallBack callBack) {
        super(context);
        mType = type;
        mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_change_user;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ll_close = findViewById(R.id.ll_close);
        ll_gzryzx = findViewById(R.id.ll_gzryzx);
        ll_qyzx = findViewById(R.id.ll_qyzx);
        ll_smzx = findViewById(R.id.ll_smzx);

        iv_yh = findViewById(R.id.iv_yh);
        iv_qy = findViewById(R.id.iv_qy);
        iv_sm = findViewById(R.id.iv_sm);

        // A type outside 0 to 2 matches no branch, so all three images keep the visibility set in
        // the layout.
        if(mType == 0){
            iv_yh.setVisibility(VISIBLE);
            iv_qy.setVisibility(INVISIBLE);
            iv_sm.setVisibility(INVISIBLE);
        }else if (mType == 1){
            iv_yh.setVisibility(INVISIBLE);
            iv_qy.setVisibility(INVISIBLE);
            iv_sm.setVisibility(VISIBLE);
        }else if (mType == 2){
            iv_yh.setVisibility(INVISIBLE);
            iv_qy.setVisibility(VISIBLE);
            iv_sm.setVisibility(INVISIBLE);
        }

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_gzryzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row reports 0, the same code that marks iv_yh when passed to the
                // constructor, so reopening with the reported type shows the same choice.
                dismiss();
                iv_yh.setVisibility(VISIBLE);
                iv_qy.setVisibility(INVISIBLE);
                iv_sm.setVisibility(INVISIBLE);
                mCallBack.onChangeUser(0);
            }
        });
        ll_qyzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                iv_yh.setVisibility(INVISIBLE);
                iv_qy.setVisibility(VISIBLE);
                iv_sm.setVisibility(INVISIBLE);
                // Reports 2, which the constructor maps back to the iv_qy mark.
                mCallBack.onChangeUser(2);
            }
        });

        ll_smzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                iv_yh.setVisibility(INVISIBLE);
                iv_qy.setVisibility(INVISIBLE);
                iv_sm.setVisibility(VISIBLE);
                // Reports 1, which the constructor maps back to the iv_sm mark.
                mCallBack.onChangeUser(1);
            }
        });

    }

    @Override
    public int getMinimumWidth() {
        // Multiplying by 1f and casting back leaves the width unchanged: 1080 becomes 1080.0, then
        // 1080.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 1f);
    }

    @Override
    protected int getPopupWidth() {
        // The popup spans the whole window width rather than the width of the view it is attached
        // to.
        return XPopupUtils.getWindowWidth(getContext());
    }


    /**
     * Replaces the callback given to the constructor; later taps report to the new one.
     */
    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }


    /**
     * Receives 0, 1 or 2, the codes the three choice rows send.
     */
    public interface CallBack{
        void onChangeUser(int type);
    }
}
