/*
 * Polls the LTE radio for signal quality and turns each reply into a level from 0 to 5 and a dBm
 * value, which it reports through ChangedCallback. A LoopTimer ticks at once and then on a
 * 20-second interval, and each tick has the PTTRequestor send requestLteSignal with a 5-second
 * timeout. The reply comes back to this handler as message 1605. Screen-on starts polling and
 * screen-off stops it, and out-of-range readings shorten the interval for a while. The static
 * invaildsigCount counts consecutive out-of-range readings and is shared by every instance.
 */
package com.cyvolio.minotia.system.lte;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;

import com.cyvolio.minotia.system.dot.LteCSQ;
import com.cyvolio.minotia.system.foundation.AlarmWakener;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.foundation.LoopTimer;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class CSQRequestor extends HandlerBase {

    private final static long DELAY_TIME_NORMAL = 20L * 1000L;
    private final static long DELAY_TIME_EXCEPTION = 4L * 1000L;
    private final static long TIMEOUT_CSQ = 5L * 1000L;

    private LTERIL mRIL = null;
    private LoopTimer mLoopTimer = null;
    /**
     * Wraps each signal request with the 5-second timeout; a timeout is only logged.
     */
    private PTTRequestor mCSQRequestor = null;
    private int mExceptionCount = 0;
    private CSQModel mCSQModel = new CSQModel();
    private ChangedCallback mChangedCallback = null;
    private CheckCallback mCheckCallback = null;
    /**
     * Public and static, so all instances and outside readers share one counter; each new instance
     * resets it to 0.
     */
    public static int invaildsigCount = 0;

    public interface ChangedCallback {
        public void onChanged(int signal, int rssi);
    }

    public interface CheckCallback {
        public boolean onCheck();
    }

    public CSQRequestor(LTERIL ril, CheckCallback checkcb, ChangedCallback ccb) {
        mRIL = ril;
        // Replies to requestLteSignal reach handleMessage with what == 1605.
        mRIL.registerForLteCsq(this, 1605, null);
        mCheckCallback = checkcb;
        mChangedCallback = ccb;
        invaildsigCount = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        getContext().registerReceiver(mScreenStateReceiver, intentFilter);
        mLoopTimer = new LoopTimer(getContext(), LoopTimer.TickType.TT_IMMEDIATE, AlarmWakener.AlarmType.AT_Repeat, DELAY_TIME_NORMAL, LoopTimer.TimerType.RT_NORMAL,
                new LoopTimer.CheckCallback() {

                    @Override
                    public boolean canTick() {
                        boolean bRet = true;
                        if (null != mCheckCallback) {
                            // Without a check callback, every tick is allowed.
                            bRet = mCheckCallback.onCheck();
                        }
                        return bRet;
                    }
                },
                new LoopTimer.TickCallback() {

                    @Override
                    public void onTick() {
                        if (null != mCSQRequestor) {
                            mCSQRequestor.beginRequest();
                        }
                    }
                });
        mCSQRequestor = new PTTRequestor(new PTTRequestor.RequestCallback() {

            @Override
            public void onReqeust() {
                if (null != mRIL) {
                    mRIL.requestLteSignal(null);
                }
            }
        },
                TIMEOUT_CSQ,
                new PTTRequestor.TimeoutCallback() {

                    @Override
                    public void onTimeout() {
                        log("CSQRequestor timeout.");
                    }
                });
    }

    /**
     * Screen events drive polling, so this receiver, registered in the constructor, keeps polling
     * off while the screen is off.
     */
    private final BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            log("receive screen state changed event:" + action);
            if (action.equals("android.intent.action.SCREEN_ON")) {
                startRequest();
            } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                stopRequest();
            }
        }
    };

    public void startRequest() {
        if (null != mLoopTimer) {
            mLoopTimer.start();
        }
    }

    public void stopRequest() {
        if (null != mCSQRequestor) {
            // Ends any pending request first, so its timeout does not fire after polling has
            // stopped.
            mCSQRequestor.endRequest();
        }
        if (null != mLoopTimer) {
            mLoopTimer.stop();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1605) {
            // Every reply ends the pending request, even one that arrives after polling stopped.
            if (null != mCSQRequestor) { mCSQRequestor.endRequest(); }
            // A reply is used only when there is no loop timer or the timer is running, so late
            // replies after stopRequest are dropped.
            if (null == mLoopTimer || (null != mLoopTimer && mLoopTimer.isStarted())) {
                AsyncResult arcsq = (AsyncResult) msg.obj;
                LteCSQ csq = (LteCSQ) arcsq.result;
                handleCsqResult(csq);
            }
        }
    }

    private void handleCsqResult(LteCSQ csq) {
        if (null == csq) {
            log("handleCsqResult(), error csq(null) result");
            return;
        }
        log("handleCsqResult(), csq.rssi=" + csq.rssi + ",csq.ber=" + csq.ber);
        // Raw values from 127 to 197 count as valid readings.
        if (csq.rssi > 126 && csq.rssi <= 197) {
            mExceptionCount = 0;
            if (null != mLoopTimer) {
                mLoopTimer.changeInterval(DELAY_TIME_NORMAL);
            }
        } else {
            // Trace of consecutive invalid readings: the first drops the interval to 4 seconds and
            // sets the count to 1, and the next four raise the count to 5. The sixth restores 20
            // seconds, and the count stays at 5 until a valid reading resets it.
            if (mExceptionCount < 5) {
                if (0 == mExceptionCount) {
                    mLoopTimer.changeInterval(DELAY_TIME_EXCEPTION);
                }
                mExceptionCount++;
            } else {
                if (null != mLoopTimer) {
                    mLoopTimer.changeInterval(DELAY_TIME_NORMAL);
                }
            }
        }
        if (null != mCSQModel) {
            mCSQModel.changeValueByRSSI(csq.rssi);
        }
    }

    /**
     * Holds the last reported dBm and level; both start at 0.
     */
    private class CSQModel {

        public int mRssi;
        public int mSignal;

        public CSQModel() {
            setValue(0, 0);
        }

        public void setValue(int rssi, int signal) {
            mRssi = rssi;
            mSignal = signal;
        }

        /**
         * Synchronized on this model, so concurrent calls on one instance update the counter and
         * the fields one at a time.
         */
        private synchronized void changeValueByRSSI(int value) {
            if (value > 126 && value <= 197) {
                invaildsigCount = 0;
            } else {
                invaildsigCount++;
                Log.d("suntest", "invaildsigCount" + invaildsigCount + ",csq" + value);
            }
            // Only logs once four or more invalid readings come in a row; nothing else here acts
            // on it.
            if (invaildsigCount >= 4) {
                Log.d("suntest", "invaildsigCount:" + invaildsigCount);
            }
            // After the shift by 100, raw values from 100 to 197 map into 0 to 97, a wider range
            // than the validity check above.
            value -= 100;
            if (value >= 0 && value <= 97) {
                // Example: raw 150 becomes 50, and rssi is 50 - 141 = -91 dBm. That is not above
                // -90 but is above -100, so the level is 3.
                int rssi = value - 1 - 140;
                mRssi = rssi;
                int signal;
                if (rssi > -80) {
                    signal = 5;
                } else if (rssi > -90) {
                    signal = 4;
                } else if (rssi > -100) {
                    signal = 3;
                } else if (rssi > -110) {
                    signal = 2;
                } else if (rssi > -115) {
                    signal = 1;
                } else {
                    signal = 0;
                }
                // This logs before mSignal is updated, so "signal" shows the previous level.
                log("rssi=" + mRssi + ",level=" + signal + ",signal=" + mSignal);
                mSignal = signal;
                if (null != mChangedCallback) {
                    mChangedCallback.onChanged(mSignal, mRssi);
                }
            } else {
                // Out-of-range values report level 0 at -140 dBm but leave mRssi unchanged.
                log("CSQ value out of range.");
                mSignal = 0;
                if (null != mChangedCallback) {
                    mChangedCallback.onChanged(mSignal, -140);
                }
            }
        }
    }

    /**
     * Clears the model and reports level 0 at -140 dBm, the same values an out-of-range reading
     * reports.
     */
    public void setSingelIsNull() {
        mCSQModel.setValue(0, 0);
        if (null != mChangedCallback) {
            mChangedCallback.onChanged(0, -140);
        }
    }

    public int getInvalidSignalCount() {
        log("wsw invaildsigCount:" + invaildsigCount);
        return invaildsigCount;
    }
}
