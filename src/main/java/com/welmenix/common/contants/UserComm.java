package com.welmenix.common.contants;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmenix.common.bean.UserBean;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.mvvm.utils.Utils;

/**
 * 当前登录用户与其E信账号，保存后重启仍可读取
 */
public class UserComm {
    private static final String KEY_USER = "user_info";
    private static final String KEY_ACCOUNT = "command_account";
    private static final String LOGIN_ACTIVITY = "com.welmenix.us.ui.login.LoginActivity";

    public static UserBean.UserInfoBean user = new Gson().fromJson((String) SpUtils.getParam(KEY_USER, ""), UserBean.UserInfoBean.class);
    public static UserBean.CommandAccountBean accountBean = new Gson().fromJson((String) SpUtils.getParam(KEY_ACCOUNT, ""), UserBean.CommandAccountBean.class);

    /**
     * @param bean 用户信息
     * @param save 是否保存到本地
     */
    public static void SetUserInfo(UserBean.UserInfoBean bean, boolean save) {
        user = bean;
        if (save) {
            SpUtils.setParam(KEY_USER, bean == null ? "" : new Gson().toJson(bean));
        }
    }

    /**
     * @param bean E信账号
     * @param save 是否保存到本地
     */
    public static void SetAccount(UserBean.CommandAccountBean bean, boolean save) {
        accountBean = bean;
        if (save) {
            SpUtils.setParam(KEY_ACCOUNT, bean == null ? "" : new Gson().toJson(bean));
        }
    }

    /**
     * 退出登录：清除用户与账号，回到登录页
     */
    public static void OutLogin() {
        SetUserInfo(null, true);
        SetAccount(null, true);
        Intent intent = new Intent();
        intent.setClassName(Utils.getContext(), LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }
}
