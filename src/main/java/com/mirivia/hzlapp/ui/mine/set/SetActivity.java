/*
 * Settings screen with three actions: a confirmed logout, opening the change-password screen, and
 * clearing the app cache while showing its size. It uses the plain BaseViewModel only for its
 * loading dialog. getCacheSize dismisses that dialog after every refresh of the size label, so
 * both the initial load and the clear-cache handler end with the dialog closed.
 */
package com.mirivia.hzlapp.ui.mine.set;

import android.os.Bundle;
import android.view.View;

import com.welmenix.common.base.AppManager;
import com.welmenix.common.base.BaseActivity;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.utils.CacheDataManager;
import com.welmenix.common.utils.RxHelper;
import com.welmenix.common.widget.popup.ConfirmPopupView;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.us.ui.login.LoginActivity;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.databinding.ActSetBinding;
import com.mirivia.hzlapp.ui.mine.changepwd.ChangePwdActivity;
import com.lxj.xpopup.XPopup;

public class SetActivity extends BaseActivity<ActSetBinding, BaseViewModel> {

    @Override
    public void initImmersionBar() {
        mImmersionBar.titleBar(binding.titlebar)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_set;
    }

    @Override
    public int initVariableId() {
        // data-binding variable id
        return 1;
    }

    @Override
    public void initData() {

        binding.titlebar.getLeftImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Logout runs only after the user confirms in the popup, and a back press or a tap outside
        // dismisses the popup without logging out.
        binding.btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(SetActivity.this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(new ConfirmPopupView(SetActivity.this,"是否退出登录？",
                                new ConfirmPopupView.OnCallBack() {
                                    @Override
                                    public void onConfirm() {
                                        // This is the same sequence used after a password change:
                                        // log out via UserComm.OutLogin, finish the tracked
                                        // activities, then open LoginActivity.
                                        UserComm.OutLogin();
                                        AppManager.getAppManager().finishAllActivity();
                                        startActivity(LoginActivity.class);
                                    }
                                })).show();
            }
        });

        binding.llChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ChangePwdActivity.class);
            }
        });

        // Fills the size label once when the screen opens.
        getCacheSize();

        binding.llClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loading dialog, clears the cache in this call, then refreshes the
                // label, and that first refresh also dismisses the dialog.
                viewModel.showDialog();
                CacheDataManager.clearAllCache(SetActivity.this);
                getCacheSize();
                // The size is read once more when the countdown of 2 finishes, and because the
                // per-tick onCountdown is empty, only that final refresh has any effect.
                RxHelper.countdown(2, new RxHelper.onCountdownOnClickListener() {
                    @Override
                    public void onCountdown(long num) {

                    }

                    @Override
                    public void onFinish() {
                        getCacheSize();
                    }
                });
            }
        });

    }

    /**
     * Writes the formatted total cache size into tvCacheSize. A failure while measuring is only
     * printed and leaves the previous text, and the loading dialog is dismissed either way because
     * that call sits outside the try.
     */
    public void getCacheSize(){
        try {
            binding.tvCacheSize.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.dismissDialog();
    }
}
