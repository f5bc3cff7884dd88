/*
 * Draws a progress overlay on top of the image when showProgress is set: a translucent filled and
 * outlined circle, and a pie sector whose angle is mCurrentProgress out of maxProgress. Progress
 * comes in through updateNewProgress, which stores only growth above 0.05 and does not redraw, or
 * through showProgress, which stores any value and invalidates at once. setShowProgress can also
 * register or unregister the view with the shared MessageReceiver under a message ID. The two
 * listener callbacks here only log or do nothing.
 */
package com.cyvolio.common.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.cyvolio.common.DeviceInfo;

/**
 * Circle View of each content. Draw a frame layer
 *
 */
public class CircleView extends ImageView implements MessageReceiver.UpdateProgressListener {
    public static final String TAG = "CircleView";
    public static boolean DEBUG = true;

    /**
     * 实心圆的颜色
     */
    private static final int CIR_COLOR = 0x22FFFFFF;
    /**
     * 扇形弧的颜色
     */
    private static final int ARC_COLOR = 0x8897FFFF;

    /**
     * 圆的最大半径
     */
    private static int MAX = 60;

    /**
     * 实心圆
     */
    private int radiusCircle;

    /**
     * Key used to register with MessageReceiver; the one-argument setShowProgress sets it to -1.
     */
    private int mMsgID;
    /**
     * 扇形
     */
    private int ovalCircle;

    /**
     * 画笔
     */
    Paint p;

    /**
     * 扇形的rect
     */
    RectF rf;

    /**
     * 中心点
     */
    private int cx = 0;
    private int cy = 0;

    /**最大进度 */
    private float maxProgress = 1f;
    /** 当前进度 */
    private float mCurrentProgress = 0;
    /** Diameter same as parent, may have the border, we make round smaller some pixels to show border */
    private int gap = 2;

    /**是否显示 */
    private boolean showProgress = false;

    /** if in mini state, maybe we need scale down */
    private int mScale = 1;

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void hideBackground(boolean hide) {
    }

    public void setScale(int scale) {
        // onDraw integer-divides the radius by this, so 0 throws ArithmeticException; radius 60
        // with scale 2 draws 30.
        mScale = scale;
    }

    public void setShowProgress(boolean show, int msgID, boolean regist) {
        showProgress = show;
        mMsgID = msgID;
        Log.d(TAG, " set show progress " + show + " msgID " + mMsgID);
        // With regist false only the local fields change, and any earlier listener registration
        // with MessageReceiver is left as it was.
        if (!regist) {
            return;
        }

        if (show) {
            MessageReceiver.getInstance().registUpdateProgressListener(this, mMsgID);
        } else {
            MessageReceiver.getInstance().unregistUpdateProgressListener(mMsgID);
        }
    }

    public void setShowProgress(boolean show) {
        setShowProgress(show, -1, false);
    }

    private void init(Context context) {
        p = new Paint();
        p.setAntiAlias(true); //消除锯齿
        initParams();
    }

    private void initParams() {
        if (DeviceInfo.getInstance().isGH650Device()) {
            gap = 1;
            // MAX is static, so on such a device the first view created lowers the radius cap to
            // 30 for every CircleView in the process.
            MAX = 30;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showProgress) {
            return;
        }

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // Example: a 200x120 view takes half the height, 60; a 100x100 view at density 2 takes 50
        // minus one dip (2 px), giving 48, before the MAX cap and mScale apply.
        if (width > height) {
            radiusCircle = height / 2;
        } else {
            radiusCircle = width / 2 - dip2px(getContext(), 1);
        }

        radiusCircle = Math.min(radiusCircle, MAX);

        radiusCircle = radiusCircle / mScale;

        // Example: radius 48 with gap 2 gives a sector of radius 46, bounded by the square from
        // cx-46 to cx+46.
        ovalCircle = radiusCircle - gap;

        cx = width / 2;
        cy = height / 2;

        //扇形绘制的区域
        rf = new RectF((cx - ovalCircle), (cy - ovalCircle),(cx + ovalCircle), (cy + ovalCircle));

        //绘制实心圆
        p.reset();
        p.setColor(CIR_COLOR);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(dip2px(getContext(), 1));
        canvas.drawCircle(cx, cy, radiusCircle, p);

        // The paint keeps the circle colour and the 1-dip width, so this strokes an outline over
        // the fill just drawn.
        p.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radiusCircle, p);

        //绘制扇形
        p.setColor(ARC_COLOR);
        p.setStyle(Paint.Style.FILL);

        //绘制扇形的角度
        float sweepAngle = mCurrentProgress * 360 / maxProgress;
        Log.d(TAG, " onDraw .... sweepAngle " + sweepAngle
                + " radiusCicle " + radiusCircle
                + " ovalCircle " + ovalCircle);

        // The sweep starts at 0 degrees, which Android places at three o'clock, and runs
        // clockwise; useCenter true closes it into a pie slice. Progress 0.25 with maxProgress 1
        // gives 90 degrees.
        canvas.drawArc(rf, 0, sweepAngle, true, p);
    }
    /**
     * convert dip to pixel
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dip at density 1.5 gives 1.5
        // + 0.5 = 2 px.
        return (int) (dipValue * scale + 0.5f);
    }
    /**
     * update new progress; returns true when it grew by more than 0.05
     *
     */
    public boolean updateNewProgress(float newProgress) {

        // Equal values, decreases and steps of 0.05 or less are ignored, so progress never moves
        // backward here; no invalidate is called, so the view redraws only if the caller triggers
        // it.
        if (newProgress - mCurrentProgress > 0.05) {
            Log.d(TAG, " invalidate ......");
            mCurrentProgress = newProgress;
            return true;
        }
        return false;
    }

    public boolean updateNewProgress(int newProgress) {
        // Takes a percentage: 42 becomes 0.42 before the threshold check.
        float floatProgress = (float) newProgress / 100;
        return updateNewProgress(floatProgress);
    }

    public void showProgress(int newProgress) {
        // Unlike updateNewProgress, any value is stored, including a lower one, with no threshold,
        // and the view redraws at once.
        mCurrentProgress = (float) newProgress / 100;
        showProgress = true;
        invalidate();
    }

    @Override
    public void updateDownedSize(int done, int total) {
        Log.d(TAG, " updateDownedSize ...  down" + done + " total " + total);

    }

    @Override
    public void updateProgress(float progress) {
    }
}
