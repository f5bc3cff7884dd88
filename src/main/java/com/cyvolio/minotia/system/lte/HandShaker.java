/*
 * Runs a periodic handshake with the LTE radio and, when a reply shows a bad state, walks a chain
 * of StateSynchronizer links to repair it. Every 600 seconds the main LoopTimer starts a round,
 * and the round timer, set to 5 seconds, calls shake, which sends requestStartShakeHand with a
 * 5-second timeout. Replies arrive as message 1606. A passing chain check ends the round, while
 * failing checks on the third shake or later stop the round, run syncState and start the main
 * timer again. Ten timeouts without a reply stop both timers and report failure. Both timers tick
 * only while debug.handshake.switch is 1.
 */
package com.cyvolio.minotia.system.lte;

import android.os.Message;
import android.os.SystemProperties;

import com.cyvolio.minotia.system.dot.ShakeHandResult;
import com.cyvolio.minotia.system.foundation.AlarmWakener;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.foundation.LoopTimer;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class HandShaker extends HandlerBase {

    private final static long DELAY_TIME_ROUND = 5L * 1000L;
    private final static long DELAY_TIME_NORMAL = 600L * 1000L;
    private final static long TIMEOUT_SHAKE = 5L * 1000L;
    /**
     * Shakes sent in the current round; doRequest and endRequest reset it.
     */
    private int mShakeCount = 0;
    /**
     * Timeouts since the last reply; it is reset by any reply and by doRequest and endRequest.
     */
    private int mShakeRejCount = 0;
    private LTERIL mRIL = null;
    private LoopTimer mLoopTimer = null;
    private LoopTimer mRoundRequestor = null;
    private PTTRequestor mShakeRequestor = null;
    private FailCallback mFailCallback = null;
    private boolean mIsRequesting = false;
    private static final int MAX_SHAKE_TIMEOUT = 10;
    private static final int MAX_SHAKE_COUNT = 3;

    public interface PreRequestCheckCallback {
        public boolean onCheck();
    }

    public interface FailCallback {
        public void onFail();
    }

    public HandShaker(LTERIL ril, PreRequestCheckCallback pccb, FailCallback fcb) {
        mRIL = ril;
        mRIL.registerForShakeHand(this, 1606, null);
        mFailCallback = fcb;
        // Field initializers run before the constructor body, so mSynchronizer already exists here
        // and becomes the chain's tail.
        mLastSynchronizer = mSynchronizer;
        // TT_DELAY waits the full 600 seconds before the first round, and RT_WAKEUP is the wakeup
        // timer type.
        mLoopTimer = new LoopTimer(getContext(), LoopTimer.TickType.TT_DELAY, AlarmWakener.AlarmType.AT_Repeat, DELAY_TIME_NORMAL, LoopTimer.TimerType.RT_WAKEUP,
                new LoopTimer.CheckCallback() {

                    @Override
                    public boolean canTick() {
                        log("hand shake enabled is " + isShakeHandEnabled());
                        return isShakeHandEnabled();
                    }
                },
                new LoopTimer.TickCallback() {

                    @Override
                    public void onTick() {
                        doRequest();
                    }
                });
        // TT_IMMEDIATE sends the first shake as soon as a round starts.
        mRoundRequestor = new LoopTimer(getContext(), LoopTimer.TickType.TT_IMMEDIATE, AlarmWakener.AlarmType.AT_Repeat, DELAY_TIME_ROUND, LoopTimer.TimerType.RT_NORMAL,
                new LoopTimer.CheckCallback() {

                    @Override
                    public boolean canTick() {
                        log("hand shake enabled is " + isShakeHandEnabled());
                        return isShakeHandEnabled();
                    }
                },
                new LoopTimer.TickCallback() {

                    @Override
                    public void onTick() {
                        shake();
                    }
                });
        mShakeRequestor = new PTTRequestor(new PTTRequestor.RequestCallback() {

            @Override
            public void onReqeust() {
                if (null != mRIL) {
                    mRIL.requestStartShakeHand(null);
                }
            }
        },
                TIMEOUT_SHAKE,
                new PTTRequestor.TimeoutCallback() {

                    @Override
                    public void onTimeout() {
                        onShakeTimeout();
                    }
                });
    }

    public abstract static class StateSynchronizer {

        private StateSynchronizer mNextSynchronizer = null;

        public void setNextSynchronizer(StateSynchronizer next) {
            mNextSynchronizer = next;
        }

        /**
         * Passes only when this link and every later link pass. A null result fails at once, and
         * later links are not asked.
         */
        public final boolean checkState(ShakeHandResult result) {
            boolean bRet = (null != result ? true : false);
            if (bRet) {
                bRet = doCheckState(result);
            }
            if (bRet) {
                if (null != mNextSynchronizer) {
                    bRet = mNextSynchronizer.checkState(result);
                }
            }
            return bRet;
        }

        /**
         * Links whose check passes are skipped. A failing link runs doSyncState, and a false
         * return from it stops the rest of the chain.
         */
        public final void syncState(ShakeHandResult result) {
            boolean bNext = true;
            if (!doCheckState(result)) {
                bNext = doSyncState(result);
            }
            if (bNext) {
                if (null != mNextSynchronizer) {
                    mNextSynchronizer.syncState(result);
                }
            }
        }

        protected abstract boolean doCheckState(ShakeHandResult result);

        protected abstract boolean doSyncState(ShakeHandResult result);
    }

    /**
     * Head of the chain: it passes its check for any non-null result, and on a null result it
     * reports failure and stops the chain.
     */
    private StateSynchronizer mSynchronizer = new StateSynchronizer() {

        @Override
        public boolean doCheckState(ShakeHandResult result) {
            return null != result;
        }

        @Override
        protected boolean doSyncState(ShakeHandResult result) {
            boolean bRet = (result != null ? true : false);
            if (null == result && null != mFailCallback) {
                mFailCallback.onFail();
            }
            return bRet;
        }
    };
    private StateSynchronizer mLastSynchronizer = null;

    /**
     * Appends the three links after the current tail in the given order; the order of the add
     * calls sets the order of the chain.
     */
    public void addServiceSynchronizer(StateSynchronizer srvChecker, StateSynchronizer fallbackChecker, StateSynchronizer attachChecker) {
        mLastSynchronizer.setNextSynchronizer(srvChecker);
        srvChecker.setNextSynchronizer(fallbackChecker);
        fallbackChecker.setNextSynchronizer(attachChecker);
        mLastSynchronizer = attachChecker;
    }

    public void addCallSynchronizer(StateSynchronizer callChecker, StateSynchronizer floorChecker) {
        mLastSynchronizer.setNextSynchronizer(callChecker);
        callChecker.setNextSynchronizer(floorChecker);
        mLastSynchronizer = floorChecker;
    }

    public void startShake() {
        log("start shake");
        if (null != mLoopTimer) {
            mLoopTimer.start();
        }
    }

    public void stopShake() {
        log("stop shake");
        if (null != mLoopTimer) {
            mLoopTimer.stop();
        }
    }

    private boolean isShakeHandEnabled() {
        // A missing property, or any value other than 1, stops both timers' ticks.
        return 1 == SystemProperties.getInt("debug.handshake.switch", 0);
    }

    public void doRequest() {
        log("doRequest() ...");
        mShakeCount = 0;
        mShakeRejCount = 0;
        // Stopping first means a round already in progress restarts on a fresh schedule.
        mRoundRequestor.stop();
        mRoundRequestor.start();
    }

    public void endRequest() {
        log("endRequest() ...");
        mShakeCount = 0;
        mShakeRejCount = 0;
        mRoundRequestor.stop();
    }

    private void shake() {
        log("shake() ...");
        mShakeCount++;
        mShakeRequestor.beginRequest();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1606) {
            // Ends the pending request so it is not also counted as a timeout.
            mShakeRequestor.endRequest();
            onShakeResult(msg);
        }
    }

    private void onShakeResult(Message msg) {
        mShakeRejCount = 0;
        AsyncResult arShakeHandResult = (AsyncResult) msg.obj;
        ShakeHandResult shakeHandResult = (ShakeHandResult) arShakeHandResult.result;
        // A null result is logged as "null" and then handled by the chain's null check.
        log("onShakeResult mShakeHandCout:" + mShakeCount + ", result = " + shakeHandResult);
        if (mSynchronizer.checkState(shakeHandResult)) {
            mRoundRequestor.stop();
        } else {
            // With fewer than 3 shakes the round keeps retrying. At 3 or more, the chain repairs
            // the state and the main timer is started again.
            if (mShakeCount >= MAX_SHAKE_COUNT) {
                mRoundRequestor.stop();
                mSynchronizer.syncState(shakeHandResult);
                startShake();
            }
        }
    }

    // time out shake hand deal
    private void onShakeTimeout() {
        mShakeRejCount++;
        log("onShakeTimeout(): mShakeHandRejCout = " + mShakeRejCount + "   mShakeHandCout = " + mShakeCount);
        // Example: with no replies, the tenth timeout stops both timers, and syncState(null) makes
        // the head link call onFail. Nothing in this class restarts the timers after that except
        // startShake or doRequest.
        if (mShakeRejCount >= MAX_SHAKE_TIMEOUT) {
            if (null != mLoopTimer) {
                mLoopTimer.stop();
            }
            if (null != mRoundRequestor) {
                mRoundRequestor.stop();
            }
            if (null != mSynchronizer) {
                mSynchronizer.syncState(null);
            }
        }
    }
}
