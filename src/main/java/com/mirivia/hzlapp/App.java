package com.mirivia.hzlapp;

import com.welmenix.common.contants.UserComm;
import com.welmenix.lib_fuse_msg.FuseApp;

/**
 * <p>描述：应用Application，由FuseApp启动融合通讯SDK</p>
 */
public class App extends FuseApp {

    /**
     * 是否已登录
     */
    public static boolean isLogin() {
        return UserComm.user != null;
    }
}
