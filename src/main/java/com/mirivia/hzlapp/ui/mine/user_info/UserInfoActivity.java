/*
 * Shows the user's profile and lets them change the avatar or open nickname editing. Tapping the
 * avatar opens the image picker with request code 909. onActivityResult takes the single
 * compressed image and hands it to UserInfoViewModel.uploadImg, whose resultEvent then loads that
 * file into rivLogo. A bus subscription made in initData listens for nickname events and refreshes
 * the bound user, and onDestroy removes it.
 */
package com.mirivia.hzlapp.ui.mine.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.utils.GlideEngine;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.RxSubscriptions;
import com.bumptech.glide.Glide;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.api.ViewModelFactory;
import com.mirivia.hzlapp.databinding.ActUserInfoBinding;
import com.mirivia.hzlapp.rxbus.EventBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends BaseActivity<ActUserInfoBinding, UserInfoViewModel> {


    /**
     * Holds the last picker result and is passed back to selectionMedia so the picker opens with
     * the previous choice marked; it is null until the first pick.
     */
    List<LocalMedia> mSelectList;
    /**
     * Kept so onDestroy can remove exactly this subscription from RxSubscriptions.
     */
    private Disposable mSubscription;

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
    public UserInfoViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(UserInfoViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_user_info;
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

        // Binds the current UserComm.user right away so the view is filled before any edit.
        viewModel.setUserData();



        binding.llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxSelectNum(1) limits the result to one item, which onActivityResult relies on
                // when it reads index 0, and compress(true) is what provides the compressed path
                // it uses.
                PictureSelector.create(UserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMedia(mSelectList)
                        .cropCompressQuality(8)
                        .compress(true)
                        .maxSelectNum(1)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(909);
            }
        });


        binding.llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        binding.llChangeNikeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ChangeNikeNameActivity.class);
            }
        });

        // Because of observeOn, events are handled on the main thread, so the handler can update
        // UserComm.user and the bound view directly. Only what 7 is handled, and its data is taken
        // as the new nickname posted by ChangeNikeNameViewModel.
        RxSubscriptions.add(mSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventBean>() {
                    @Override
                    public void accept(EventBean event) throws Exception {
                        if (event.what==7){
                            String nikename=(String) event.getData();
                            UserComm.user.setName(nikename);
                            // setName changes the user object in place, so setUserData has to
                            // re-set it and force notifyChange for the view to show the new name.
                            viewModel.setUserData();
                        }
                    }
                }));

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Once the upload succeeds, the chosen file is shown from local disk without waiting for
        // the follow-up profile update.
        viewModel.uc.resultEvent.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                Glide.with(UserInfoActivity.this)
                        .load(file)
                        .into(binding.rivLogo);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK && requestCode==909) {
            mSelectList = PictureSelector.obtainMultipleResult(data);
            String path = mSelectList.get(0).getCompressPath();
            File file = new File(path);
            viewModel.uploadImg(file);
        }

    }

    @Override
    protected void onDestroy() {
        RxSubscriptions.remove(mSubscription);
        super.onDestroy();
    }
}
