/*
 * Holds a snapshot of the device's SIM, signal, fallback, network mode and push-to-talk
 * restriction status as public fields, with constants for each field's values and a toString for
 * logging.
 */
package com.cyvolio.common;

public class LTEServiceInfo {

    public static final int SYS_MODE_INVALID = -1;
    public static final int SYS_MODE_NO_SERVICE = 0;
    public static final int SYS_MODE_GSM = 3;
    public static final int SYS_MODE_WCDMA = 5;
    public static final int SYS_MODE_TDSCDMA = 15;
    public static final int SYS_MODE_LTE = 17;

    public static final int UIM_STATE_INIT = -1;
    public static final int UIM_STATE_INVALID = 0;
    public static final int UIM_STATE_VALID = 1;

    public static final int PTT_RESTRICT_FALSE = 0;
    public static final int PTT_RESTRICT_TRUE = 1;

    public static final int FALLBACK_STATE_NORMAL = 0;
    public static final int FALLBACK_STATE_REVIVE = 1;

    /**
     * LTE服务注册状态：已注册
     */
    public static final int LTE_SERVICE_REGISTE_STATE = 0;
    /**
     * LTE服务注册状态：未注册
     */
    public static final int LTE_SERVICE_UNREGISTE_STATE = 1;
    /**
     * LTE服务注册状态：飞行模式
     */
    public static final int LTE_SERVICE_AIRPLANE_STATE = 2;

    /**
     * LTE服务注册状态：遥杀中
     */
    public static final int LTE_SERVICE_KILLED_STATE = 3;

    /**
     * LTE服务注册状态：DMO
     */

    public static final int LTE_SERVICE_DMO_STATE = 4;

    /**
     * remote kill state normal
     */

    public static final int REMOTE_KILL_NORMAL = 2;

    /**
     * remote kill state revive
     */
    public static final int REMOTE_KILL_REVIVE = 1;
    /**
     * remote kill state destroy
     */

    public static final int REMOTE_KILL_DESTROY = 0;

    /**
     * Starts at UIM_STATE_INIT (-1), which differs from UIM_STATE_INVALID (0), so a SIM state that
     * was never set can be told apart from one reported invalid.
     */
    public int mUimState = UIM_STATE_INIT;
    public int mSignal = 0;
    public int mRssi = 0;
    public int mFallback = FALLBACK_STATE_NORMAL;
    /**
     * Starts at SYS_MODE_INVALID (-1) rather than SYS_MODE_NO_SERVICE (0), so "not yet known" and
     * "no service" stay distinct.
     */
    public int mSysMode = SYS_MODE_INVALID;
    public int mPttRestrictState = PTT_RESTRICT_FALSE;

    @Override
    public String toString() {
        return "uimState:" + mUimState + ",signal:" + mSignal + ",rssi:" + mRssi + ",fallback:" + mFallback
                + ",sysmode:" + mSysMode + ",pttRestrictState:" + mPttRestrictState;
    }
}
