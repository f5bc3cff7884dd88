/*
 * Shows a centered consent popup whose body text holds two tappable links and hands every user
 * choice to an OnCall listener. onCreate binds the layout views, builds the styled text, and wires
 * the submit button to isOk, the two links to toAgr and toPri, and the exit label to onExit. The
 * popup never dismisses itself, so whether it closes or the app proceeds is left to the listener.
 */
package com.welmenix.common.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.welmenix.common.R;
import com.lxj.xpopup.core.CenterPopupView;

public class AgrPopupView extends CenterPopupView {
    private Context mContext;
    public OnCall mCall;
    private TextView tv_content,tv_exit;
    private AppCompatButton acb_submit;

    public AgrPopupView(Context context, OnCall call) {
        super(context);
        this.mContext = context;
        this.mCall = call;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_agr;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_content = findViewById(R.id.tv_content);
        acb_submit = findViewById(R.id.acb_submit);
        tv_exit = findViewById(R.id.tv_exit);

        // Submitting does not dismiss the popup here; what happens next is up to isOk.
        acb_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCall.isOk();
            }
        });
        // The link ranges below are fixed character offsets into this text, with the end
        // exclusive: 65 to 73 spans eight characters and 74 to 80 spans six. Any change to the
        // wording means recomputing them.
        SpannableStringBuilder spanable = new SpannableStringBuilder();
        spanable.append("感谢您使用汇治理APP，我们非常重视您的个人信息和隐私保护。为了更好地保证您的个人权益，在您使用我们的产品前，请务必仔细阅读汇治理《用户服务协议》和《隐私协议》。");
        spanable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mCall.toAgr();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops both the default underline and the
                // default link color, so the color has to come from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 65, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3685F3)), 65, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mCall.toPri();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 74, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3685F3)), 74, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, touches never reach the ClickableSpans and tapping the links
        // does nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());//启动TextView的连接
        tv_content.setText(spanable);
        // A fully transparent highlight stops a pressed link from flashing a background color.
        tv_content.setHighlightColor(Color.parseColor("#00ffffff"));

        tv_exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCall.onExit();
            }
        });

    }
    /**
     * The listener is read only when a tap happens, so replacing it after the popup is built still
     * takes effect.
     */
    public void setOnCall(OnCall call){
        this.mCall = call;
    }

    public interface OnCall{
        void isOk();
        void toAgr();
        void toPri();
        void onExit();
    }
}
