/*
 * Two-option dialog: a subclass supplies firstOnClick and secondOnClick, and the constructor takes
 * the two labels. onCreate looks up the layout and views by resource name at runtime, sets the
 * labels and wires each option to run its callback and then cancel the dialog. It then stretches
 * the window to full width with a vertical offset of the screen height.
 */
package com.cyvolio.common.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvolio.minotia.system.GotaSystem;

/**
 * Custom window that can click two text and do different things
 *
 */
public abstract class CustomDialog extends Dialog {
    private final String TAG = "CustomDialog";

    private Activity activity = null;

    private FrameLayout frameLayoutFirst = null;
    private FrameLayout frameLayoutSecond = null;

    private TextView textViewFirst = null;
    private TextView textViewSecond = null;

    private String firstStrRes = null;
    private String secondStrRes = null;

    public CustomDialog(Context context, String firstStr, String secondStr) {
        // The theme is found by name through the global context; getIdentifier returns 0 when no
        // style of that name exists.
        super(context, GotaSystem.getGlobalContext().getResources().getIdentifier("MyDialogTheme", "style", GotaSystem.getGlobalContext().getPackageName()));
        // The context must be an Activity or this cast throws ClassCastException; the Activity
        // later supplies resources and the window manager.
        activity = (Activity) context;
        firstStrRes = firstStr;
        secondStrRes = secondStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define fl_first, fl_second, tv_first and tv_second: a missing name gives
        // id 0, findViewById returns null, and the next setText or setOnClickListener throws.
        setContentView(activity.getResources().getIdentifier("dialog_custom", "layout", activity.getPackageName()));
        frameLayoutFirst = (FrameLayout) findViewById(activity.getResources().getIdentifier("fl_first", "id", activity.getPackageName()));
        frameLayoutSecond = (FrameLayout) findViewById(activity.getResources().getIdentifier("fl_second", "id", activity.getPackageName()));

        textViewFirst = (TextView) findViewById(activity.getResources().getIdentifier("tv_first", "id", activity.getPackageName()));
        textViewSecond = (TextView) findViewById(activity.getResources().getIdentifier("tv_second", "id", activity.getPackageName()));

        textViewFirst.setText(firstStrRes);
        textViewSecond.setText(secondStrRes);

        frameLayoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "--you click the first framelayout");

                // The callback runs before cancel, so it sees the dialog still showing; cancel
                // then also fires any cancel listener.
                firstOnClick();
                cancel();
            }
        });

        frameLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "--you click the second framelayout");

                secondOnClick();
                cancel();
            }
        });

        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // y is the full screen height in pixels; where that offset puts the window depends on the
        // gravity the theme supplies.
        lp.y = height;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // lp is the window's own attributes object, so these edits hold even before the window is
        // shown; this call applies them at once if it is already attached.
        this.onWindowAttributesChanged(lp);
    }

    public abstract void firstOnClick();
    public abstract void secondOnClick();

}
