/*
 * Declares two callback contracts for call progress. The first has one method for each call or
 * conference state, and most of those methods also take an int. The second takes a single
 * temporary message with a status.
 */
package com.minotia.main.call;

import com.cyvolio.common.LTECallInfo;

public class CallStateObserver {

    public interface CallStateListener {

        void onWaitingStatus(LTECallInfo callInfo);
        void onConnectStatus(LTECallInfo callInfo);
        /**
         * The int passed with the call info here and below is a status or reason code; these
         * interfaces do not give its values a meaning.
         */
        void onFloorIdleStatus(int stat, LTECallInfo callInfo);
        void onDefaultStatus(int reason, LTECallInfo callInfo);
        void onListenStatus(int stat, LTECallInfo callInfo);
        void onSpeakStatus(int stat, LTECallInfo callInfo);
        void onConfWaitingStatus(int stat, LTECallInfo callInfo);
        void onConfConnectStatus(int stat, LTECallInfo callInfo);
        void onConfDefaultStatus(int stat, LTECallInfo callInfo);
    }

    public interface CallTempListener {
        void onTempMsg(LTECallInfo callInfo, int status);
    }
}
