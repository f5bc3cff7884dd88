/*
 * Answers the rest of the app's questions about the device it runs on: which hardware model or
 * board it is, how big the screen is, which features and audio settings apply, and which work or
 * trunk mode the system settings report. A single lazily created instance caches the display size,
 * Build.MODEL and Build.BOARD when it is built, so setContext must be called with a Context before
 * the first getInstance. Most predicates do one of three things, or combine them: match the cached
 * model or board string against fixed prefixes or exact names, read a flag from a freshly
 * constructed FunctionConfigUtil or DeviceConfigUtil, or read Settings.Global values, system
 * properties or shared preferences on each call. A few mutable fields are plain set/get state
 * shared by everyone holding the singleton: flavor, index values, authorization and speak flags,
 * and the ZY type flag.
 */
package com.cyvolio.common;

import android.content.Context;
import android.graphics.Point;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cyvolio.adaptation.DeviceConfigUtil;
import com.cyvolio.adaptation.FunctionConfigUtil;
import com.cyvolio.adaptation.ServerInfoConfigUtil;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.test.TestDefine;
import com.cyvolio.tetra.TetraInterConnectUtil;

import java.lang.reflect.Method;
import java.util.Locale;

import org.linphone.core.LinphoneCoreFactoryImpl;

/**
 * Nearly all predicates are instance methods, so callers go through getInstance. Only the two
 * hardware vendor checks are static, and they can run before any Context has been set.
 */
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    private static DeviceInfo instance = null;
    /**
     * Pixel width and height of the default display, read once in the constructor and never
     * refreshed. The resolution checks take the min and max of the pair, so the orientation at
     * construction time does not change their answers.
     */
    private int mScreenHeight, mScreenWidth;
    /**
     * Both index fields are plain holders written and read through their setters and getters. They
     * default to 0 and nothing in this class interprets them.
     */
    private int mLmsIndex;
    private int mPdsIndex;
    /**
     * Static so that setContext can store it before the singleton exists. The constructor and
     * every method that reads preferences, settings, locale or system services dereferences it.
     */
    private static Context mContext;
    private String mBuildMode;
    private String mBuildBoard;
    /**
     * Empty until setFlavor runs. The flavor checks compare against it with equals or
     * equalsIgnoreCase, so an unset flavor matches none of them.
     */
    private String mFlavor = "";
    /**
     * Defaults to true, unlike the three authorization flags below, which stay false until their
     * setters are called.
     */
    private boolean isLoginSpeak = true;
    private boolean isSwitchGroupSpeak = true;

    private boolean isMdsAuthorized;
    private boolean isMarkerAuthorized;
    private boolean isMessageAuthorized;

    /**
     * Broadcast action names exposed as public mutable fields. Nothing in this class sends or
     * registers for them.
     */
    public String ACTION_ECHAT_ON = "android.ptt.online";
    public String ACTION_ECHAT_OFF = "android.ptt.offline";
    public String ACTION_CTYON_ECHAT = "com.qcomm.qchat.PTT_CHANGE_ACTION";
    WindowManager mWindowManager;

    /**
     * Private, so getInstance is the only way to create the object. It dereferences the static
     * mContext, so calling getInstance before setContext throws NullPointerException.
     */
    private DeviceInfo() {
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point pt = new Point();
        // getSize fills the point with the current size in pixels. For example, a 240x320 screen
        // held in landscape gives x=320 and y=240, and the min/max checks treat that exactly like
        // portrait.
        display.getSize(pt);
        mScreenWidth = pt.x;
        mScreenHeight = pt.y;
        mBuildMode = Build.MODEL;
        mBuildBoard = Build.BOARD;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * first call therefore fixes the cached screen size and model strings for the life of the
     * process.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Must run before the first getInstance. Replacing the Context later changes what preference,
     * settings and locale reads use, but it does not recompute the cached screen size.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Models on the exclusion list return false before any configuration is consulted; every other
     * model gets the FunctionConfigUtil flag. The list overlaps isTouchDevice's list but includes
     * one prefix that list lacks, and it leaves out the recorder and adaptation groups.
     */
    public boolean isShowVirtualPTTKey() {
        String mBuildModel = mBuildMode;
        Log.d(TAG, " this device name is :" + mBuildModel);

        // these models never show the virtual PTT key
        if (mBuildModel.startsWith("GH65")
                || mBuildModel.startsWith("e68")
                || mBuildModel.startsWith("Q91")
                || mBuildModel.startsWith("TruTalk-l910")
                || mBuildModel.startsWith("YL-T3")
                || mBuildModel.startsWith("T298S")
                || isC310Device()
                || isL243Device()
                || isAlkDevice()) {
            return false;
        }

        // A new FunctionConfigUtil is constructed on every call here and in the other
        // configuration-backed methods. Nothing is cached in this class, so each call reflects
        // whatever that util reports at that moment.
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsShowVPTTKey();
    }

    // 判断设备是否开启NFC
    public boolean isNfcEnable() {
        // Returns false when the device has no adapter at all, because getDefaultAdapter then
        // gives null, and also when the adapter exists but is switched off.
        NfcManager manager = (NfcManager) mContext.getSystemService(mContext.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isSupportPatrol() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportPatrol();
    }

    public boolean isShowShortcut() {
        String mBuildModel = mBuildMode;
        Log.d(TAG, " this device name is :" + mBuildModel);
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsShowShortcut();
    }


    public boolean isSupportAes() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportAES();
    }

    public boolean isAesSwitchOn() {
        // Reads the user's stored switch on every call and gives false when the key was never
        // written. It is independent of isSupportAes, which reports whether the configuration
        // offers the feature at all.
        return SharedPreferencesUtils.getInstance(mContext).getBoolean("support_aes", false);
    }

    public String getAesKey() {
        // The default is null, so an absent key comes back as null, and the length check below is
        // skipped by the isEmpty guard.
        String key = SharedPreferencesUtils.getInstance(mContext).getString("aes_secret_key", null);
        // Only values of 40 or more characters are trimmed, to the 32 characters at indexes 8
        // through 39. For example, a 48-character value yields its 9th to 40th characters. Shorter
        // values are returned exactly as stored.
        if (!TextUtils.isEmpty(key) && key.length() >= 40) {
            key = key.substring(8, 40);
        }
        return key;
    }



    /**
     * Decided purely by model and board; no configuration flag is read.
     */
    public boolean isSupportAlarmText() {
        return isYShonDevice()
                || isE700Device()
                || isGP588Device()
                || isGP3288Device();
    }

    /**
     * The two model checks run first and override the configuration: one model family is excluded
     * only under a Chinese locale, the other always. For every other device the FunctionConfigUtil
     * MM flag decides.
     */
    public boolean isSupportXMPP() {
        if (isE350() && isZh()) {
            return false;
        }
        if (isE180()) {
            return false;
        }
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportMM();
    }

    public boolean isSupportShowDispatcher() {
        // Touch devices qualify through isTouchDevice's configuration flag; the remaining terms
        // add specific models regardless of that flag.
        return isTouchDevice() || isGH650Device() || isTE580() || isTE980() || isA3Device() || isDLH1Device() || isT781Device() || isLm180Device();
    }

    public boolean isSupportAdjustCallVolume() {
        if (isT7Device()) {
            return true;
        }
        return false;
    }

    public boolean isSupportWriteAccount() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportWriteAccount();
    }

    public boolean isRequireToneVolumeLower() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsRequireToneVolumeLower();
    }

    public boolean needCreateNotificationChannel() {
        // True for every model except the two exact names checked.
        return !(isTE580P() || isTE580PD());
    }


    public boolean isSupportDuplexCall() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportDuplex();
    }

    public boolean voiceCallUseStreamMusic() {
        // One exact model forces true before the configuration is read; every other device gets
        // the configuration flag.
        if (DeviceInfo.getInstance().isZTEA2021Device()) {
            return true;
        }
        FunctionConfigUtil util = new FunctionConfigUtil();
        return util.getVoiceCallUseStreamMusic();
    }

    public boolean audioModeNotUseComunication() {
        // Two model families force true before the configuration is read; every other device gets
        // the configuration flag.
        if (isE350() || isE180()) {
            return true;
        }
        FunctionConfigUtil util = new FunctionConfigUtil();
        return util.getAudioModeNotUseComunication();
    }

    public int getRecordingSource() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getRecordingSource();
    }

    public int getCfgAudioRecordSampleRate() {
        // Returns 0 for every model not matched below; matching models get 8000. The checks are
        // independent ifs, so a model matching both simply sets 8000 twice.
        int sampleRate = 0;

        if (isE320orE360()) {
            sampleRate = 8000;
        }

        if (isGH820Device()) {
            sampleRate = 8000;
        }

        return sampleRate;
    }

    public int getCfgAudioTrackSampleRate() {
        int sampleRate = 0;

        // These checks use contains rather than startsWith, so the token can appear anywhere in
        // the model string, and the match is case-sensitive. Any model matching one or more of
        // them returns 8000; all others return 0.
        if (mBuildMode.contains("GH880")) {
            sampleRate = 8000;
        }

        if (mBuildMode.contains("GH820")) {
            sampleRate = 8000;
        }

        if (mBuildMode.contains("instk")) {
            sampleRate = 8000;
        }

        if (isE320orE360()) {
            sampleRate = 8000;
        }
        return sampleRate;
    }

    public boolean isUseLauncher() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsUseLauncher();
    }

    public boolean isSupportInputMethod() {
        DeviceConfigUtil deviceConfigUtil = new DeviceConfigUtil();
        // Queries the same util twice, once for the log line and once for the result.
        Log.i(TAG, "dd isSupportInputMethod =" + deviceConfigUtil.getSupportInputMethod());
        return deviceConfigUtil.getSupportInputMethod();
    }

    public boolean foucsCanRemoveLR() {
        DeviceConfigUtil deviceConfigUtil = new DeviceConfigUtil();
        Log.i(TAG, "dd foucsCanRemoveLR =" + deviceConfigUtil.getFoucsCanRemovedLR());
        return deviceConfigUtil.getFoucsCanRemovedLR();
    }

    public boolean isSupportOTA() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportOTA();
    }

    public boolean isSupportMDS() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportMDS();
    }


    // =====================================================================
    // for E350&&!CN only support p2p
    public boolean isSupportPrivateCallToDispatcher() {
        return isE350() && !isZh();
    }

    public boolean isPlayToneDelay() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        // The configuration flag is evaluated first. Any listed model then makes the result true
        // even when that flag is false.
        return functionConfigUtil.getIsPlayToneDelay()
                || isGH900Device()
                || isBNAT68XDevice()
                || isNUbia_NX612J()
                || isGH820Device()
                || isGH880Device()
                || isZTEA2021Device();
    }

    public boolean isOnlySupportGroupCall() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getOnlySupportGroupCall();
    }

    public boolean isSupportUeCreateGroupDevice() {
        // A device classed as ZY by isZYDevice returns true without reading the configuration.
        if (isZYDevice()) {
            return true;
        }
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportUeCreateGroup();
    }

    public boolean isEnterGroupFliterListToCall() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsEnterGroupFliterListToCall();
    }

    public boolean isX3Device() {
        // True only for QVGA-sized screens, as decided by isQVGA, on models outside the listed
        // families. For example, a 240x320 screen on an unlisted model qualifies, while the same
        // screen on a recorder model does not.
        return !(isGH650Device()
                || isRecorderDevice()
                || issp9820eDevice()
                || issp9820eDevice2H()
        ) && isQVGA();
    }

    public boolean isQVGAnotGH65X() {
        // Same as isQVGA except that the excluded family is filtered out first. That filter also
        // removes isL243Device models, because isGH650Device includes them.
        if (isGH650Device()) {
            return false;
        }
        return isQVGA();
    }

    //请在此方法添加所有需要适配屏幕的设备型号
    public boolean isAdaptationDevice() {
        // isQQVGA is purely size-based, so any screen with a short side of 120 to 160 and a long
        // side of at most 160 counts, whatever the model.
        return isQQVGA()
                || issp9820eDevice()
                || issp9820eDevice2H()
                || isGP3288Device();
    }

    public boolean isTouchDevice() {
        String mBuildModel = mBuildMode;
        Log.d(TAG, " this device name is :" + mBuildModel);
        Log.d(TAG, "Build.PRODUCT:" + Build.PRODUCT);
        Log.d(TAG, "Build.DEVICE:" + Build.DEVICE);
        Log.d(TAG, "Build.BOARD:" + mBuildBoard);

        DeviceConfigUtil deviceConfigUtil = new DeviceConfigUtil();

        // Excluded models and the whole adaptation group, which includes every QQVGA screen,
        // return false. Every other device reads the touch flag from DeviceConfigUtil. The map,
        // recording, QR login and dispatcher view checks build on this result.
        if (mBuildModel.startsWith("GH65")
                || mBuildModel.startsWith("e68")
                || mBuildModel.startsWith("Q91")
                || mBuildModel.startsWith("TruTalk-l910")
                || mBuildModel.startsWith("T298S")
                || isRecorderDevice()
                || isAdaptationDevice()
                || isC310Device()
                || isL243Device()
                || isAlkDevice()) {
            return false;
        } else { // 走全局
            return deviceConfigUtil.getIsTouchDevice();
        }
    }

    public boolean isQQVGA() {
        // Each resolution check requires the short side to be at least its lower bound and the
        // long side to be at most its upper bound. For example, 128x160 is QQVGA, but 120x200 is
        // not because 200 exceeds 160.
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        if ((minSize >= 120) && (maxSize <= 160))
            return true;

        return false;
    }

    public boolean isQVGA() {
        // Model overrides come before the size test: one board is never QVGA, while two model
        // groups are always QVGA whatever their size.
        if (isGP3288Device()) {
            return false;
        }

        if (isC310Device() || isBitDevice()) {
            return true;
        }

        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        // For example, 240x320 gives min 240 and max 320, so the result is true; 240x400 fails
        // because 400 exceeds 320.
        return (minSize >= 240) && (maxSize <= 320);
    }

    public boolean isVGA() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        // For example, 480x640 is true; 480x800 is false because the long side exceeds 640.
        if ((minSize >= 480) && (maxSize <= 640))
            return true;

        return false;
    }

    public boolean isSVGA() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        if ((minSize >= 600) && (maxSize <= 800))
            return true;

        return false;
    }

    public boolean isXGA() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        if ((minSize >= 768) && (maxSize <= 1024))
            return true;

        return false;
    }

    public boolean isWXGA() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        if ((minSize >= 800) && (maxSize <= 1280))
            return true;

        return false;
    }

    public boolean isUVGA() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        // The ranges overlap rather than partition sizes. For example, 1024x1280 satisfies the
        // WXGA, UVGA and SXGA checks at once, so callers must choose the order in which they test
        // them.
        if ((minSize >= 960) && (maxSize <= 1280))
            return true;

        return false;
    }

    public boolean isSXGA() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        if ((minSize >= 1024) && (maxSize <= 1280))
            return true;

        return false;
    }

    public boolean isWSUVGAPlus() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        // For example, 1280x1920 is true; 1080x1920 is false because its short side is below 1280;
        // 1440x2560 is false because its long side exceeds 1920.
        if ((minSize >= 1280) && (maxSize <= 1920))
            return true;

        return false;
    }

    public boolean hasLCDDisplay() {
        DeviceConfigUtil deviceConfigUtil = new DeviceConfigUtil();
        return deviceConfigUtil.getHasLCDDisplay();
    }

    public boolean isTTSSpeak() {
        DeviceConfigUtil deviceConfigUtil = new DeviceConfigUtil();
        return deviceConfigUtil.getIsTTSSpeak();
    }

    public boolean isTTSSpeakOnceDev() {
        return isF457Device();
    }

    // 多路复用
    public boolean isVolAndKnodMultiplexKey() {
        DeviceConfigUtil deviceConfigUtil = new DeviceConfigUtil();
        return deviceConfigUtil.getIsMultiplexKey();
    }

    public boolean isPressPTTForSelectWG() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsPressPTTForSelectWG();
    }

    public boolean isLcdofActivity() {
        DeviceConfigUtil deviceConfigUtil = new DeviceConfigUtil();
        return deviceConfigUtil.getIsLcdOfActivity();
    }

    // 以SE500开头的机型为SFE的机型
    public boolean isDeviceSFE() {
        return mBuildMode.startsWith("SE500");
    }

    public boolean isG21Device() {
        // The board-based checks use Build.BOARD captured at construction, not the model string,
        // so models sharing a board answer alike.
        if (mBuildBoard.startsWith("RX03")) {
            return true;
        }
        return false;
    }

    public boolean isZ18Device() {
        if (mBuildBoard.startsWith("DJ017")) {
            return true;
        }
        return false;
    }

    public boolean isH_28YDevice() {
        if (mBuildBoard.startsWith("DJ035")) {
            return true;
        }
        return false;
    }

    public boolean isQ168Device() {
        if (mBuildBoard.startsWith("DJ061")) {
            return true;
        }
        return false;
    }

    public boolean isYShonDevice() {
        // Combines three board-prefix checks with the two model prefixes matched by isMXDevice.
        return isQ168Device()
                || isH_28YDevice()
                || isZ18Device()
                || isMXDevice();
    }

    public boolean isT2yDevice() {
        if (mBuildMode.startsWith("T2Y")) {
            return true;
        }
        return false;
    }

    public boolean isYL_T5() {
        if (mBuildMode.startsWith("YL-T5")) {
            return true;
        }
        return false;
    }

    public boolean isE700Device() {
        if (mBuildMode.startsWith("e700")) {
            return true;
        }
        return false;
    }

    public boolean isE350() {
        // Uses contains, so the token may appear anywhere in the model string, and the match is
        // case-sensitive, unlike isE690, which tests both cases.
        return mBuildMode.contains("e350");
    }

    public boolean isE180() {
        return mBuildMode.contains("e180");
    }

    public boolean isE320orE360() {
        return mBuildMode.contains("e320") || mBuildMode.contains("e360");
    }

    public boolean isE320() {
        return mBuildMode.contains("e320");
    }

    public boolean isE360() {
        return mBuildMode.contains("e360");
    }

    public boolean isE690() {
        return mBuildMode.contains("e690") || mBuildMode.contains("E690");
    }

    public boolean isT7Device() {
        // Exact, case-sensitive match: a model string with any suffix does not qualify, unlike the
        // prefix checks around it.
        return mBuildMode.equals("T7");
    }

    public boolean isDeviceP10() {
        return mBuildMode.startsWith("rs802_64");
    }

    public boolean isGH900Device() {
        return mBuildMode.startsWith("GH900");
    }

    public boolean isMC1Device() {
        return mBuildMode.startsWith("MC1");
    }

    public boolean isC310Device() {
        return mBuildMode.startsWith("CL310A");
    }

    public boolean isBNAT68XDevice() {
        String buildModel = mBuildMode;
        Log.d(TAG, "--buildModel:" + buildModel);
        if (buildModel != null && buildModel.startsWith("BNAT68")) {
            return true;
        }
        return false;
    }

    public void setFlavor(String flavor) {
        mFlavor = flavor;
    }

    public String getFlavor() {
        return mFlavor;
    }

    /**
     * getWorkModeValue gives -1 for an older API level or a missing setting, and this method maps
     * -1 to 2. Any stored value, including 0, passes through unchanged.
     */
    public int getWorkMode(Context context) {

        int workMode = getWorkModeValue(context);
        return (workMode == -1) ? 2 : workMode;
    }

    /**
     * Reads Settings.Global on every call with -1 as the default, so -1 means either an API level
     * below Lollipop or an absent key.
     */
    public int getWorkModeValue(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return -1;

        return Settings.Global.getInt(context.getContentResolver(),
                "work_mode_lte_or_network", -1);
    }

    public String getLTEMode() {
        // Returns null below Lollipop. It also returns null when the property is unset, because
        // null is the default passed in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return null;

        String value = SystemProperties.get("sys.usb.mode", null);
        Log.d(TAG, "getLTEMode value : " + value);
        return value;
    }

    public boolean isLTEOFF() {
        // Every model outside the one family reports LTE as off. Within that family an unset or
        // empty property also means off; otherwise it is off only when the value equals the
        // peripheral keyword ignoring case, and any other value reads as on.
        if (!isGH820Device())
            return true;

        String value = getLTEMode();

        if (TextUtils.isEmpty(value))
            return true;

        return value.equalsIgnoreCase("peripheral");
    }

    public int getTrunkMode(Context context) {
        // Follows the same -1 convention as getWorkModeValue. isEchatMode and isShoulderScreenShow
        // treat -1 as having no trunk mode and return true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return -1;

        return Settings.Global.getInt(context.getContentResolver(),
                "cluster_mode_pdt_mpt", -1);
    }

    /**
     * Decision order: an old API level or an unlisted model returns true; a switch in progress
     * returns false; an absent trunk mode returns true; otherwise the result is true only for work
     * mode 1 or 2 with trunk mode 6. For example, work mode unset (so -1 becomes 2) with trunk
     * mode 6 gives true, while trunk mode 5 gives false.
     */
    public boolean isEchatMode(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;

        if (!(isGH900Device() || isBNAT68XDevice() || isGH820Device()
                || isGH880Device())) {
            return true;
        }

        // 如果正在切换过程中, 返回false, 即当做 lte mode处理
        if (isWorkModeSwitchingState(context)) {
            return false;
        }
        int workMode = getWorkMode(context);
        int trunkMode = getTrunkMode(context);
        Log.d(TAG, "workMode=" + workMode + " &trunkMode=" + trunkMode + " &Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        if (trunkMode == -1) {
            return true;
        }

        //==========
        //所有GH900系列适配ECHAT都需要在此控制新增的设备，当然设备必须先适配echat的数据切换
        //==========
        if (isGH900Device() || isBNAT68XDevice() || isGH880Device() || isGH820Device()) {
            return (workMode == 1 || workMode == 2) && trunkMode == 6;
        }

        return false;
    }

    // 通过进行state判听是否正在进行npt/echat模式切换,如果正在进行模式切换, 那么返回ture, 否则返回false
    public boolean isWorkModeSwitchingState(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;

        // Only the value 1 counts as switching. The absent default of -1 and every other value
        // return false.
        int switchState = Settings.Global.getInt(context.getContentResolver(),
                "cluster_mode_switch_state", -1);

        Log.d(TAG, "switchState=" + switchState);
        if (switchState == -1) {
            return false;
        }

        return (switchState == 1);
    }

    public boolean isSpecailNetPrior() {
        // Checked in order: the variant whose option property is LAW always returns true; the
        // ECHAT-BTRUNC variant returns true when its raw work mode setting is 1; otherwise echat
        // mode combined with work mode 1 decides.
        if (isGH820SF()) {
            return true;
        }

        // 适配echat视图
        if (isGH820EB()) {
            int workMode = -1;
            // Settings.Global exists from API 17, hence this guard. Below that level workMode
            // stays -1 and this branch falls through to the echat check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                workMode = Settings.Global
                        .getInt(mContext.getContentResolver(),
                                "work_mode_lte_or_network", -1);
            }
            if (workMode == 1) {
                return true;
            }
        }

        if (isEchatMode(mContext)) {
            // getWorkMode maps an unset value to 2, so only an explicitly stored 1 passes this
            // test.
            int workMode = getWorkMode(mContext);
            if (workMode == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isEchatMode, this reads the raw work mode, so an unset value stays -1 and fails the
     * 1-or-2 test. For example, with work mode absent and trunk mode 6 this returns false, while
     * isEchatMode returns true. It also ignores the switching state.
     */
    public boolean isShoulderScreenShow(Context context) {

        if (!isGH900Device())
            return false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;

        int workMode = Settings.Global.getInt(context.getContentResolver(),
                "work_mode_lte_or_network", -1);
        int trunkMode = Settings.Global.getInt(context.getContentResolver(),
                "cluster_mode_pdt_mpt", -1);
        Log.d(TAG, "workMode=" + workMode + " &trunkMode=" + trunkMode + " &Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        if (trunkMode == -1) {
            return true;
        }
        return (workMode == 1 || workMode == 2) && trunkMode == 6;
    }

    /**
     * 大唐T36S
     */
    public boolean isDTDevice() {

        Log.d(
                TAG,
                "isDATANG: "
                        + (mBuildMode.startsWith("DATANG T36s") && Build.DEVICE
                        .equals("T36s")));
        // Requires both the model prefix and the exact Build.DEVICE value.
        return mBuildMode.startsWith("DATANG T36s")
                && Build.DEVICE.equals("T36s");
    }

    public boolean isBaoJieDevice() {
        // && binds tighter than ||, so this is true for the first model prefix, or for the HF
        // prefix unless the device is one of the two exact variants matched by isH32 or isHF.
        return mBuildMode.startsWith("K400")
                || (isH5_H8Device() && (!isH32()) && (!isHF()));
    }

    public boolean isH5_H8Device() {
        return mBuildMode.startsWith("HF");
    }

    public boolean isHF_568Device() {
        // Matches a model prefix, whereas isGP588Device below matches a board prefix; the two can
        // disagree on the same device.
        return mBuildMode.startsWith("GP588");
    }

    public boolean isGP588Device() {
        return mBuildBoard.startsWith("DJ039");
    }

    public boolean isGP3288Device() {
        return mBuildBoard.startsWith("DJ078");
    }

    public boolean isMXDevice() {
        return mBuildMode.startsWith("xl_h9") || mBuildMode.startsWith("mx_b5");
    }

    /**
     * 同时包含 GT11/GT66/K319
     *
     * @return
     */
    public boolean isCtyonGT22() {
        boolean isCtyonGT22_ = Build.MODEL.startsWith("GT22")
                || isCtyonGT11()
                || isCtyonGT66()
                || isCtyonK319();
        Log.d(TAG, "isCtyonGT22: " + isCtyonGT22_);
        return isCtyonGT22_;
    }

    public boolean isCtyonGT11() {
        boolean isCtyonGT11_ = Build.MODEL.startsWith("GT11");
        return isCtyonGT11_;
    }

    public boolean isCtyonGT66() {
        boolean isCtyonGT66 = Build.MODEL.startsWith("GT66");
        return isCtyonGT66;
    }


    public boolean isCytonVendor() {
        return Build.MODEL.startsWith("Ctyon")
                || isCtyonGT11()
                || isCtyonGT22()
                || isCtyonGT66();
    }

    public boolean isCtyonK319() {
        boolean isCtyonK319_ = Build.MODEL.startsWith("K319");
        return isCtyonK319_;
    }

    public boolean isH1() {
        Log.d(TAG, "isH1: " + mBuildMode);
        if ("DSJ-HECH1A1".equals(mBuildMode))
            return true;
        return false;
    }

    public boolean isH3() {
        Log.d(TAG, "isH3: " + mBuildMode);
        if ("HX_H3_TEL".equals(mBuildMode))
            return true;
        return false;
    }

    public boolean isHF() {
        Log.d(TAG, "isHF: " + mBuildMode + Build.DEVICE);
        // isHF and isH32 both require the exact model string and differ only in the Build.DEVICE
        // value they accept.
        return "HF".equals(mBuildMode) && Build.DEVICE.equals("PB_Q500");
    }

    public boolean isH32() {
        Log.d(TAG, "isH32: " + mBuildMode + Build.DEVICE);
        return "HF".equals(mBuildMode) && Build.DEVICE.equals("HX_H32");
    }

    public boolean isDm6e() {
        return mBuildMode.equals("DM6e");
    }

    public boolean filtertocallDevice() {
        // The OR chain is evaluated left to right, so the configuration flag is read last and only
        // when no model matched. Several of the called checks write a log line on each call.
        return isCtyonGT22()
                || isH3()
                || isHF_568Device()
                || isH32()
                || isMXDevice()
                || isHF()
                || isAlkDevice()
                || issp9820eDevice()
                || issp9820eDevice2H()
                || isYShonDevice()
                || isT2yDevice()
                || isT32eEx()
                || isQ603Device()
                || isVT_T3Device()
                || isVT_T7Device()
                || isGP700Device()
                || isDm6e()
                || isBitDevice()
                || isMdrdDevice()
                || isZecnDevice()
                || isTYTDevice()
                || isT781Device()
                || isHisenseZ1Device()
                || isF457Device()
                || isT200Device()
                || isT300Device()
                || isDSJDevices()
                || isWlt5100Device()
                || isGP588Device()
                || isGP3288Device()
                || isQm025Device()
                || (isEnterGroupFliterListToCall());
    }

    public static boolean isHadWareVendorQualcomm() {
        // String.matches must match the whole HARDWARE value, so a value with any extra characters
        // around the word does not match.
        if (Build.HARDWARE.matches("qcom")) {
            Log.d(TAG, "Qualcomm platform");
            return true;
        }
        return false;
    }

    public static boolean isHadWareVendorMediaTek() {
        // Matches mt followed only by digits, for example mt1234. A value with a letter after the
        // digits, or a bare mt, also counts only if the pattern covers it entirely, so mt1234a
        // does not match.
        if (Build.HARDWARE.matches("mt[0-9]*")) {
            Log.d(TAG, "MediaTek platform");
            return true;
        }
        return false;
    }

    public boolean filtertoMainDevice() {

        // Checks the partial adaptation group first, then individual models and boards; no
        // configuration flag is read.
        return isPartAdaptationDevice()
                || isCtyonGT22()
                || isHF_568Device()
                || issp9820eDevice()
                || issp9820eDevice2H()
                || isQ168Device()
                || isGP588Device()
                || isGP3288Device()
                || isP8700Device();
    }

    public boolean isNUbia_NX612J() {
        // Also requires the brand, compared case-sensitively.
        return (Build.BRAND.equals("nubia") && mBuildMode.equals("NX612J"));
    }

    public boolean isForXinjiang() {
        // Opt is the empty string when the property is unset or reflection fails, which never
        // equals a region name, so the result is then false.
        String Opt = getOptProp();
        Log.d(TAG, "isForXinjiang " + Opt);
        return "XINJIANG".equals(Opt);
    }

    public boolean isForYinni() {
        String Opt = getOptProp();
        Log.d(TAG, "isForYinni " + Opt);
        return "YINNI".equals(Opt);
    }

    /**
     * Calls the hidden static SystemProperties.get(String, String) through reflection. Passing the
     * Class object as the receiver is harmless because it is ignored for a static method. On any
     * exception the empty default is kept and the error is logged.
     */
    public String getOptProp() {
        String opt = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);

            opt = (String) (get.invoke(c, "ro.ztegd.opt", ""));
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return opt;
    }

    public boolean isInternation() {
        String opt = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);

            // Only the exact lowercase string true counts; any other value, or a reflection
            // failure, gives false.
            opt = (String) (get.invoke(c, "ro.ztegd.internation", ""));

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return "true".equals(opt);
    }

    public boolean isSupportPttRecord() {
        // The build flag is checked first. Low screens are then rejected unless they belong to one
        // of the three exempt models. Finally, only touch devices or those models read the
        // recording flag. For example, a 240x320 touch screen that is not exempt returns false at
        // the second check.
        if (LinphoneCoreFactoryImpl.bBuildAudioRecord == false) {// 正式版本判断
            return false;
        }

        if (isLowScreen() && isTE580() == false
                && isTE980() == false && isUseQVGAModel() == false) {
            return false;
        }

        if ((isTouchDevice() || isTE580() || isTE980() || isUseQVGAModel())) {
            FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
            return functionConfigUtil.getIsSupportRecording();
        } else {
            return false;
        }
    }

    public boolean isSupportAudioConfRecord() {
        // Depends only on the build flag; model and configuration play no part.
        if (LinphoneCoreFactoryImpl.bBuildAudioRecord == false) {// 正式版本判断
            return false;
        }
        return true;
    }

    public boolean isSupportBroadcastMessage() {
        // Inherits isSupportXMPP's locale rule and configuration flag, then also excludes one
        // model family.
        return isSupportXMPP()
                && !isGH650Device();
    }

    public boolean isSupportBatteryOptimization() {
        return isNUbia_NX612J() || isDeviceP10();
    }

    public boolean isSupportInputDevice() {
        // Combines exact model checks only; no configuration flag is read.
        return isH1() || isTE580() || isTE980() || isHyteraDevice();
    }

    public boolean isA3Device() {
        Log.d(TAG, "isH1: " + mBuildMode);
        if ("Ctyon-A3".equals(mBuildMode))
            return true;
        return false;
    }

    public boolean issp9820eDevice() {
        if ("sp9820e_1h10_oversea".equals(mBuildMode))
            return true;
        return false;
    }

    public boolean issp9820eDevice2H() {
        if ("sp9820e_2h10_oversea".equals(mBuildMode))
            return true;
        return false;
    }

    public boolean isSupportDataOptimization() {
        if (isNUbia_NX612J()) {
            return true;
        }
        return false;
    }

    public boolean isSupportGrantPermissionDialog() {
        if (isNUbia_NX612J()) {
            return true;
        }
        return false;
    }

    public boolean isS8Device() {
        if (mBuildMode.equals("conquest-S8")) {
            return true;
        }
        return false;
    }


    public boolean isT1Device() {
        if (mBuildMode.equals("DSJ-T1")) {
            return true;
        }
        return false;
    }

    public boolean isUNIPRODevice() {
        return isG21Device()
                || isZ18Device()
                || isH_28YDevice();
    }

    public boolean isHelmetDevice() {
        if (mBuildMode.equals("zn185")) {
            return true;
        }
        return false;
    }

    public boolean isPartAdaptationDevice() {
        return isBaoJieDevice()
                || isZ18Device()
                || isMXDevice()
                || isH_28YDevice();
    }

    public boolean isHisenseZ1Device() {
        return mBuildMode.equals("Hisense Z1") || mBuildMode.equals("HISZ3A1");
    }

    public boolean isRecorderDevice() {
        return mBuildMode.startsWith("instk") || mBuildMode.equals("T7") ||
                mBuildMode.startsWith("YL-T5");
    }

    public boolean isI6Device() {
        if (mBuildMode.startsWith("instk")) {
            return true;
        }
        return false;
    }


    public boolean isBitDevice() {
        return mBuildMode.startsWith("A7") || isBiti8aDevice();
    }

    public boolean isBiti8aDevice() {
        if (mBuildMode.startsWith("tb8766p1_bsp_1g")) {
            return true;
        }
        return false;
    }

    public boolean isMdrdDevice() {
        if (mBuildMode.startsWith("DSJ-MDRD9A1")) {
            return true;
        }
        return false;
    }

    public boolean isZecnDevice() {
        if (mBuildMode.startsWith("TW8")) {
            return true;
        }
        return false;
    }

    public boolean NoNeedPrivacyConfirm() {
        // Evaluated as (low screen and not the excluded family) or (focus cannot remove LR) or
        // Chinese locale. Because of short-circuiting, DeviceConfigUtil is read only when the
        // first part is false.
        return isLowScreen() && !isGH650Device() || !foucsCanRemoveLR() || isZh();
    }

    public boolean isLowScreen() {
        // Only the short side counts: 240x320 and 320x480 are low, 480x800 is not.
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        return minSize <= 320;
    }

    public boolean isGH800Device() {

        // Reads fresh metrics instead of the cached size and applies no min/max. It needs a width
        // of exactly 480 and a height of exactly 800, so the same screen in landscape (800x480)
        // returns false.
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        if (dm.widthPixels == 480 && dm.heightPixels == 800) {
            return true;
        }

        return false;
    }

    public boolean isGH650Device() {
        // Includes isL243Device models, so every check using this family also covers them.
        return mBuildMode.startsWith("GH65") || isL243Device();
    }

    public boolean isL243Device() {
        if (mBuildMode.startsWith("L243")) {
            return true;
        }
        return false;
    }

    public boolean isAlkDevice() {
        return mBuildMode.startsWith("ALK") || mBuildMode.startsWith("N88");
    }

    public boolean isGM656Device() {
        if (mBuildMode.startsWith("GM65")) {
            return true;
        }
        return false;
    }

    /**
     * 如果返回 true 表示设备为cotta 的 GH65X终端
     *
     * @return
     */
    private boolean isGotaGH65X() {

        return mBuildMode.startsWith("GH65");
    }

    private boolean isCalttaTer() {
        // These model families enable crypto without reading the configuration. The later terms
        // use contains, so they match anywhere in the model string, case-sensitively.
        return mBuildMode.startsWith("GH65")
                || mBuildMode.startsWith("GH820")
                || mBuildMode.startsWith("GH700")
                || mBuildMode.startsWith("GH860")
                || mBuildMode.startsWith("GH880")
                || mBuildMode.startsWith("GH900")
                || mBuildMode.startsWith("e700")
                || mBuildMode.contains("e690") //  包含 大、小写
                || mBuildMode.contains("E690")
                || mBuildMode.contains("e320")
                || mBuildMode.contains("e350")
                || mBuildMode.contains("e360")
                || mBuildMode.contains("e180");
    }

    /**
     * The build flag is checked first, and if it is off nothing else matters. The listed families
     * then force true, and only the remaining devices read the crypto flag from the configuration.
     */
    public boolean isSuppeortCrypto() {
        // 正式版本判断
        if (LinphoneCoreFactoryImpl.bBuildCrypto == false) {
            return false;
        }

        // 直接判断是 cotta 的适配机型
        if (isCalttaTer() == true) {
            return true;
        }

        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsCryptoMode();
    }

    public boolean isT3Device() {
        return mBuildMode.startsWith("YL-T3");
    }


    public boolean isGH880Device() {
        if (mBuildMode.startsWith("GH880")) {
            return true;
        }
        return false;
    }

    public boolean isE680Device() {
        String str = mBuildMode;
        return str.startsWith("e68")
                || str.startsWith("Q91")
                || str.startsWith("TruTalk-l910");
    }

    public boolean isArmorX5Device() {
        if (mBuildMode.startsWith("Armor X5")) {
            return true;
        }
        return false;
    }

    // ===================================================
    // 注:@param: keycode ，暂定有两个值，23 和 66
    // ==================================================
    public boolean isKeyPressed(int keyCode) {
        boolean ret = false;
        // Any key code other than the two handled cases returns false. The ENTER list contains
        // every DPAD_CENTER family plus two more.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                ret = isGH650Device()
                        || isGM656Device()
                        || isE680Device()
                        || isL243Device()
                        || isDLH1Device();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ret = isE680Device()
                        || isL243Device()
                        || isDLH1Device();
                break;
            default:
                break;
        }

        return ret;
    }

    public boolean isSelfProject() {
        String name = mBuildMode;
        // A shorter prefix list than isSelfModel's: that one adds more e-series prefixes and omits
        // the last prefix listed here.
        return name.startsWith("GH65")
                || name.startsWith("e68")
                || name.startsWith("GH800")
                || name.startsWith("GH880")
                || name.startsWith("GH700")
                || name.startsWith("e850")
                || name.startsWith("e700")
                || name.startsWith("GH900")
                || name.startsWith("BNAT68")
                || name.startsWith("GH820")
                || name.startsWith("wx3d");
    }

    public boolean isGH820Device() {
        return mBuildMode.startsWith("GH820");
    }

    public boolean isGH820PDevice() {

        // Requires API level 28 or higher as well as the model.
        return getInstance().isGH820Device()
                && Build.VERSION.SDK_INT >= 28;
    }

    public boolean isGH700CDevice() {
        return mBuildMode.startsWith("GH700");
    }

    public boolean isLargeScreen() {
        // Either side reaching 1080 counts, so orientation does not matter. For example, 720x1280
        // is false and 1080x1920 is true.
        return mScreenHeight >= 1080 || mScreenWidth >= 1080;
    }

    public boolean isMapSupported() {
        // Order matters: the two model overrides return true before the low-screen test, so a
        // small QVGA-model screen still gets the map. Every other device needs a screen that is
        // not low, a true isTouchDevice and the map configuration flag.
        if (isLm180Device()) {
            return true;
        }
        if (isUseQVGAModel()) {
            return true;
        }
        if (isLowScreen()) {
            return false;
        }
        if (!isTouchDevice()) {
            return false;
        }
        if (!isSupportMap()) {
            return false;
        }
        return true;
    }

    public boolean isSupportOsmMap() {
        // Tied only to the locale: any non-Chinese locale gets the OSM map.
        return (!isZh());
    }

    public boolean isTE980() {
        if (mBuildMode.equals("E980")) {
            Log.d(TAG, "isTE980: ");
            return true;
        }
        return false;

    }

    public boolean isTE580() {
        if (mBuildMode.equals("TELO_TE580")) {
            return true;
        }
        return false;
    }

    public boolean isTE580P() {
        if (mBuildMode.equals("TELO_TE580P")) {
            return true;
        }
        return false;
    }

    public boolean isTE580PD() {
        if (mBuildMode.equals("TELO_TE580PD")) {
            return true;
        }
        return false;
    }

    public boolean isFG520Device() {
        return mBuildMode.equals("SM001");
    }


    public boolean isT32E() {
        if (mBuildMode.equals("DATANG T32e")) {
            return true;
        }
        return false;
    }

    public boolean isT8() {
        if (mBuildMode.equals("ZW02")) {
            return true;
        }
        return false;
    }

    public boolean isHyteraI6() {
        return "DSJ-HYTI6".startsWith(Build.DEVICE);
    }

    public boolean isTE390() {
        return mBuildMode.equals("TELO_TE390");
    }

    public boolean isTE385() {
        return mBuildMode.equals("TELO_TE385");
    }

    public boolean isT522A() {
        return mBuildMode.equals("tvh30_39t512");
    }

    public boolean isTE6() {
        return mBuildMode.equals("TELO_TE6");
    }

    public boolean isTE199() {
        return mBuildMode.equals("SOTEN_XL01A");
    }

    public boolean isTE300() {
        return mBuildMode.equals("TELO_TE300");
    }

    public boolean isCl110() {
        if (mBuildMode.equals("CL110 4G")) {
            return true;
        }
        return false;
    }

    public boolean isF457Device() {
        return mBuildMode.equals("fj_f457");
    }

    public boolean isWlt5100Device() {
        return Build.MODEL.equals("wlt_5100");
    }

    public boolean isT200Device() {
        return mBuildMode.equals("yl_3228");
    }

    public boolean isT300Device() {
        return mBuildMode.equals("krs_t300");
    }

    public boolean isTE590Device() {
        if (mBuildMode.equals("TELO_TE590")) {
            return true;
        }
        return false;
    }

    public boolean isLoadTTSHelp() {
        return isCtyonGT22()
                || isYShonDevice()
                || isGP700Device()
                || isCl110()
                || isF457Device()
                || isT200Device()
                || isT300Device()
                || isWlt5100Device()
                || isGP588Device()
                || isUseQVGAModel()
                || isGP3288Device()
                || isL243Device();
    }

    public boolean isLoadIflytek() {
        // Every model listed here also appears in isLoadTTSHelp, so a device that takes this path
        // always takes that one too.
        return isYShonDevice()
                || isGP700Device()
                || isF457Device()
                || isT200Device()
                || isT300Device()
                || isWlt5100Device()
                || isGP588Device()
                || isGP3288Device();
    }

    public boolean isLoadIflytekParam() {
        return isQ168Device()
                || isZ18Device()
                || isCl110()
                || isH_28YDevice()
                || isGP588Device()
                || isGP3288Device();
    }

    public boolean isHangupDevice() {
        return isCl110()
                || isF457Device()
                || isT200Device()
                || isWlt5100Device()
                || isH_28YDevice()
                || isZ18Device()
                || isQm025Device()
                || isZ57Device()
                || isHyteraDevice();
    }

    public boolean isBackkeyHangupDevice() {
        // Overlaps isHangupDevice, but it also includes the T300 model and leaves out three models
        // that list has.
        return isF457Device()
                || isT200Device()
                || isT300Device()
                || isWlt5100Device()
                || isQm025Device()
                || isZ57Device()
                || isHyteraDevice();
    }

    public boolean isClearTopThenJumpActivity() {
        return isAlkDevice()
                || isT2yDevice()
                || isFG520Device()
                || isGP3288Device();
    }

    public boolean isNotifyGroupUpdate() {
        return isWlt5100Device();
    }

    /**
     * 是否是中文语言环境
     *
     * @return 如果是中文语言环境返回true 否则返回false
     */
    public boolean isZh() {

        // Read from the stored Context's resource configuration on every call, so it follows
        // locale changes, and it needs setContext to have run.
        Locale locale = mContext.getResources().getConfiguration().locale;

        String language = locale.getLanguage();

        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    public boolean isForBEIJING() {
        String Opt = getOptProp();
        Log.d(TAG, "isForBEIJING " + Opt);
        return "BEIJING".equals(Opt);
    }

    public void setLmsIndex(int index) {
        mLmsIndex = index;
    }

    public int getLmsIndex() {
        return mLmsIndex;
    }

    public void setPdsIndex(int index) {
        mPdsIndex = index;
    }

    public int getPdsIndex() {
        return mPdsIndex;
    }

    public boolean isGH820SF() {
        // getOptProp returns an empty string on failure, and TextUtils.equals accepts it, so a
        // missing property simply yields false here and in isGH820EB.
        return isGH820Device() && TextUtils.equals("LAW", getOptProp());
    }

    /*
     * 判断是否是ECHAT-BTRUNC
     */
    public boolean isGH820EB() {
        return isGH820Device()
                && TextUtils.equals("ECHAT-BTRUNC", getOptProp());
    }

    public boolean isLesatF1() {
        if (mBuildMode.equals("Lesat F1")) {
            return true;
        }
        return false;
    }

    public boolean isLesatP2() {
        if (mBuildMode.equals("LeSat_P2")) {
            return true;
        }
        return false;
    }

    public boolean iswx3d() {
        if ("wx3d".equals(mBuildMode)) {
            return true;
        }
        return false;
    }

    public boolean isT32eEx() {
        return mBuildMode.equals("T32e-Ex");
    }

    public boolean isQuiswiseDevice() {
        return isQ603Device() || mBuildMode.equals("Quiswise Q606");
    }

    public boolean isQ603Device() {
        return mBuildMode.equals("Quiswise Q603");
    }

    public boolean isQ908Device() {
        return mBuildMode.equals("Quiswise Q908");
    }

    public boolean isT901Device() {
        return mBuildMode.equals("T901");
    }

    public boolean isVT_T3Device() {
        return mBuildMode.equals("VT T3");
    }

    public boolean isVT_T7Device() {
        return mBuildMode.equals("VT-T7");
    }

    public boolean isGP700Device() {
        return mBuildMode.equals("Kirisun GP700");
    }

    public boolean isDLH1Device() {
        return mBuildMode.equals("CM89-D700");
    }

    public boolean isZTE9000NDevice() {
        return mBuildMode.equals("ZTE 9000N");
    }

    public boolean isZTEA2021Device() {
        return mBuildMode.equals("ZTE A2021");
    }

    public boolean isTYTDevice() {
        return Build.MODEL.equals("ZX");
    }

    public boolean isT781Device() {
        return Build.MODEL.equals("t8");
    }

    public boolean isDSJDevices() {
        return mBuildMode.equals("DSJ");
    }

    public boolean isLm180Device() {
        return Build.MODEL.equals("LM180KA");
    }

    public boolean isHikPadDevice() {
        return Build.MODEL.equals("rk3399-all");
    }

    public boolean isP8700Device() {
        return mBuildMode.equals("P8700");
    }

    public boolean isEC401Device() {
        return mBuildMode.equals("DSJ-TDTE4A1");
    }

    public boolean isEncIniFile() {
        // Constant true; no device or configuration condition applies.
        return true;
    }

    public boolean isQm025Device() {
        return mBuildMode.equals("QM025");
    }

    public boolean isZ57Device() {
        // Uses the same model string as isTYTDevice plus a device name, so every device matching
        // this also matches isTYTDevice.
        return Build.MODEL.equals("ZX") && Build.DEVICE.equals("L809");
    }

    public boolean isTeloM5Device() {
        return Build.MODEL.equals("TELO_M5");
    }

    public boolean isTeloM6Device() {
        return Build.MODEL.equals("TELOX_M6");
    }

    public boolean isLandscapeDevice() {
        // Classified by model name only, not by the cached screen size.
        return isTeloM5Device() || isTeloM6Device();
    }

    public boolean isHyteraDevice() {
        return Build.MODEL.equals("PNC 370") && Build.DEVICE.equals("msm8909");
    }

    public boolean isChengYunHXVersion() {
        // An exact, case-sensitive compare against the flavor, unlike the equalsIgnoreCase flavor
        // checks elsewhere.
        return getFlavor().equals("ChengYunXH");
    }

    public boolean isAutoLoginWithoutView() {
        return isChengYunHXVersion();
    }

    /**
     * 获取设置页面中点亮屏幕的开关
     */
    public boolean getLightUpScreenEnable() {
        // The default depends on the branch: one flavor reads the preference with default false,
        // two model groups are forced to false, and every other device reads it with default true.
        if (getFlavor().equalsIgnoreCase("Telo")) {
            return SharedPreferencesUtils.getInstance(mContext).getBoolean(TestDefine.KEY_LIGHTUPSCREEN, false);
        } else if (isF457Device() || isUseQVGAModel()) {
            return false;
        } else {
            return SharedPreferencesUtils.getInstance(mContext).getBoolean(TestDefine.KEY_LIGHTUPSCREEN, true);
        }
    }

    /**
     * 全屏处理页面（定制化）
     *
     * @return
     */
    public boolean isImmersiveAllowed() {
        // The exact inverse of isAdaptationDevice, so every QQVGA screen is denied immersive mode.
        return !isAdaptationDevice();
    }

    // =======================================
    // 比例尺的大小
    public float getScaleBarLen() {

        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        // Only the short side picks the tier. For example, 720x1280 has a short side of 720,
        // giving 1.0f; 480x800 gives 0.5f; 240x320 gives 0.3f.
        if (minSize >= 1080)
            return 3.0f;
        else if (minSize >= 640)
            return 1.0f;
        else if (minSize >= 480)
            return 0.5f;
        else
            return 0.3f;
    }

    // 比例尺外部disable view的高度
    public int getScaleBarHeight() {
        int minSize = Math.min(mScreenWidth, mScreenHeight);
        int maxSize = Math.max(mScreenHeight, mScreenWidth);

        // Uses the same short-side tiers as getScaleBarLen. For example, 720x1280 gives 150
        // alongside a length of 1.0f, and 240x320 gives 50 alongside 0.3f.
        if (minSize >= 1080)
            return 300;
        else if (minSize >= 640)
            return 150;
        else if (minSize >= 480)
            return 100;
        else
            return 50;
    }

    public void setMdsAuthorizationStatus(boolean status) {
        // The authorization setters only store the value. Nothing in this class persists it, so it
        // reads false again after the process restarts.
        isMdsAuthorized = status;
    }

    public void setMarkerAuthorizationStatus(boolean status) {
        isMarkerAuthorized = status;
    }

    public void setMessageAuthorizationStatus(boolean status) {
        isMessageAuthorized = status;
    }

    public void setLoginSpeak(boolean isSpeak) {
        isLoginSpeak = isSpeak;
    }

    public void setSwitchGroupSpeak(boolean isSpeak) {
        isSwitchGroupSpeak = isSpeak;
    }

    public boolean isMdsAuthorized() {
        return isMdsAuthorized;
    }

    public boolean isMarkerAuthorized() {
        return isMarkerAuthorized;
    }

    public boolean isMessageAuthorized() {
        return isMessageAuthorized;
    }

    public boolean isLoginSpeak() {
        return isLoginSpeak;
    }

    public boolean isSwitchGroupSpeak() {
        return isSwitchGroupSpeak;
    }

    public int getIniVersionNum() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getVersionNum();
    }

    public int getIniVersionDate() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getVersionDate();
    }

    public boolean IsUserIniServerInfo() {
        // Builds the util with the stored Context on every call.
        ServerInfoConfigUtil serverInfoConfigUtil = new ServerInfoConfigUtil(mContext);
        return serverInfoConfigUtil.getIsUserIniServerInfo();
    }

    public boolean isInterConnectTeTra() {
        // Reads a static flag on another class on every call.
        return TetraInterConnectUtil.isTetraVer;
    }

    public boolean isAppAjustVolume() {
        return isGotaNoScreenTer();
    }

    public boolean isGotaNoScreenTer() {
        return isE320orE360() || isE350() || isE180();
    }

    public boolean isRecordSupported() {
        return isTE385() || isE350()
                || isT522A() || isE360() || isTE300();
    }

    public boolean isShowIPC() {
        // These guards let the method run before setContext without throwing. The MDS gate comes
        // before the flavor shortcut, so even the fuzhou flavor needs MDS support.
        if (mContext == null) {
            return false;
        }

        if (mContext.getApplicationInfo() == null) {
            return false;
        }

        if (isSupportMDS() == false) { //无MDS权限的都不允许显示IPC视图
            return false;
        }

        if (getFlavor().equalsIgnoreCase("fuzhou")) {
            return true;
        }

        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        Log.d(TAG,"----isShowIPC----" + functionConfigUtil.getIsSupportShowIpc());
        // Reads the configuration flag twice, once for the log, then ORs in the ZY classification.
        return functionConfigUtil.getIsSupportShowIpc() || isZYDevice();
    }

    public boolean isMenuClick() {
        return isT781Device() || isLm180Device() || isHyteraDevice();
    }

    public boolean isHideMenu() {
        return isDLH1Device() || isLm180Device() || isHyteraDevice();
    }

    public boolean isHideCallTopView() {
        return isHyteraDevice();
    }

    public boolean isPressToTalk() {
        return isTE385()
                || isT522A()
                || isTE300();
    }

    public boolean isZYDevice() {

        Log.d(TAG,"isZYDevice--isZTEDevice : " + isZTEDevice + " --or isSelfModel : " + isSelfModel());

        // The flag set by setZYType is checked first; when it is false, the model prefix list
        // still applies.
        if (isZTEDevice) {
            return true;
        }

        if (isSelfModel()) {
            return true;
        }
        return false;
    }

    public void setZYType(boolean isZY) {
        Log.d(TAG,"setZYType isZY : " + isZY);
        // Only isZYDevice reads this flag, which in turn feeds isSupportUeCreateGroupDevice and
        // isShowIPC.
        isZTEDevice = isZY;
    }

    private boolean isZTEDevice;

    private boolean isSelfModel() {
        String name = mBuildMode;
        return name.startsWith("GH65")
                || name.startsWith("e68")
                || name.startsWith("GH800")
                || name.startsWith("GH880")
                || name.startsWith("GH700")
                || name.startsWith("e850")
                || name.startsWith("e700")
                || name.startsWith("GH900")
                || name.startsWith("BNAT68")
                || name.startsWith("GH820")
                || name.startsWith("e180")
                || name.startsWith("e320")
                || name.startsWith("e350")
                || name.startsWith("e800")
                || name.startsWith("e360")
                || name.startsWith("e380");
    }

    public boolean isShowScreenSwitch() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsShowScreenSwitch();
    }

    public boolean isSupportAudioConf()  {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        GotaSystem gotaSystem = GotaSystem.getInstance();
        // A null system instance gives false. Otherwise both the configuration flag and the
        // system's own support must hold.
        if (gotaSystem != null) {
            return functionConfigUtil.getIsSupportAudioConference() && gotaSystem.isSupportAudioConf();
        } else {
            return false;
        }

    }

    public boolean isSupportShowContacts() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportShowContacts();
    }

    public boolean isSupportMap() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportMap();
    }

    public boolean isSupportTempGroupCall() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportTempGroupCall();
    }

    public boolean isSupportSign() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportSign();
    }

    public boolean isSupportGather() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportGather();
    }

    public boolean isSupportPolice() {
        FunctionConfigUtil functionConfigUtil = new FunctionConfigUtil();
        return functionConfigUtil.getIsSupportPolice();
    }

    /**
     * 快速登录配置
     *
     * @return true 则开启快速登录功能
     */
    public boolean isSupportQuickLogin() {
        // Two flavors, compared case-insensitively, always get quick login. For every other flavor
        // it is on unless the model is in the exclusion list.
        if (getFlavor().equalsIgnoreCase("ArUnicom")
                || getFlavor().equalsIgnoreCase("ARunicomlite")) {
            return true;
        } else {
            return !isDm6e()
                    && !isBitDevice()
                    && !isDLH1Device()
                    && !isMdrdDevice()
                    && !isZecnDevice()
                    && !isT781Device()
                    && !isT901Device()
                    && !isHisenseZ1Device()
                    && !isFG520Device()
                    && !isDSJDevices()
                    && !isC310Device()
                    && !isEC401Device()
                    && !isQm025Device();
        }
    }

    public boolean isSupportStartUpAuto() {
        // isQVGA treats Bit devices as QVGA, so the extra negation keeps them out of the X3
        // clause. The other terms add models regardless of screen size.
        return isSelfProject()
                || (isX3Device() && (!isBitDevice()))
                || isL243Device()
                || isHelmetDevice()
                || isArmorX5Device()
                || isUseQVGAModel()
                || isC310Device()
                ;
    }

    public boolean isSupportKnobSwitchGroup() {
        if (isE600()) {
            // isE600 uses contains for both letter cases, so any model containing the token
            // qualifies.
            return true;
        }
        return false;
    }

    public boolean isNeedReqGB() {
        return isC310Device();
    }

    public boolean isSendEchatInfoBroadcast() {
        return isDLH1Device() || isT781Device() || isT200Device() || isT300Device() || isUseQVGAModel();
    }

    /**
     * 是否支持二维码扫码登录功能
     */
    public boolean isSupportQrScanLogin() {
        // Needs a self-model prefix and a true isTouchDevice together.
        return isSelfModel() && isTouchDevice();
    }

    public boolean isPlaySOS() {
        return false;
    }

    public boolean isSupportGyroscope() {
        return false;
    }

    public boolean ifUseSingleLocation() {
        return getFlavor().equalsIgnoreCase("ArUnicom") ||
                getFlavor().equalsIgnoreCase("ARunicomlite");
    }

    public boolean isE600() {
        return mBuildMode.contains("e600") || mBuildMode.contains("E600");
    }

    public boolean isUseQVGAModel() {
        // The QVGA model rule is just the isE690 match, not a screen-size test, so such devices
        // are treated this way even when isQVGA is false.
        return isE690();
    }

    public boolean isLnBand() {
        // An unset property returns the default none, which fails the comparison, as does an empty
        // value.
        String ro_ztegd_band = SystemProperties.get("ro.unc.custorm_name", "none");
        Log.d(TAG, "---isLnBand---custorm_ln---" + ro_ztegd_band);
        if (!TextUtils.isEmpty(ro_ztegd_band) && "custorm_ln".equals(ro_ztegd_band)) {
            return true;
        }
        return false;
    }

    public boolean isNotSupportSingleGpsDevice() {
        // Below API 23 every device except the one model is reported as lacking single GPS
        // support; from API 23 on the result is always false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !DeviceInfo.getInstance().isHyteraDevice();
    }
}
