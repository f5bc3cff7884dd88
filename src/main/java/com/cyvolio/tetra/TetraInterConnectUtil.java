/*
 * Controls an intercom audio path: a lazily created singleton switches audio output by writing to
 * a device node, estimates a level from raw microphone bytes, and keeps minimum and maximum level
 * thresholds in public static fields backed by shared preferences. Creating the instance loads the
 * saved thresholds into those statics, so their 120 defaults hold only until getInstance first
 * runs. The setters update a static, persist it, and for the minimum also pass it to the Linphone
 * core. Registered observers are called back on the main thread.
 */
package com.cyvolio.tetra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.LinphoneManager;

public class TetraInterConnectUtil {
    /**
     * Public mutable flag; nothing here reads or writes it.
     */
    public static boolean isTetraVer = false;

    public static int PCM_DECIBEL_THRESHOLD_MIN = 120; // pcm decibel threshold
    public static int PCM_DECIBEL_THRESHOLD_MAX = 120; // pcm decibel threshold

    public static String KEY_PCM_DB_MIN = "pcm_min";
    public static String KEY_PCM_DB_MAX = "pcm_max";

    private String TAG = "TetraConnect";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static TetraInterConnectUtil instance;
    /**
     * Copy-on-write, so observers may be added or removed while notify2UI is iterating.
     */
    private CopyOnWriteArrayList<TetraObserver> observers;
    private Handler mainHandler;

    public static TetraInterConnectUtil getInstance() {
        if (instance == null) {
            synchronized (TetraInterConnectUtil.class) {
                if (instance == null) {
                    instance = new TetraInterConnectUtil();
                }
            }
        }
        return instance;
    }

    private TetraInterConnectUtil() {
        observers = new CopyOnWriteArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());

        // Replaces the static defaults with the stored values; 120 is used when nothing has been
        // saved.
        PCM_DECIBEL_THRESHOLD_MIN =getPcmdBMin();
        PCM_DECIBEL_THRESHOLD_MAX=getPcmdBMax();
    }

    /**
     * 打开或关闭音频输出
     *
     * @param flag true--打开
     *             false---关闭
     */
    public void openAudioOut(boolean flag) {
        Log.i(TAG, "audioOutControl flag=" + flag);
        FileOutputStream stream = null;
        try {
            // The device node takes the single character 1 to enable output and 0 to disable it.
            stream = new FileOutputStream("/dev/intercom");
            if (flag) {
                stream.write("1".getBytes());
            } else {
                stream.write("0".getBytes());
            }
        } catch (Exception e) {
            // Errors are logged with their stack trace but not rethrown, so callers cannot tell
            // whether the write happened.
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Log.i(TAG, "audioOutControl write failed---" + sw.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据麦克风收音计算分贝值
     */
    public int calcPCMDecibel(byte[] data) {
        int splValue = 0;
        // The stream reads from the same array it fills, so the array's contents stay unchanged
        // and readSize is the number of bytes copied.
        BufferedInputStream stream = new BufferedInputStream(new ByteArrayInputStream(data));
        try {
            int readSize = stream.read(data);
            for (int i = 0; i < data.length; i++) {
                // Each byte is one signed sample; for data {10, -10} the sum is 100 + 100 = 200.
                splValue += data[i] * data[i];
            }
            // Mean square divided by 10: 200 / 2 = 100, then 100 / 10 = 10.
            splValue = (int) ((float) splValue / readSize) / 10;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Log.i(TAG, "pcm decibel is " + splValue );
            // Returning from finally means an IOException still yields whatever splValue had
            // reached.
            return splValue;
        }
    }

    public void addObserver(TetraObserver o) {
        // Adding an observer that is already registered does nothing, so none is called twice per
        // notification.
        if (!observers.contains(o))
            observers.add(o);
    }

    public void removeObserver(TetraObserver o) {
        observers.remove(o);
    }

    public void notify2UI() {
        // Posting to the main looper makes every observer's callback run on the UI thread,
        // whichever thread calls this.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TetraObserver ob : observers) {
                    ob.notify2UI();
                }
            }
        });

    }

    public void setPcmDecibelMin(int min_v) {
        PCM_DECIBEL_THRESHOLD_MIN = min_v;
        // save to sp
        savePCMdMin(min_v);
        // Passes 1 when the device reports interconnect mode, else 0, together with the new
        // minimum.
        LinphoneManager.getLc().setTetraParam(DeviceInfo.getInstance().isInterConnectTeTra()?1:0, min_v);

    }
    public void setPcmDecibelMax(int max_v) {
        // Unlike the minimum, the maximum is only stored and persisted, not passed to the Linphone
        // core.
        PCM_DECIBEL_THRESHOLD_MAX = max_v;
        // save to sp
        savePCMdMax(max_v);
    }

    public void savePCMdMin(int minv){
        Log.i(TAG,"save decibel to  sp, minv="+ minv);
        Context context = GotaSystem.getGlobalContext();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
        sp.putInt(KEY_PCM_DB_MIN, minv);
    }
    public void savePCMdMax(int maxv){
        Log.i(TAG,"save decibel to  sp, maxv="+maxv);
        Context context = GotaSystem.getGlobalContext();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
        sp.putInt(KEY_PCM_DB_MAX, maxv);
    }

    public int getPcmdBMin(){
        Context context = GotaSystem.getGlobalContext();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
        // 120 matches the static defaults, so an unsaved minimum and the initial field agree.
        return sp.getInt(KEY_PCM_DB_MIN, 120);
    }
    public int getPcmdBMax(){
        Context context = GotaSystem.getGlobalContext();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
        return sp.getInt(KEY_PCM_DB_MAX, 120);
    }
}
