package com.mirivia.hzlapp.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.welmenix.common.base.AppManager;
import com.welmenix.common.base.BaseActivity;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.utils.AppUpdateManager;
import com.welmenix.common.utils.PermissionRequestManager;
import com.welmenix.lib_fuse_msg.service.FuseService;
import com.welmenix.lib_fuse_msg.ui.home.FuseHomeFragment;
import com.welmenix.mvvm.bean.LoginOutBean;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.RxSubscriptions;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.us.ui.login.LoginActivity;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.api.ViewModelFactory;
import com.mirivia.hzlapp.bean.ChangeUserBean;
import com.mirivia.hzlapp.bean.SubmitLocalBean;
import com.mirivia.hzlapp.databinding.ActivityMainBinding;
import com.mirivia.hzlapp.rxbus.EventBean;
import com.mirivia.hzlapp.service.FloatingBackService;
import com.mirivia.hzlapp.service.SubmitLocalService;
import com.mirivia.hzlapp.ui.home.HomeFragment;
import com.mirivia.hzlapp.ui.mine.MineFragment;
import com.sdk.keepbackground.work.DaemonEnv;
import com.sdk.keepbackground.work.IntentWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * <p>描述：主页</p>
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    private NavigationController navigationController;
    private ArrayList<Fragment> fragments;
    /**
     * 权限常量
     */
    private static final int PERMISSION_REQUEST = 1;
    /**
     * 按两次退出应用需要的时间间隔
     */
    private long mIntervalTime = 2000;
    /**
     * 按下时的时间
     */
    private long mPressedTime;
    /**
     * These are plain objects made with new. setFragmentView calls startWork and stopWork on these
     * instances directly, apart from the services the daemon starts from their classes in
     * startKeepWork.
     */
    private SubmitLocalService sbLocalService;
    private FuseService fuseService;
    private Disposable mSubscription;
    private Disposable mSubscription1;
    private Class classService, classService1;
    private boolean isOpenEChat = false;
    /**
     * 需要的权限
     */
    String[] permissions = PermissionRequestManager.getInstance().mPermissions;
    /**
     * 缺少的权限
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    public MainViewModel initViewModel() {
        ViewModelFactory viewModelFactory = ViewModelFactory.getInstance(this.getApplication());
        return ViewModelProviders.of(this, viewModelFactory).get(MainViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        //检测权限
        checkPermission();
        //订阅消息
        subscribe();
        //启动后台服务
        startKeepWork();
        //根据用户身份显示主页view
        int type = (int) SpUtils.getParam("user_type", 0);
        // The type defaults to 0 when nothing is stored, so a missing value shows the 工柜 layout
        // and starts location work.
        setFragmentView(type);
        AppUpdateManager appUpdateManager = new AppUpdateManager(this, false);
        appUpdateManager.checkUpdate();
    }

    /**
     * 设置界面
     *
     * @param type 0：工柜 1：市民 2：企业
     */
    public void setFragmentView(int type) {
        // Fragments are tagged by list position ("0", "1", ...). The count changes with type (3
        // for type 0, 2 otherwise), so old tagged fragments must be removed first. Otherwise
        // commitAllowingStateLoss would find and show a fragment left over from the previous type.
        if (fragments != null && fragments.size() > 0) {
            clearFragment(fragments);
        }

        fragments = getFragments(type);
        // Tab 0 (主页/工作台) is always shown first after a type change.
        commitAllowingStateLoss(0);
        // The type must be 0, 1 or 2. Any other value leaves navigationController unset on the
        // first call, and the listener registration below would throw.
        if (type == 0) {
            //工柜账号显示
            navigationController = ((ActivityMainBinding) binding).pagerBottomTab.custom()
                    .addItem(newItem(R.mipmap.icon_home_yg_false, R.mipmap.icon_home_yg_true, "工作台",
                            0xff3292f3))
                    .addItem(newItem(R.mipmap.icon_msg_yg_false, R.mipmap.icon_msg_yg_true, "会话",
                            0xff3292f3))
                    .addItem(newItem(R.mipmap.icon_mine_yg_false, R.mipmap.icon_mine_yg_true, "个人中心",
                            0xff3292f3))
                    .build();
            //启动定位、保活服务
            sbLocalService.startWork();
            fuseService.startWork();
            //检测权限
            checkPermission();
        } else if (type == 1) {
            //市民账号显示
            navigationController = ((ActivityMainBinding) binding).pagerBottomTab.custom()
                    .addItem(newItem(R.mipmap.ic_home_qy_false, R.mipmap.ic_home_sm_true, "主页",
                            0xff48be84))
                    .addItem(newItem(R.mipmap.icon_mine_yg_false, R.mipmap.ic_mine_sm_true, "个人中心",
                            0xff48be84))
                    .build();
            //停止定位、保活服务
            sbLocalService.stopWork();
            fuseService.stopWork();
        } else if (type == 2) {
            //企业账号显示
            navigationController = ((ActivityMainBinding) binding).pagerBottomTab.custom()
                    .addItem(newItem(R.mipmap.ic_home_qy_false, R.mipmap.ic_home_qy_true, "主页",
                            0xffc7a11c))
                    .addItem(newItem(R.mipmap.icon_mine_yg_false, R.mipmap.ic_mine_qy_true, "个人中心",
                            0xffc7a11c))
                    .build();
            //停止定位、保活服务
            sbLocalService.stopWork();
            fuseService.stopWork();
        }

        //底部导航监听
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                commitAllowingStateLoss(index);
            }

            @Override
            public void onRepeat(int index) {

            }
        });
        //发送界面刷新消息
        RxBus.getDefault().post(new EventBean<>(EventBean.REFRESH_USER_INFO, null));
    }

    /**
     * 获取fragments
     *
     * @param type 用户身份
     * @return
     */
    private ArrayList<Fragment> getFragments(int type) {
        // The list order must match the tab order, because a tab index is used both as the list
        // index and as the fragment tag. Type 0 gives [Home, Fuse, Mine]; the other types give
        // [Home, Mine].
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        //工柜账号有会话界面
        if (type == 0) {
            // Only this list has a 会话 page at index 1, which the BIND_ECHAT handler selects.
            fragments.add(FuseHomeFragment.newInstance());
        }
        fragments.add(MineFragment.newInstance());
        return fragments;
    }

    /**
     * 实例化底部导航欄
     *
     * @param drawable
     * @param checkedDrawable
     * @param text
     * @return
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text, int chechColor) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(0xff333333);
        normalItemView.setTextCheckedColor(chechColor);
        return normalItemView;
    }

    /**
     * 清除fragment
     *
     * @param fragmentList
     */
    private void clearFragment(ArrayList<Fragment> fragmentList) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(i + "");
            if (fragment != null)
                transaction.remove(fragment);
        }
        // This commits synchronously so the removals are done before the new list is shown, which
        // reuses the same tags.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 界面切換
     *
     * @param position
     */
    private void commitAllowingStateLoss(int position) {
        // Hiding is a separate commit, so every page tagged within the current list size is hidden
        // before the chosen one is shown.
        hideAllFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(position + "");
        if (fragment != null) {
            ft.show(fragment);
        } else {
            // A fragment is taken from the list only when none carries this tag yet. It is added
            // under its position tag so later switches find it and show it.
            fragment = fragments.get(position);
            ft.add(R.id.frameLayout, fragment, position + "");
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     */
    private void hideAllFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(i + "");
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 点击返回键触发
     */
    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();//获取当前时间
        // Exit needs two presses within 2000 ms. For example, a press at 10 000 ms and another at
        // 11 500 ms differ by 1 500, so the app exits. A third press at 13 000 after a toast at 10
        // 000 only toasts again.
        if ((mNowTime - mPressedTime) > (mIntervalTime)) {//比较两次按键时间差
            ToastUtils.showShort(getString(R.string.press_again_txt));
            mPressedTime = mNowTime;
        } else {//退出程序

            IntentWrapper.onBackPressed(this);
            AppManager.getAppManager().finishAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    /**
     * <p>描述：启动后台服务 </p>
     */
    public void startKeepWork() {

        //启动轨迹保活服务
        String platformInfo = "轨迹跟踪服务的持续运行";
        // startServiceSafelyWithData receives only the class; the daemon creates its own service
        // instance.
        DaemonEnv.whiteListMatters(this, platformInfo);
        sbLocalService = new SubmitLocalService();
        classService = sbLocalService.getClass();
        DaemonEnv.startServiceSafelyWithData(this, classService);
        //启动会话保活
        fuseService = new FuseService();
        classService1 = fuseService.getClass();
        DaemonEnv.startServiceSafelyWithData(this, classService1);
    }

    /**
     * <p>描述：检测权限 </p>
     */
    private void checkPermission() {
        // This method runs again from setFragmentView, so the list is rebuilt each time instead of
        // piling up repeats.
        mPermissionList.clear();// 清空已经允许的没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(
                    this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
                // 添加还未授予的权限
            }
        }
        if (mPermissionList.isEmpty()) {//说明权限都已经通过，可以做你想做的事情去
            // Only type 0 accounts fetch the E信 address, and only once every permission is
            // granted.
            int type = (int) SpUtils.getParam("user_type", 0);
            if (type == 0) {
                viewModel.getEChatIp();
            }

        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // The result arrives in onRequestPermissionsResult under PERMISSION_REQUEST.
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
        }
    }

    /**
     * <p>描述：订阅一些东西 </p>
     */
    @Override
    public void subscribe() {
        // Events are handled on the main thread because the handlers change fragments and the
        // bottom navigation.
        mSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventBean>() {
                    @Override
                    public void accept(EventBean eventBean) throws Exception {
                        //接收到定位变化，即提交定位
                        if (eventBean.what == EventBean.SEND_LOCATION) {
                            SubmitLocalBean locationBean = (SubmitLocalBean) eventBean.getData();
                            viewModel.submitLocation(locationBean);
                        } else if (eventBean.what == EventBean.CHANGE_USER_TYPE) {
                            //发送首页主页刷新
                            RxBus.getDefault().post(new EventBean<>(EventBean.REFRESH_HOME, null));
                            ChangeUserBean bean = (ChangeUserBean) eventBean.getData();
                            //根据返回的身份变化主页显示view
                            setFragmentView(bean.getType());
                        } else if (eventBean.what == EventBean.SHOW_BACK) {
                            //显示悬浮窗
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                startFloatingButtonService();
                            }
                        } else if (eventBean.what == EventBean.BIND_ECHAT) {
                            //绑定E信(type=0:工柜)
                            int type = (int) SpUtils.getParam("user_type", 0);
                            if (type == 0) {
                                // Index 1 is the 会话 tab, which exists only in the type 0 layout.
                                navigationController.setSelect(1);
                            }

                        }


                    }
                });
        //监听退出登录
        mSubscription1 = RxBus.getDefault().toObservable(LoginOutBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginOutBean>() {
                    @Override
                    public void accept(LoginOutBean loginOutBean) throws Exception {
                        //退出登录时跳转登录页
                        UserComm.OutLogin();
                        // All activities are finished before the login page opens, so back cannot
                        // return to a logged-out screen.
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });

        // Both subscriptions are registered together, and unsubscribe in onDestroy removes the
        // same two.
        RxSubscriptions.clear();
        RxSubscriptions.add(mSubscription);
        RxSubscriptions.add(mSubscription1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到本页时关闭悬浮球服务
        if (isOpenEChat) {
            isOpenEChat = false;
            Intent intent3 = new Intent(this, FloatingBackService.class);
            stopService(intent3);
        }
    }

    /***
     * 取消监听
     */
    @Override
    public void unsubscribe() {
        RxSubscriptions.remove(mSubscription);
        RxSubscriptions.remove(mSubscription1);
    }

    /**
     * 悬浮窗权限申请结果处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 申请权限结果处理
            case 0: {
                // Request code 0 matches the overlay-settings request made in
                // startFloatingButtonService.
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtils.showShort("授权失败");
                } else {
                    ToastUtils.showShort("授权成功");

                    Intent intent3 = new Intent(this, FloatingBackService.class);
                    startService(intent3);
                }
            }
            break;
        }
    }

    /**
     * 请求权限结果处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST: {
                //判断是否被允许
                if (Build.VERSION.SDK_INT >= 23) {
                    // Only the first permission's result is checked before the E信 address is
                    // fetched for type 0.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //获取IP
                        int type = (int) SpUtils.getParam("user_type", 0);
                        if (type == 0) {
                            viewModel.getEChatIp();
                        }
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * <p>描述：启动悬浮球 </p>
     */
    public void startFloatingButtonService() {

        if (!Settings.canDrawOverlays(this)) {
            ToastUtils.showShort("当前无权限，请授权");
            // The user grants overlay permission in system settings; onActivityResult handles the
            // return.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        } else {
            isOpenEChat = true;
            // This must equal the fully qualified class name of FloatingBackService, because
            // isServiceRunning compares class names exactly.
            String serviceName = "com.mirivia.hzlapp.service.FloatingBackService";
            boolean isRun = isServiceRunning(serviceName, this);
            if (!isRun) {
                Intent intent = new Intent(this, FloatingBackService.class);
                startService(intent);
            }

        }
    }


    /**
     * <p>描述：判断服务是否开启 </p>
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        // This checks at most 100 running services. It returns false if the named one is not among
        // them.
        boolean isRun = false;

        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.
                getRunningServices(100);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
            String name = runningServiceInfo.service.getClassName();
            if (name.equals(serviceName)) {
                isRun = true;
                break;
            }

        }
        return isRun;
    }
}
