/*
 * Shows a refreshable list of icons for the currently chosen user type and lets the user switch
 * type from a drop-down menu. initData reads the saved "user_type", sets the background and starts
 * an automatic refresh, which calls viewModel.getData. The result comes back through
 * viewModel.uc.resultEvent, observed in initViewObservable, which stops the spinner and replaces
 * the adapter's list. Tapping a menu row saves the new type and posts a bus event with what 2. A
 * bus event with what 5 makes the fragment reread the saved type and refresh again. The bus
 * subscription is removed in onDestroyView.
 */
package com.mirivia.hzlapp.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmenix.common.base.BaseFragment;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.utils.ScreenUtils;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.RxSubscriptions;
import com.welmenix.mvvm.utils.SpUtils;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.api.ViewModelFactory;
import com.mirivia.hzlapp.bean.ChangeUserBean;
import com.mirivia.hzlapp.bean.IconList;
import com.mirivia.hzlapp.databinding.FragmentHomeBinding;
import com.mirivia.hzlapp.rxbus.EventBean;
import com.mirivia.hzlapp.ui.home.adapter.HomeAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> {
    private Disposable mSubscription;
    private HomeAdapter mAdapter;

    /**
     * Read from the saved "user_type" value, which defaults to 0 when nothing is saved. It picks
     * the background, the type sent to getData and which menu rows the toggle skips.
     */
    private int type = 0;   //1 司门   2企业

    /**
     * Whether the menu rows are expanded; llPopup flips it and changeUser resets it to false.
     */
    boolean isOpen = false;


    public static Fragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar.fitsSystemWindows(false);
    }


    @Override
    public HomeViewModel initViewModel() {
        //得到一个ViewModelFactory
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        //得到一个ViewModel
        return new ViewModelProvider(this, factory).get(HomeViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        type = (int) SpUtils.getParam("user_type", 0);
        setBgType(type);
        binding.mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.mRecycler.setHasFixedSize(true);
        mAdapter = new HomeAdapter();
        binding.mRecycler.setAdapter(mAdapter);
        // Gives the view model the context that toEChat later needs, so this must run before any
        // call into bindEChat or toEChat.
        viewModel.setmContext(getContext(), binding.tvLine);

        binding.mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.getData(type, false);
            }
        });
        // Fires the refresh listener itself, so the first load also goes through getData with the
        // type read above.
        binding.mRefresh.autoRefresh();

        // Kept in mSubscription so onDestroyView can remove the same subscription. Events are
        // observed on the main thread because the handler changes views.
        RxSubscriptions.add(mSubscription = RxBus.getDefault()
                .toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventBean>() {
                    @Override
                    public void accept(EventBean event) throws Exception {
                        if (event.what == 5) {
                            type = (int) SpUtils.getParam("user_type", 0);
                            setBgType(type);
                            binding.mRefresh.autoRefresh();
                        }
                    }
                }));

        binding.llPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row for the current type is never animated. For example, with type 1 only
                // llQy opens, plus llYg when the logged-in user's type is 0; with type 0, llYg is
                // skipped as well.
                isOpen = !isOpen;
                if (isOpen) {
                    if (type != 2) {
                        animOpen(binding.llQy);
                    }
                    if (type != 1) {
                        animOpen(binding.llSm);
                    }
                    if (UserComm.user.getUserType() == 0) {
                        if (type != 0) {
                            animOpen(binding.llYg);
                        }
                    }
                } else {
                    if (type != 2) {
                        animClose(binding.llQy);
                    }
                    if (type != 1) {
                        animClose(binding.llSm);
                    }
                    if (UserComm.user.getUserType() == 0) {
                        if (type != 0) {
                            animClose(binding.llYg);
                        }
                    }
                }
            }
        });

        binding.llQy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUser(2);
            }
        });
        binding.llSm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUser(1);
            }
        });
        binding.llYg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUser(0);
            }
        });


    }

    public void setBgType(int type) {
        if (type == 0) {
            binding.ivUserTypeBg.setImageResource(R.drawable.ic_home_yg_bg);
        } else if (type == 1) {
            binding.ivUserTypeBg.setImageResource(R.drawable.ic_home_sm_bg);
        } else if (type == 2) {
            binding.ivUserTypeBg.setImageResource(R.drawable.ic_home_qy_bg);
        }
    }

    /**
     * Closes every row whatever the current type, then saves the new type and posts event 2. The
     * fragment's own type field and background change only when an event with what 5 arrives.
     */
    public void changeUser(int type) {
        isOpen = false;
        SpUtils.setParam("user_type", type);
        animClose(binding.llQy);
        animClose(binding.llSm);
        if (UserComm.user.getUserType() == 0) {
            animClose(binding.llYg);
        }
        RxBus.getDefault().post(new EventBean<ChangeUserBean>(2,
                new ChangeUserBean(type)
        ));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxSubscriptions.remove(mSubscription);
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.resultEvent.observe(this, new Observer<List<IconList>>() {
            @Override
            public void onChanged(List<IconList> data) {
                // Runs on failure too: the view model then sends null, so the spinner still stops
                // and the adapter receives null.
                binding.mRefresh.finishRefresh();
                mAdapter.setNewInstance(data);
            }
        });
    }


    private void animOpen(final View view) {
        // The row is made visible before it grows, so the height animation is seen. It grows from
        // 0 to 41dp converted to pixels.
        view.setVisibility(View.VISIBLE);
        final ValueAnimator va = createDropAnim(view, 0,  ScreenUtils.dp2PxInt(getContext(), 41));
        va.start();
    }

    private void animClose(final View view) {
        // Starts from the row's current height, so a row stopped partway shrinks from where it is.
        int origHeight = view.getHeight();

        ValueAnimator va = createDropAnim(view, origHeight, 0);
        va.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the row only after it has shrunk to 0, so the shrinking stays visible.
                view.setVisibility(View.GONE);
            }
        });
        va.start();
    }

    /**
     * On each frame, writes the animated int into the layout height and sets the params again so
     * the new height is laid out. With no duration set, the animator's default duration is used.
     */
    private ValueAnimator createDropAnim(final View view, int start, int end) {
        final ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return va;
    }
}
