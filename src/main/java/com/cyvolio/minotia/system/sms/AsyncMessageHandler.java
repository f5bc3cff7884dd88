/*
 * Paces outgoing status messages one at a time, using a fixed-size queue and delayed handler
 * messages on this handler's looper. insertMessageToQueue adds a message and, when idle, posts
 * MESSAGE_SEND at once. MESSAGE_SEND makes the next queued message current, schedules the
 * following one as a MESSAGE_DELAY 30 seconds later and arms a 12-second MESSAGE_TRY timer.
 * updateBeforeMessage reports the current message's outcome to MessageHelp once; a real status
 * also moves straight on to the next message. When the queue is empty, MESSAGE_STOP clears the
 * working flag and the current message; mIsWorking, mHaveUpdateState and mCurSms are shared by
 * caller threads and the handler thread, guarded by this object's lock in most paths.
 */
package com.cyvolio.minotia.system.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.PttSdsPreStatus;
import com.cyvolio.common.PttSendStatusMessage;

import java.util.concurrent.ArrayBlockingQueue;

public class AsyncMessageHandler extends Handler {
    public static final boolean DEBUG = true;
    public static final String TAG = "AsyncMessageHandler";

    public static final int MESSAGE_SEND = 0;

    public static final int MESSAGE_START = MESSAGE_SEND + 1;
    public static final int MESSAGE_STOP = MESSAGE_START + 1;
    public static final int MESSAGE_DELAY = MESSAGE_STOP + 1;
    public static final int MESSAGE_TRY = MESSAGE_DELAY + 1;
    public static final int MSG_TRY_TIME = 12 * 1000;
    public static final int MSG_SEND_DELAY_TIME = 30*1000 ;
    public static final int MSG_SEND_COMPELETE = MESSAGE_TRY;
    public static final int MSG_SEND_FAILED = MSG_SEND_COMPELETE + 1;
    private MessageHelp mMessageHelp;
    private boolean mIsWorking = false;
    private boolean mIsDelay = false;
    private boolean mCanSendMessage = true;
    private PttSendStatusMessage mCurSms;
    private boolean mHaveUpdateState = false;//if we update the state to server.
    private static int MAX_QUEUE = 20;
    /**
     * Static, so every instance shares one queue; with capacity 20 and fair ordering, a blocked
     * put waits for a free slot and blocked callers are served in arrival order.
     */
    private static ArrayBlockingQueue<PttSendStatusMessage> mMessageQueue = new ArrayBlockingQueue<PttSendStatusMessage>(MAX_QUEUE, true);

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so that
     * thread must already have a looper.
     */
    AsyncMessageHandler(MessageHelp instance) {
        mMessageHelp = instance;
        if (DEBUG) {
            Log.d(TAG, "looper " + getLooper() + " MainLooper " + Looper.getMainLooper() + " my looper " + Looper
                    .myLooper());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_SEND:
                if (DEBUG) {
                    Log.d(TAG, "message send ---------");
                }
                mIsDelay = false;
                mCanSendMessage = true;
                sendMessageFromQueue();
                // Queues the follow-up step: a MESSAGE_DELAY after 30 seconds if more messages
                // wait, otherwise a delayed MESSAGE_STOP unless a status was already reported.
                pullMessage(false, false);
                // Must come after pullMessage, which removes any pending MESSAGE_TRY; in the other
                // order the new timer would be cancelled at once.
                trySendMessageAgain();
                break;
            case MESSAGE_STOP:
                synchronized (this) {
                    if (DEBUG) {
                        Log.d(TAG, "message send stop---------");
                    }
                    mIsWorking = false;
                    // A message that never got a status is still reported, with the null-status
                    // codes, before the handler goes idle.
                    if (!mHaveUpdateState)
                        updateBeforeMessage(null);
                    // Messages queued while the stop was pending are sent at once instead of
                    // waiting for the next insert.
                    if (!mMessageQueue.isEmpty())
                        pullMessage(true, false);
                    mCurSms = null;
                }
                break;

            case MESSAGE_TRY:
                if (DEBUG) {
                    Log.d(TAG, "we not receive ACK at MESSAGE_TRY_TIME so we send it again");
                }
                sendMessageAgain();
                break;
            case MESSAGE_DELAY:
                if (DEBUG) {
                    Log.d(TAG, "message send delay---------");
                }
                // In delayed mode, the previous message is first reported with a null state before
                // moving on.
                updateBeforeMessage(null);
                // Cleared after the report so the message polled next can receive its own status
                // update.
                mHaveUpdateState = false;
                mIsDelay = false;
                mCanSendMessage = true;
                sendMessageFromQueue();
                pullMessage(false, false);
                break;
        }
    }

    private void sendMessageAgain() {
        PttSendStatusMessage curSms = mCurSms;
        if (curSms == null)
            return;
        synchronized (curSms) {
            if (mCanSendMessage) {
                Log.d(TAG, "very important event at here we send message.");
            }
        }
    }

    private void trySendMessageAgain() {
        synchronized (this) {
            // Drops an earlier timeout first so at most one MESSAGE_TRY is pending.
            removeMessages(MESSAGE_TRY);
            sendEmptyMessageDelayed(MESSAGE_TRY, MSG_TRY_TIME);
        }
    }

    private void startSendMessage() {
        mIsWorking = true;
        pullMessage(true, false);
    }


    /**
     * @param flag     true to send the next queued message at once, false to send it after a delay
     * @param haveAck  whether the previous message was acknowledged
     */
    public void pullMessage(boolean flag, boolean haveAck) {
        synchronized (this) {
            if (mIsDelay) {
                updateBeforeMessage(null);
            }
            removeMessages(MESSAGE_TRY);
            if (DEBUG) {
                Log.d(TAG, "the queue size is " + mMessageQueue.size() + " ,is empty" + mMessageQueue.isEmpty());
            }
            if (!mMessageQueue.isEmpty()) {
                mHaveUpdateState = false;
                // An immediate send cancels a pending stop or delay, so neither fires after the
                // next message has already started.
                if (flag) {
                    removeMessages(MESSAGE_STOP);
                    removeMessages(MESSAGE_DELAY);
                    this.sendEmptyMessage(MESSAGE_SEND);
                } else
                    this.sendEmptyMessageDelayed(MESSAGE_DELAY, MSG_SEND_DELAY_TIME);
            } else {
                // Nothing reported yet: wait 30 seconds for a status before stopping. Already
                // reported and acknowledged: stop now and mark the handler idle.
                if (!mHaveUpdateState)
                    sendEmptyMessageDelayed(MESSAGE_STOP, MSG_SEND_DELAY_TIME);
                else {
                    if (haveAck) {
                        removeMessages(MESSAGE_STOP);
                        this.sendEmptyMessage(MESSAGE_STOP);
                        mIsWorking = false;
                    }
                }
            }
        }
    }

    public synchronized void updateBeforeMessage(PttSdsPreStatus state) {
        if (DEBUG) {
            Log.d(TAG, "update before message //" + state + " is update state " + mHaveUpdateState);
        }
        // Reports at most once per current message; the flag is cleared only by pullMessage when
        // messages remain queued, or by MESSAGE_DELAY.
        if (mHaveUpdateState) {
            return;
        }
        if (mCurSms != null) {
            int messageId = mCurSms.msgId;
            // Set before the pullMessage call below: with an empty queue this makes
            // pullMessage(true, true) post MESSAGE_STOP at once, while with messages waiting
            // pullMessage clears it again and posts MESSAGE_SEND.
            mHaveUpdateState = true;
            if (state == null) {
                // A current message with pduType 0 is marked reported, but no update goes to
                // MessageHelp.
                if (mCurSms.pduType != 0)
                    mMessageHelp.startUpdateSentLatelyMessage(messageId, null, 7, 0, 4, 3);
                return;
            }

            pullMessage(true, true);
            if (DEBUG) {
                Log.d(TAG, "update before message //" + state.errorCause + " messageHelp " + mCurSms);
            }
            // errorCause 0 takes the first code set; any other value is passed through to
            // MessageHelp with the second.
            if (state.errorCause == 0) {
                if (mCurSms.pduType != 0)
                    mMessageHelp.startUpdateSentLatelyMessage(messageId, null, 4, 1, 2, 3);
            } else {
                if (mCurSms.pduType != 0)
                    mMessageHelp.startUpdateSentLatelyMessage(messageId, null, 5, state.errorCause, 1, 3);
            }
        }
    }

    public boolean insertMessageToQueue(PttSendStatusMessage message) {
        try {
            // put blocks when 20 messages are already queued, so it runs outside the handler's
            // lock.
            mMessageQueue.put(message);
            // Starts sending only when idle; while working, the running MESSAGE_SEND and
            // MESSAGE_DELAY chain picks the new message up.
            synchronized (this) {
                if (DEBUG) {
                    Log.d(TAG, "the queue size is " + mMessageQueue.size());
                }
                if (!mIsWorking) {
                    startSendMessage();
                }
            }
            return true;

        } catch (InterruptedException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            // Interrupted while waiting for a slot, so the message was not queued.
            return false;
        }
    }

    public synchronized void sendMessageFromQueue() {
        // poll returns null on an empty queue, which leaves no current message.
        mCurSms = mMessageQueue.poll();
        if (mCurSms != null) {
            if (mCanSendMessage) {
                Log.d(TAG, "very important event at here we send message.");
            }
        }
    }
}
