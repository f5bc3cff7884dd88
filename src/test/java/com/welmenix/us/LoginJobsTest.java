package com.welmenix.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.common.contants.AppConfig;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.RetrofitClient;
import com.welmenix.common.web.WebActivity;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.us.api.ApiService;
import com.welmenix.us.api.Repository;
import com.welmenix.us.api.ViewModelFactory;
import com.welmenix.us.ui.forget.ForgetPwdActivity;
import com.welmenix.us.ui.forget.ForgetPwdViewModel;
import com.welmenix.us.ui.login.LoginActivity;
import com.welmenix.us.ui.login.LoginViewModel;
import com.welmenix.us.ui.login.code_login.CodeLoginActivity;
import com.welmenix.us.ui.login.code_login.CodeLoginViewModel;
import com.welmenix.us.ui.login.pwd_login.PwdLoginActivity;
import com.welmenix.us.ui.login.pwd_login.PwdViewModel;
import com.welmenix.us.ui.register.RegisterActivity;
import com.welmenix.us.ui.register.RegViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * The login module's jobs, each from LoginActivity against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String MAIN = "com.mirivia.hzlapp.ui.MainActivity";

    @Before
    public void setUp() throws Exception {
        String url = "http://127.0.0.1:" + BackendServer.start(0) + "/";
        if (!url.equals(RetrofitClient.getBaseUrl())) {
            RetrofitClient.setBaseUrl(url);
        }
        Repository.destroyInstance();
        ViewModelFactory.destroyInstance();
    }

    /** Runs the main looper until the screen asks for another activity (at most 10 s). */
    static Intent next() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The view showing this text, or the clickable view holding it. */
    static View view(View v, String text) {
        for (Object p = v; v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).isClickable()) {
                return (View) p;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        view(a.getWindow().getDecorView(), text).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The SMS code the backend made for this phone, once the screen counts down to a resend. */
    static String smsCode(Activity a, String phone) throws InterruptedException {
        for (int i = 0; i < 200 && view(a.getWindow().getDecorView(), "获取验证码") != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return BackendServer.lastCode(phone);
    }

    static LoginActivity login() {
        SpUtils.setParam("IsFirst", false);
        return Robolectric.setupActivity(LoginActivity.class);
    }

    static void assertLoggedIn(String phone) throws InterruptedException {
        assertEquals(MAIN, next().getComponent().getClassName());
        assertEquals(phone, UserComm.user.getPhone());
    }

    @Test
    public void firstRunShowsAgreement() throws Exception {
        Robolectric.setupActivity(LoginActivity.class);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        TextView content = popup.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent page = next();
        assertEquals(AppConfig.agr_url, page.getStringExtra("url"));
        open(WebActivity.class, page);
        links[1].onClick(content);
        assertEquals(AppConfig.pri_url, next().getStringExtra("url"));

        popup.findViewById(R.id.acb_submit).performClick();
        assertFalse(popup.isShowing());
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity a = login();
        type(a, R.id.et_phone, "13800000000");
        click(a, "获取验证码");
        CodeLoginActivity code = open(CodeLoginActivity.class, next());
        type(code, R.id.et_code, BackendServer.lastCode("13800000000"));
        click(code, "登录");
        assertLoggedIn("13800000000");
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity a = login();
        click(a, "密码登录");
        PwdLoginActivity pwd = open(PwdLoginActivity.class, next());
        type(pwd, R.id.et_phone, "13800000001");
        type(pwd, R.id.et_pwd, "123456");
        click(pwd, "登录");
        assertLoggedIn("13800000001");
    }

    @Test
    public void registerLogsIn() throws Exception {
        LoginActivity a = login();
        click(a, "注册");
        RegisterActivity reg = open(RegisterActivity.class, next());
        type(reg, R.id.et_name, "王五");
        type(reg, R.id.et_phone, "13900000009");
        click(reg, "获取验证码");
        type(reg, R.id.et_code, smsCode(reg, "13900000009"));
        type(reg, R.id.et_pwd, "abcdef");
        click(reg, "注册");
        assertLoggedIn("13900000009");
        assertEquals("王五", UserComm.user.getName());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        LoginActivity a = login();
        click(a, "密码登录");
        PwdLoginActivity pwd = open(PwdLoginActivity.class, next());
        click(pwd, "忘记密码？");
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, next());
        type(forget, R.id.et_phone, "13800000002");
        click(forget, "获取验证码");
        type(forget, R.id.et_code, smsCode(forget, "13800000002"));
        type(forget, R.id.et_new_pwd, "654321");
        type(forget, R.id.et_new_pwd_two, "654321");
        click(forget, "提交");
        for (int i = 0; i < 200 && !forget.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("密码设置成功，请去登录！", ShadowToast.getTextOfLatestToast());

        type(pwd, R.id.et_phone, "13800000002");
        type(pwd, R.id.et_pwd, "654321");
        click(pwd, "登录");
        assertLoggedIn("13800000002");
    }

    static void check(BindingCommand command, String message) {
        command.execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewModelChecksShowTheirMessageAndSendNothing() {
        List<String> sent = new ArrayList<>();
        ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    sent.add(method.getName());
                    return Observable.never();
                });
        Repository repo = Repository.getInstance(api);
        Application app = RuntimeEnvironment.getApplication();

        LoginViewModel login = new LoginViewModel(app, repo);
        login.et_phone.set("1380000");
        check(login.onBtnLogin, "请输入正确的手机号");
        login.et_phone.set("13800000000");
        login.cb_check.set(false);
        check(login.onBtnLogin, "请先阅读勾选下方协议");

        check(new CodeLoginViewModel(app, repo).onBtnLogin, "请输入验证码");

        PwdViewModel pwd = new PwdViewModel(app, repo);
        check(pwd.onBtnLogin, "请输入手机号");
        pwd.et_phone.set("13800000000");
        check(pwd.onBtnLogin, "请输入密码");
        pwd.et_pwd.set("12345");
        check(pwd.onBtnLogin, "请输入6位以上密码");

        RegViewModel reg = new RegViewModel(app, repo);
        reg.et_phone.set("23800000000");
        check(reg.onSendSMS, "请输入正确的手机号");
        check(reg.onBtnLogin, "请输入正确的手机号");
        reg.et_phone.set("13900000001");
        reg.et_pwd.set("12345");
        check(reg.onBtnLogin, "请输入6位以上密码");

        ForgetPwdViewModel forget = new ForgetPwdViewModel(app, repo);
        check(forget.onSendSMS, "请输入正确的手机号");
        forget.et_new_pwd.set("12345");
        check(forget.onBtnSubmit, "请输入6位以上新密码");
        forget.et_new_pwd.set("123456");
        forget.et_new_pwd_two.set("123457");
        check(forget.onBtnSubmit, "两次输入的密码不一致");

        assertTrue(sent.isEmpty());
    }
}
