/*
 * Logs into the LTE system when the screen initialises and opens the home screen once registration
 * succeeds. initData builds a LoginManager, stores the login type and PDS address, and calls
 * login. It then registers handler for register-status events under the code held in isLogin. The
 * handler reads each RegisterInfo. When cause and regState are both 0, it unregisters itself and
 * starts FuseHomeFragment; any other state is only logged or ignored.
 */
package com.welmenix.lib_fuse_msg.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.ui.home.FuseHomeFragment;
import com.welmenix.mvvm.utils.KLog;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.login.LoginManager;

public class FuseLoginActivity extends BaseActivity {



  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.act_fuse_login;
  }

  @Override
  public int initVariableId() {
    return BR.viewModel;
  }

  @Override
  public void initData() {
    super.initData();
    // Both callbacks are empty, so a failure reported here gets no reaction; only register-status
    // events move the screen forward.
    LoginManager loginManager = new LoginManager(new LoginManager.RegisterCallback() {
      @Override
      public void startToReg() {

      }

      @Override
      public void processLmsFailed(int cause) {

      }
    });


    // The login type and PDS address are stored through static methods before login is called.
    LoginManager.saveLoginType(1);
    LoginManager.savePDSInfo(getString(R.string.fuse_pds_ip),"13001");
    loginManager.login("10000000000", "PASSWORD_PLACEHOLDER");

    // isLogin is a field initialiser, so it already holds 13 by the time initData runs, which
    // matches the literal the handler checks.
    GotaSystem.getInstance().registerForRegisterStatusEvent(handler, isLogin, null);

  }


  /**
   * The handler compares msg.what with the literal 13, not with this field, so changing only this
   * value would make the handler ignore every status message.
   */
  int isLogin = 13;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 13) {
        AsyncResult result = (AsyncResult) msg.obj;
        PubDefine.RegisterInfo info = (PubDefine.RegisterInfo) result.result;

        KLog.d("返回:" + info.cause + "::" + info.regState + "::" + info.causeType);
        // A nonzero cause is ignored; apart from the log line above, nothing records it.
        if (info.cause == 0){
          if (info.regState == 0) {
            //注册成功
            GotaSystem.getInstance().unregisterForRegisterStatusEvent(handler);
            startActivity(FuseHomeFragment.class);

          } else {
            KLog.d("未注册");
          }
        }
      }
    }
  };



}
