/*
 * Runs the privacy check that can come before registration. checkPrivacyByUdp sends the user
 * number to the stored server through the Linphone core and schedules a three-second timeout on a
 * private handler thread. Either notifyResult, which cancels the timeout, or the timeout itself
 * saves the outcome to shared preferences and may attach GotaSystem; only notifyResult informs
 * observers. The class is a lazily created singleton.
 */
package com.cyvolio.minotia.system.lte.login;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;

import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.LinphoneManager;

public class LoginPrivacyManager {
    private static final String TAG = "LoginPrivacyManager";

    /**
     * Message code for the timeout; notifyResult also uses it to cancel the pending timeout.
     */
    public static final int LOGIN_PRIVACY_TIMEOUT = 422;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LoginPrivacyManager instance = null;

    /**
     * Copy-on-write so observers can be added or removed while notifyResult iterates over them.
     */
    private CopyOnWriteArrayList<LoginPrivacyObserver> observers = new CopyOnWriteArrayList<LoginPrivacyObserver>();

    private Handler mHandler;

    private final int LOGIN_TIMEOUT_PRIVACY = 3* 1000;

    private LoginPrivacyManager(){
        // The timeout handler runs on its own thread, not on the caller's thread.
        HandlerThread thread = new HandlerThread("privacyTimeout");
        thread.start();

        mHandler = new Handler(thread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){

                    case  LOGIN_PRIVACY_TIMEOUT:

                        Log.d(TAG, "---LOGIN_PRIVACY_TIMEOUT---");
                        // On timeout, the result is saved as cause 0 with an empty URL and
                        // GotaSystem is attached without informing observers.
                        savePrivacyResultToSp(0,"");

                        GotaSystem.getInstance().attach();
                    default:
                        break;
                }
            }
        };
    }

    public static LoginPrivacyManager getInstance(){
        if (instance == null){
            synchronized (LoginPrivacyManager.class){
                if (instance == null) {
                    instance = new LoginPrivacyManager();
                }
            }
        }
        return instance;
    }

    public void addObserver(LoginPrivacyObserver pObserver){
        // Duplicates are ignored, so each observer is notified once per result.
        if(observers.contains(pObserver)) return;
        observers.add(pObserver);
    }

    public void checkPrivacyByUdp(){
        String strNum = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();

        String strDomain = GotaSettingsHelper.getInstance().getMINOTIAServiceDomain();
        String strPrivacyServerIP = GotaSettingsHelper.getInstance().getMINOTIAServiceIP();
        int strPrivacyServerPort = GotaSettingsHelper.getInstance().getMINOTIAServicePort();
        // A stored port of 0 falls back to 13001, the same default that LoginManager uses.
        strPrivacyServerPort = (strPrivacyServerPort == 0) ? 13001 : strPrivacyServerPort;
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            Log.d(TAG, "---checkPrivacyByUdp---" + strDomain + "--ip--" + strPrivacyServerIP + "--port--" + strPrivacyServerPort);
            LinphoneManager.getLc().sendPrivacy(strNum, strPrivacyServerIP, strPrivacyServerPort);
        }
        // The timeout is scheduled even when no Linphone core exists, so attach still happens
        // three seconds later unless notifyResult cancels it.
        mHandler.sendEmptyMessageDelayed(LOGIN_PRIVACY_TIMEOUT,LOGIN_TIMEOUT_PRIVACY);
    }

    public void removeObserver(LoginPrivacyObserver pObserver){
        if(observers.contains(pObserver)){
            observers.remove(pObserver);
        }
    }

    private void savePrivacyResultToSp(int cause, String url){
        SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putInt("privacy_cause", cause);
        SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putString("privacy_url", url);
    }

    public void notifyResult(int result, String url){
        mHandler.removeMessages(LOGIN_PRIVACY_TIMEOUT);
        savePrivacyResultToSp(result, url);

        // A non-zero result with a URL stores confirmPrivacy 0 and does not attach; any other
        // result stores -1 and attaches at once.
        if(result != 0 && !TextUtils.isEmpty(url))
            SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putInt("confirmPrivacy", 0);
        else {
            SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putInt("confirmPrivacy", -1);
            GotaSystem.getInstance().attach();
        }

        for(final LoginPrivacyObserver observer : observers){
            observer.notifyPrivacyResult(result, url);
        }
    }
}
