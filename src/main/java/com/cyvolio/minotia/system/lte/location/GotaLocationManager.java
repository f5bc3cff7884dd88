/*
 * Drives location reporting: a shared instance takes location on/off requests through its
 * LTEPhone.LocationCallback, turns them into requests queued on GpsManager, and sends out the
 * position reports that come back. Reports pass through two handlers: reportGpsInfo and
 * reportPullGpsInfo post to GotaLocationHandler, which calls startReport*, which queues onto a
 * worker HandlerThread that builds the payload with GpsXmlOpt and sends it over UDP or through the
 * Linphone core. When a gyroscope exists, a sensor listener keeps a sticky moved flag in shared
 * preferences while the GPS provider is on. Registered LocationReportListeners are told each time
 * the callback fires.
 */
package com.cyvolio.minotia.system.lte.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.CallTempMessage;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.PhoneResponse;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.LTEPhone;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.util.ArrayList;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneChatRoom;

public class GotaLocationManager {
    public final String TAG = "GotaLocationManager";
    private GpsManager mGpsManager;
    private PhoneResponse mPhoneResp;
    private LTERIL mLTERIL;
    public static GotaLocationManager instance;
    private Context mContext;
    private LTEPhone.LocationCallback mCallback;
    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean isMoved = false;
    private boolean isGyroExist = false;
    /**
     * Compared against each gyroscope axis; Android reports gyroscope values in rad/s, so any turn
     * faster than 0.5 rad/s on one axis counts as movement.
     */
    private double THRESHOLD_GYROSCOPE = 0.5;
    public static final int MEDIA_REPORT_GPS_INFO = 317;
    public static final int MEDIA_REPORT_PULL_GPS_INFO = 322;
    public static final int MEDIA_SEND_PULL_GPS = 422;
    /**
     * Looper-backed handler on the "GpsHandler" thread; every send and payload build runs here,
     * one message at a time, off the caller's thread.
     */
    private WorkerHandler mGPSHandler = null;
    /**
     * Remembers that the last non-pull request turned reporting on, so a closed report is sent
     * only when reporting goes from on to off.
     */
    private boolean mIsGpsEnabled = false;
    private boolean isHighPrecisionOpen = false;
    private GotaLocationHandler mHandler;
    /**
     * Private, set to true and not reassigned in this class, so the worker takes the UDP path for
     * normal reports.
     */
    private boolean mGpsbyUdp = true;

    public interface LocationReportListener {
        public void onStart();
    }

    public ArrayList<LocationReportListener> mListenerList;

    public GotaLocationManager(PhoneResponse phoneResp, LTERIL ril) {
        mLTERIL = ril;
        if (ril == null) {
            mLTERIL = new LTERIL(GotaSystem.getGlobalContext());
        }
        mPhoneResp = phoneResp;
        if (mLTERIL == null) {
            mPhoneResp = new PhoneResponse(GotaSystem.getGlobalContext());
        }

        // The constructor publishes itself as the shared instance, so creating one directly also
        // replaces what getInstance returns.
        instance = this;
        // mContext must be set before initGpsManager and registerGyroscope, which both read it.
        mContext = GotaSystem.getGlobalContext();
        initGpsManager();
        initLocationCallback();
        mHandler = new GotaLocationHandler();
        createGpsHandler();
        if (DeviceInfo.getInstance().isSupportGyroscope()) {
            registerGyroscope();    //注册陀螺仪
        }
    }

    public static GotaLocationManager getInstance() {
        if (instance == null) {
            synchronized (GotaLocationManager.class) {
                if (instance == null) {
                    // Double-checked lock: the outer check skips locking once an instance exists,
                    // the inner one stops two threads racing to build two instances.
                    instance = new GotaLocationManager(new PhoneResponse(GotaSystem.getGlobalContext()), new LTERIL(GotaSystem.getGlobalContext()));
                }
            }
        }
        return instance;
    }

    public void createGpsHandler() {
        Log.i(TAG, "createGpsHandler");
        // Each call starts a new thread and replaces mGPSHandler; messages already queued on the
        // old handler still run on the old thread.
        HandlerThread thread = new HandlerThread("GpsHandler");
        thread.start();

        mGPSHandler = new WorkerHandler(thread.getLooper());
    }

    /**
     * Runs on the worker thread, where MEDIA_REPORT_GPS_INFO picks the UDP or chat-room sender.
     */
    public void startReportGpsInfo(LocationBean.GpsInfo gpsInfo) {
        Message msg = mGPSHandler.obtainMessage(MEDIA_REPORT_GPS_INFO, gpsInfo);
        mGPSHandler.sendMessage(msg);
    }

    public void startReportPullGpsInfo(LocationBean.GpsPullInfo gpsPullInfo) {
        Message msg = mGPSHandler.obtainMessage(MEDIA_REPORT_PULL_GPS_INFO, gpsPullInfo);
        mGPSHandler.sendMessage(msg);
    }

    /**
     * First hop of a report: goes through GotaLocationHandler, which then hands it to the worker
     * via startReportGpsInfo.
     */
    public void reportGpsInfo(LocationBean.GpsInfo gpsInfo) {
        Message msg = mHandler.obtainMessage(GotaLocationHandler.MEDIA_GPS_REPORT_LOCATION, gpsInfo);
        mHandler.sendMessage(msg);
    }

    public void reportPullGpsInfo(LocationBean.GpsPullInfo gpsInfo) {
        Message msg = mHandler.obtainMessage(GotaLocationHandler.MEDIA_GPS_REPORT_PULL_LOCATION, gpsInfo);
        mHandler.sendMessage(msg);
    }

    public boolean isGyroscopeExist() {
        return isGyroExist;
    }

    private void registerGyroscope() {
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得陀螺仪传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }

        // isGyroExist stays false if the sensor service or the gyroscope is missing, and then no
        // listener is registered.
        isGyroExist = sensor != null;
        if (isGyroExist)
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public LTEPhone.LocationCallback getLocationCallback() {
        return mCallback;
    }

    public void initGpsManager() {
        mGpsManager = new GpsManager(mContext, new GpsManager.LocationNotifyCallback() {
            @Override
            public void onGpsSwitchPrompt(boolean enabled) {
                CallTempMessage callTempMessage = new CallTempMessage();
                // The event code and the enabled flag are passed through unchanged to the
                // PhoneResponse temp-event channel.
                callTempMessage.mEvent = 27;
                callTempMessage.mObj = enabled;
                mPhoneResp.notifyCallTempEvent(new AsyncResult(null, callTempMessage, null));
            }
        });
    }

    public void initLocationCallback() {
        mCallback = new LTEPhone.LocationCallback() {
            @Override
            public void onLocationInfoUpdate(boolean flag, int locType, int interval, String dispName, String uenum, boolean isPull) {
                Log.i(TAG, "onLocationInfoUpdate gps enabled=" + flag + "locationType = " + locType + " interval=" + interval);
                // flag true starts or restarts reporting; flag false with isPull answers a pull
                // with the last position; flag false otherwise stops reporting.
                if (flag) {
                    if (null != mGpsManager) {
                        reportGps(locType, interval, dispName, uenum, isPull);
                    }
                    mIsGpsEnabled = true;
                } else {
                    // If mGpsManager is null a pull falls into the else branch, but every call
                    // there is also guarded, so only mIsGpsEnabled is cleared.
                    if (isPull && (null != mGpsManager)) {
                        mGpsManager.reportPullLocation(dispName);
                    } else {
                        if (null != mGpsManager) {
                            mGpsManager.cancelLocationRequest();
                            mGpsManager.closeGPSSwitch();
                        }

                        // Example: two "off" requests in a row send one closed report, because the
                        // first clears mIsGpsEnabled.
                        if (mIsGpsEnabled) {
                            if (null != mGpsManager) {
                                mGpsManager.reportLocationClosed();
                            }
                        }
                        mIsGpsEnabled = false;
                    }
                }

                // Listeners are notified on every callback, whichever branch ran, and run on the
                // thread that invoked the callback.
                if (mListenerList != null && mListenerList.size() > 0) {
                    for (LocationReportListener listener : mListenerList) {
                        listener.onStart();
                    }
                }
            }

            private void reportGps(int locType, int interval, String dispName, String uenum, boolean isPull) {
                // A pull cancels only the pending pull request, leaving periodic reporting alone;
                // a normal request clears both the pending closed report and the current location
                // request before restarting.
                if (isPull) {
                    mGpsManager.cancelPullLocationRequest();
                } else {
                    mGpsManager.cancelReportLocationClosed();
                    mGpsManager.cancelLocationRequest();
                }
                setLocationType(locType);
                // Message code 1 is handled inside GpsManager; the request travels wrapped in an
                // AsyncResult as msg.obj.
                Message msg = mGpsManager.obtainMessage(1);
                GPSReportInfoUtils.GpsRequest request = new GPSReportInfoUtils.GpsRequest();
                request.iscancel = false;
                // Interval is passed as text, e.g. 30 becomes "30"; start and stop times are left
                // empty.
                request.interval = Integer.toString(interval);
                request.startTime = "";
                request.stopTime = "";
                if (isPull) {
                    // For a pull, uenum becomes the request id and dispName the dispatcher, so the
                    // answer can be matched; normal reports carry empty ids.
                    request.req_id = uenum;
                    request.dispatchName = dispName;
                } else {
                    request.req_id = "";
                    request.dispatchName = "";
                }
                request.isPull = isPull;
                msg.obj = new AsyncResult(null, request, null);
                // Queued 200 ms later, after the cancel calls above have been posted to
                // GpsManager.
                mGpsManager.sendMessageDelayed(msg, 200);
            }
        };
    }

    public boolean isHighPrecisionLoc() {
        return isHighPrecisionOpen;
    }

    private void setLocationType(int type) {
        // Only type 1 sets high precision; any other value, including 0 or negative, clears it,
        // and GpsManager gets the raw type either way.
        if (type == 1) {
            isHighPrecisionOpen = true;
        } else {
            isHighPrecisionOpen = false;
        }

        if (null != mGpsManager) {
            mGpsManager.setLocationType(type);
        }
    }

    private void doReportGpsInfoByUdp(LocationBean.GpsInfo gotaGpsInfo) {
        Log.i(TAG, "doReportGpsInfoByUdp");
        // A null body means encryption failed inside GpsXmlOpt, which has already shown an error
        // toast, so nothing is sent.
        String bodyData = GpsXmlOpt.getGpsUdpPacket(gotaGpsInfo, LTEMedia.mlogInfo.mMDN);
        if (null == bodyData) {
            return;
        }

        String ip = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
        int port = GotaSettingsHelper.getInstance().getMinotiaMDSServerPort();

        // With no MDS server configured (null ip or port 0) the text body goes through the
        // Linphone core instead of raw UDP, and only if the core still exists.
        if (null == ip || 0 == port) {
            if (null != LinphoneManager.getLcIfManagerNotDestroyedOrNull()) {
                LinphoneManager.getLc().reportGpsInfo(bodyData);
            }
        } else {
            byte[] datas = bodyData.getBytes();
            // Frame = 5-byte header + body bytes; e.g. a 40-byte body gives a 45-byte array, and
            // the header records 45 as the total length.
            byte[] destData = new byte[5 + datas.length];
            System.arraycopy(datas, 0, destData, 5, datas.length);

            GpsXmlOpt.getGpsUdpHeader(destData, (short) (5 + datas.length));
            // The UDP helper is started lazily on the first send.
            if (!UDPHelper.getInstance().isUdpStart()) {
                UDPHelper.getInstance().startUDP();
            }
            UDPHelper.getInstance().sendGps(destData, ip, port);
        }
    }

    private void doReportPullGpsInfo(LocationBean.GpsPullInfo gotaGpsPullInfo) {
        String bodyData = GpsXmlOpt.getPullGpsUdpPacket(gotaGpsPullInfo);
        // The packet string is only checked for null here; the worker then sends the fields
        // themselves through Linphone on a second message.
        Log.i(TAG, "doReportPullGpsInfo====" + bodyData);
        if (null == bodyData) {
            return;
        }

        Message msg = mGPSHandler.obtainMessage(MEDIA_SEND_PULL_GPS, gotaGpsPullInfo);
        mGPSHandler.sendMessage(msg);
    }

    public void doReportPullGpsInfoByUdp(LocationBean.GpsPullInfo gotaGpsPullInfo) {
        // If the Linphone core is gone the pull answer is dropped without logging.
        if (null != LinphoneManager.getLcIfManagerNotDestroyedOrNull()) {
            Log.i(TAG, "====doReportPullGpsInfoByUdp====" + gotaGpsPullInfo.cause);
            LinphoneManager.getLc().reportPullGps(gotaGpsPullInfo.dispNumber,
                    gotaGpsPullInfo.UENumber,
                    gotaGpsPullInfo.cause, gotaGpsPullInfo.latitudetype,
                    gotaGpsPullInfo.latitude, gotaGpsPullInfo.longitudetype,
                    gotaGpsPullInfo.longitude);
        }
    }

    private void doReportGpsInfo(LocationBean.GpsInfo gotaGpsInfo) {
        String xml_str = null;
        try {
            // If serialization throws, xml_str stays null and the method still goes on to open the
            // chat room.
            xml_str = GpsXmlOpt.serialize(gotaGpsInfo);
            Log.i(TAG, "--dxp-- get xml:" + xml_str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds a SIP address from the dispatcher name and the logged-in server IP, the
        // destination of the XML chat message.
        String servAddr = "<sip:" + gotaGpsInfo.dispatchName + "@" + LTEMedia.mlogInfo.mServerIp + ">";

        LinphoneChatRoom chatRoom = null;

        if (null != LinphoneManager.getLcIfManagerNotDestroyedOrNull()) {
            chatRoom = LinphoneManager.getLc().createChatRoom(servAddr);
        }
        if (chatRoom == null) {
            Log.i(TAG, "--dxp-- create ChatRoom fail!");
            return;
        }
        chatRoom.sendMessage(xml_str);
    }

    public void signIn() {
        Log.i(TAG, "signIn");
        if (null != mGpsManager) {
            mGpsManager.reportPunchInOrOut();
        }
    }

    public void signIn(BaiduLocation baiduLocation) {
        Log.i(TAG, "signIn location");
        if (null != mGpsManager) {
            mGpsManager.reportPunchInOrOut(baiduLocation);
        }
    }

    public Location getLocation() {
        // Needs mGpsManager, which the constructor always creates.
        return mGpsManager.getLocation();
    }

    /**
     * 陀螺仪监听：任一轴角速度超过阈值即视为移动
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            // Events with a zero timestamp are skipped and leave the stored flag untouched.
            if (event.timestamp == 0) {
                return;
            }

            // Any single axis over the threshold counts as moved; all three must be at or under it
            // to count as still.
            if (Math.abs(event.values[0]) > THRESHOLD_GYROSCOPE || Math.abs(event.values[1]) > THRESHOLD_GYROSCOPE || Math.abs(event.values[2]) > THRESHOLD_GYROSCOPE) {
                Log.i(TAG, "values0 = " + event.values[0] + " values1 = " + event.values[1] + " values2 = " + event.values[2]);
                isMoved = true;
            } else {
                isMoved = false;
            }
            parseGyroInfo(isMoved);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 解析陀螺仪数据
     */
    private void parseGyroInfo(boolean isMoved) {
        // Sticky flag: while GPS is on it is OR-ed, so once true it stays true; any event that
        // arrives while the GPS provider is off resets it to false.
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(mContext);
        if (!isGpsOpen()) {
            sp.putBoolean("key_gyroscope_info", false);
            return;
        }
        boolean isGpsMoved = sp.getBoolean("key_gyroscope_info", false);
        sp.putBoolean("key_gyroscope_info", isGpsMoved || isMoved);
    }

    public boolean isGpsOpen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Reports whether the GPS provider is switched on in settings, not whether a fix is
        // currently available.
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }


    public void dispose() {
        sensor = null;
        // Destroys GpsManager before unregistering the sensor; the worker thread created by
        // createGpsHandler is not stopped here.
        mGpsManager.destroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorManager = null;
    }

    protected class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int event = msg.what;
            Log.i(TAG, "handleMessage event=" + event);
            switch (event) {
                case MEDIA_REPORT_GPS_INFO: {
                    // mGpsbyUdp decides between the raw UDP sender and the SIP chat-room XML
                    // sender.
                    if (!mGpsbyUdp) {
                        doReportGpsInfo((LocationBean.GpsInfo) (msg.obj));
                    } else {
                        doReportGpsInfoByUdp((LocationBean.GpsInfo) (msg.obj));
                    }
                }
                break;
                case MEDIA_REPORT_PULL_GPS_INFO: {
                    doReportPullGpsInfo((LocationBean.GpsPullInfo) (msg.obj));
                }
                break;
                // Second hop of a pull report, posted by doReportPullGpsInfo onto this same
                // worker.
                case MEDIA_SEND_PULL_GPS: {
                    doReportPullGpsInfoByUdp((LocationBean.GpsPullInfo) (msg.obj));
                }
                break;
                default:
                    break;
            }
        }
    }

    private class GotaLocationHandler extends HandlerBase {
        public static final int MEDIA_GPS_REPORT_LOCATION = 1820;
        public static final int MEDIA_GPS_REPORT_PULL_LOCATION = 1828;

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MEDIA_GPS_REPORT_LOCATION:
                    // Hands the report to the worker thread; this handler only moves work off the
                    // caller.
                    startReportGpsInfo((LocationBean.GpsInfo) (msg.obj));
                    break;
                case MEDIA_GPS_REPORT_PULL_LOCATION:
                    startReportPullGpsInfo((LocationBean.GpsPullInfo) (msg.obj));
                    break;
                default:
                    break;
            }
        }
    }

    public void addLocationReportListener(LocationReportListener listener) {
        if (mListenerList == null) {
            mListenerList = new ArrayList<>();
        }
        // Null and already-registered listeners are ignored, so a listener is notified at most
        // once per callback.
        if (listener != null && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void removeLocationReportListener(LocationReportListener listener) {
        // Removing an unknown listener, or removing before any add, does nothing.
        if (mListenerList != null && mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
    }
}
