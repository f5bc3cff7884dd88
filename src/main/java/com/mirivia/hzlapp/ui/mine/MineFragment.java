package com.mirivia.hzlapp.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.welmenix.common.base.BaseFragment;
import com.welmenix.common.contants.UserComm;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.RxSubscriptions;
import com.mirivia.hzlapp.BR;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.databinding.FragmentMineBinding;
import com.mirivia.hzlapp.rxbus.EventBean;
import com.mirivia.hzlapp.ui.mine.auth.AuthActivity;
import com.mirivia.hzlapp.ui.mine.set.SetActivity;
import com.mirivia.hzlapp.ui.mine.user_info.UserInfoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * <p>描述：个人中心</p>
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, BaseViewModel> {
    private Disposable mSubscription;

    public static Fragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        setUserData();
        binding.tvUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserInfoActivity.class);
            }
        });
        binding.tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AuthActivity.class);
            }
        });
        binding.tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SetActivity.class);
            }
        });
        //个人信息变化时刷新
        RxSubscriptions.add(mSubscription = RxBus.getDefault()
                .toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventBean>() {
                    @Override
                    public void accept(EventBean event) throws Exception {
                        if (event.what == EventBean.REFRESH_USER_INFO) {
                            setUserData();
                        } else if (event.what == EventBean.SEND_NIKE_NAME) {
                            binding.tvName.setText((String) event.getData());
                        }
                    }
                }));
    }

    private void setUserData() {
        if (UserComm.user == null) {
            return;
        }
        binding.tvName.setText(UserComm.user.getName());
        binding.tvPhone.setText(UserComm.user.getPhone());
        Glide.with(this).load(UserComm.user.getImagePath()).placeholder(R.drawable.ic_app_avatar).into(binding.rivLogo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxSubscriptions.remove(mSubscription);
    }
}
