package com.minotia.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "please wait" dialog shown while a query is pending.
 */
public class LoadingDialog {

    private static LoadingDialog sInstance;
    private ProgressDialog mDialog;

    public static synchronized LoadingDialog get() {
        if (sInstance == null) {
            sInstance = new LoadingDialog();
        }
        return sInstance;
    }

    public void show(Context context) {
        dismiss();
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
