package com.mirivia.hzlapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.RetrofitClient;
import com.welmenix.mvvm.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part for the app under Robolectric: the backend replacement, the activities and
 * services the app asks to start, and what the screen shows.
 */
public class Host {
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Intents the app sent to other apps (an installer, a browser). */
    public final List<Intent> outside = new ArrayList<>();
    private int startId;

    /** Starts the backend replacement on a free loopback port and points the app at it. */
    public static int backend() throws Exception {
        int port = BackendServer.start(0);
        String url = "http://127.0.0.1:" + port + "/";
        if (!url.equals(RetrofitClient.getBaseUrl())) {
            RetrofitClient.setBaseUrl(url);
        }
        return port;
    }

    /** Logs in against the backend and keeps the user as the login screens do. */
    public static void login(String phone, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        p.put("password", password);
        UserBean bean = com.welmenix.us.api.Injection.provideDemoRepository().login(p).blockingFirst().getResult();
        UserComm.SetUserInfo(bean.getUserInfo(), true);
        UserComm.SetAccount(bean.getCommandAccount(), true);
        SpUtils.setParam("user_type", bean.getUserInfo().getUserType());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The intent of the manifest's launcher activity. */
    public static Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        return main.setClassName(app(), app().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
    }

    /** Starts an activity as the launcher would. */
    public Activity launch(Intent intent) throws ClassNotFoundException {
        // the device plays whatever media the app asks it to
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!activities.isEmpty()) {
            top().pause().stop();
        }
        activities.add(Robolectric.buildActivity(cls, intent).setup());
        return settle();
    }

    private ActivityController<? extends Activity> top() {
        return activities.get(activities.size() - 1);
    }

    /** Idles the app and does what it asked of the host until nothing is left; returns the screen shown. */
    public Activity settle() throws ClassNotFoundException {
        ShadowApplication shadowApp = shadowOf(app());
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean acted = false;
            Intent service;
            while ((service = shadowApp.getNextStartedService()) != null) {
                acted |= startService(service);
            }
            while ((service = shadowApp.getNextStoppedService()) != null) {
                ServiceController<? extends Service> c = service.getComponent() == null ? null
                        : services.remove(service.getComponent().getClassName());
                if (c != null) {
                    c.destroy();
                    acted = true;
                }
            }
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app().getPackageName().equals(next.getComponent().getPackageName())) {
                if (!activities.isEmpty()) {
                    top().pause().stop();
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(cls, next).setup());
                acted = true;
            } else if (next != null) {
                outside.add(next);
            }
            for (int i = activities.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = activities.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == activities.size() - 1;
                    activities.remove(i);
                    c.pause().stop().destroy();
                    if (wasTop && !activities.isEmpty()) {
                        top().restart().resume();
                    }
                    acted = true;
                }
            }
            quiet = acted ? 0 : quiet + 1;
            if (quiet > 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return activities.isEmpty() ? null : top().get();
    }

    private boolean startService(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            return false;
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, ++startId);
        return true;
    }

    /** Clicks the view showing this text (or the nearest clickable view holding it). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons and fields too) in the view tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
