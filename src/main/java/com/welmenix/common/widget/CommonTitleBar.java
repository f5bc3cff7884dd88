package com.welmenix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenix.common.R;

/**
 * 通用标题栏：左侧返回按钮，中间标题（app:centerText）
 */
public class CommonTitleBar extends RelativeLayout {
    private ImageButton btnLeft;
    private TextView tvCenter;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        String centerText = array.getString(R.styleable.CommonTitleBar_centerText);
        array.recycle();

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);

        btnLeft = new ImageButton(context);
        btnLeft.setImageResource(R.drawable.common_ic_back);
        btnLeft.setBackground(null);
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(btnLeft, leftParams);

        tvCenter = new TextView(context);
        tvCenter.setText(centerText);
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvCenter.setTextColor(getResources().getColor(R.color.common_title_text));
        tvCenter.setGravity(Gravity.CENTER);
        tvCenter.setSingleLine(true);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(tvCenter, centerParams);
    }

    public ImageButton getLeftImageButton() {
        return btnLeft;
    }

    public TextView getCenterTextView() {
        return tvCenter;
    }
}
