/*
 * Stores and reads chat messages and their conversation threads through two content provider URIs,
 * one for message rows and one for thread rows; a thread's _id is the thread_id of its messages.
 * The start* methods work asynchronously through an AsyncQueryHandler, whose token is handed back
 * in the completion callback and lets cancelOperation drop a pending request; the static methods
 * call the ContentResolver directly. insertMessage finds or creates the thread for a number and
 * body type, inserts the message row with that thread_id, refreshes the thread's snippet, date and
 * read columns, then broadcasts NEW_MSG_ACTION. Many deletes and updates touch both URIs so thread
 * rows follow their messages. Most filters are scoped by the "user" column, filled from the local
 * number held by GotaSettingsHelper. In this code a read value of 1 counts as unread:
 * queryMessageIsUnRead and the Sum(read) counters read it that way.
 */
package com.cyvolio.minotia.system.sms;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.httpclient.download.FileUtils;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SmsProviderHelp {
    public static final Uri QUERY_CONTACT_URI = Uri.parse("content://com.zxts.dataprovider.contactprovider/contacts");

    /**
     * Tokens handed to AsyncQueryHandler; the same number comes back in onQueryComplete,
     * onUpdateComplete or onDeleteComplete so the caller can tell its operations apart, and
     * cancelOperation(token) cancels only pending work with that number.
     */
    public static final int THREAD_LIST_QUREY_TOKEN = 1;

    public static final int MESSAGES_LIST_QUREY_TOKEN = 2;

    public static final int THREAD_LIST_DELETE_TOKEN = 3;

    public static final int ALL_SMS_LIST_DELETE_TOKEN = 4;

    public static final int ONE_SUCCES_SMS_UPDATE_TOKEN = 5;

    public static final int UPDATE_LATELY_SMS_TOKEN = 6;

    public static final int UNREAD_SMS_COUNT_TOKEN = 7;

    public static final int CONVERSATION_LIST_UPDATE_TOKEN = 8;

    public static final int SMS_LIST_DELETE_TOKEN = 9;

    public static final int MESSAGES_INSERT_BY_ID_TOKEN = 10;
    public static final int MESSAGES_UPDATE_BY_ID_TOKEN = 11;

    public static final int BROADCAST_MESSAGE_QUERY_BY_ID_TOKEN = 12;

    /**
     * Sent by sendBrodcastNewMessage after each successful insertMessage; the intent carries the
     * thread id under the extra "_id".
     */
    public static final String NEW_MSG_ACTION = "com.caltta.echat.action.gotasms.newmsg";

    /**
     * Message rows: thread_id links to a thread, body_type and type pick the kind of message,
     * read, status and user hold per-message state.
     */
    public static final Uri CONTENT_URI_SMS = Uri.parse("content://minotia.message/messages");


    /**
     * Thread rows: one per conversation, holding the snippet, date, read and person shown in the
     * thread list; their type column holds the body type last written by insertMessageToThreads or
     * updateThreads.
     */
    public static final Uri CONTENT_URI_THREAD = Uri.parse("content://minotia.message/threads");
    private static final String TAG = SmsProviderHelp.class.getSimpleName();

    private static double MSG_SEND_DELAY = 1000;
    /**
     * Static, so it is shared by every caller; -1 until setThreadId is called. updateThreads
     * compares it with the thread being updated, and an incoming message on this thread leaves the
     * thread's read at 0 instead of 1.
     */
    private static int mThreadId = -1;

    /**
     * Holder idiom: the JVM initializes InnerClass once, on the first getInstance call, so a
     * single SmsProviderHelp is built lazily without any locking here.
     */
    private static class InnerClass {
        private static SmsProviderHelp mProviderHelp = new SmsProviderHelp();
    }

    public static SmsProviderHelp getInstance() {
        return InnerClass.mProviderHelp;
    }

    /**
     * Private so getInstance is the only way to get an instance; all state is static, so the
     * instance only serves to reach the non-static methods.
     */
    private SmsProviderHelp() {

    }

    /**
     * Loads one page of a thread's messages, oldest _id first, leaving out message type 8 and body
     * types 20, 21 and 23, which the broadcast and conference queries below select instead. The
     * limit and offset are appended to the sort string because startQuery has no separate paging
     * argument; useCount 20 and currentCount 40 give "_id ASC  limit 20 offset 40", rows 41 to 60.
     */
    public void startQueryMessages(AsyncQueryHandler handle, int token, int thread, int useCount, int currentCount) {
        if (null == handle) {
            Log.e(TAG, "startQueryMessages handler == null");
            return;
        }
        Log.d(TAG, "--startQueryMessages--thread:" + thread + "--limit:" + useCount +
                "--offset:" + currentCount);
        // Cancelling first means an older page for the same token cannot arrive after the new one
        // is asked for.
        handle.cancelOperation(token);
        // The cancel above has already run, so when the settings helper is missing a pending page
        // is dropped and no new query starts.
        if (GotaSettingsHelper.getInstance() == null) {
            return;
        }
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "thread_id = ? and type <> ? and body_type not in (?,?,?) ",
                new String[]{String.valueOf(thread), String.valueOf(8),
                        String.valueOf(20),
                        String.valueOf(21),
                        String.valueOf(23)}, "_id ASC "
                + " limit " + useCount + " offset " + currentCount);
    }

    /**
     * Same paging as startQueryMessages, but only body types up to 12 are kept, so body types 13
     * and above are excluded as well as type 8; there is no settings-helper check here.
     */
    public void startQueryMessagesFor690(AsyncQueryHandler handle, int token, int thread, int useCount, int currentCount) {
        if (null == handle) {
            Log.e(TAG, "startQueryMessagesFor690 handler == null");
            return;
        }
        Log.d(TAG, "--startQueryMessagesFor690--thread:" + thread + "--limit:" + useCount +
                "--offset:" + currentCount);
        handle.cancelOperation(token);
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "thread_id = ? and type <> ? and body_type <= ?",
                new String[]{String.valueOf(thread), String.valueOf(8), String.valueOf(12)}, "_id ASC "
                + " limit " + useCount + " offset " + currentCount);
    }

    /**
     * Fetches one message by _id that must also match number, with the same exclusions as
     * startQueryMessages; the cursor is empty if the number does not match. No cancelOperation is
     * done, so several lookups with the same token can be pending at once and each calls back.
     */
    public void startQueryMessageById(AsyncQueryHandler handle, int token, String messageId, String number) {
        if (null == handle) {
            Log.e(TAG, "startQueryMessageById handler == null");
            return;
        }
        Log.d(TAG, "--startQueryMessageById--token:" + token +
                "--messageId:" + messageId + "--number:" + number);
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "_id = ? and number = ? and type <> ? and body_type not in (?,?,?) ",
                new String[]{messageId, number, String.valueOf(8),
                        String.valueOf(20),
                        String.valueOf(21),
                        String.valueOf(23)}, null);
    }

    /**
     * Single-message lookup with the body_type up to 12 filter used by startQueryMessagesFor690.
     */
    public void startQueryMessageByIdFor690(AsyncQueryHandler handle, int token, String messageId, String number) {
        if (null == handle) {
            Log.e(TAG, "startQueryMessageByIdFor690 handler == null");
            return;
        }
        Log.d(TAG, "--startQueryMessageByIdFor690--token:" + token +
                "--messageId:" + messageId + "--number:" + number);
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "_id = ? and number = ? and type <> ? and body_type <= ?",
                new String[]{messageId, number, String.valueOf(8), String.valueOf(12)}, null);
    }

    /**
     * Selects a thread's rows of body type 20 or 21, newest first and without paging, the rows the
     * other thread queries exclude.
     */
    public void startQueryBroadcastMessages(AsyncQueryHandler handle, int token, int thread) {
        if (null == handle) {
            Log.e(TAG, "startQueryBroadcastMessages handler == null");
            return;
        }
        Log.d(TAG, "--startQueryMessages--thread:" + thread);
        handle.cancelOperation(token);
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "thread_id = ? and type <> ? and body_type in (?,?) ",
                new String[]{String.valueOf(thread), String.valueOf(8),
                        String.valueOf(20),
                        String.valueOf(21)}, "_id DESC");
    }

    /**
     * Single-row variant of startQueryBroadcastMessages: the row must match both _id and number
     * and have body type 20 or 21.
     */
    public void startQueryBroadcastMessageById(AsyncQueryHandler handle, int token, String messageId, String number) {
        if (null == handle) {
            Log.e(TAG, "startQueryBroadcastMessageById handler == null");
            return;
        }
        Log.d(TAG, "--startQueryMessageById--token:" + token +
                "--messageId:" + messageId + "--number:" + number);
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "_id = ? and number = ? and type <> ? and body_type in (?,?) ",
                new String[]{messageId, number, String.valueOf(8),
                        String.valueOf(20),
                        String.valueOf(21)}, null);
    }

    /**
     * Reads, across all threads, the local user's rows with body type 23 and number_type 5, newest
     * first.
     */
    public void startQueryConfHistory(AsyncQueryHandler handle, int token) {
        if (null == handle) {
            Log.e(TAG, "startQueryBroadcastMessages handler == null");
            return;
        }
        handle.cancelOperation(token);
        // Falls back to an empty user when GotaSettingsHelper has no instance; the query still
        // runs with that value.
        String localNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "user = ? and body_type = ? and number_type = ? ",
                new String[]{localNumber, String.valueOf(23), String.valueOf(5)}, "_id DESC");
    }

    /**
     * Lists the local user's threads, newest date first, leaving out threads with number_type 3.
     */
    public void startQueryThread(AsyncQueryHandler handle, int token) {
        if (null == handle) {
            Log.e(TAG, "startQueryThread handler == null");
            return;
        }
        handle.cancelOperation(token);
        String localNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        handle.startQuery(token, null, CONTENT_URI_THREAD, null,
                "user = ? and number_type <> ? ",
                new String[]{localNumber, String.valueOf(3)}, "date DESC");
    }

    /**
     * Lists threads for the local user, skipping those whose snippet is empty; updateLatestThread
     * writes an empty snippet when a thread has no messages left, so such threads drop out of this
     * list.
     */
    public void startQueryThreadFor690(AsyncQueryHandler handle, int token) {
        if (null == handle) {
            Log.e(TAG, "startQueryThreadFor690 handler == null");
            return;
        }
        handle.cancelOperation(token);
        String localNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        handle.startQuery(token, null, CONTENT_URI_THREAD, null,
                "user = ? and snippet <> ? ",
                new String[]{localNumber,""}, "date DESC");
    }

    /**
     * Lists the local user's threads whose type is 20 or 21, which insertMessageToThreads and
     * updateThreads set from the message body type.
     */
    public void startQueryBroadcastThread(AsyncQueryHandler handle, int token) {
        if (null == handle) {
            Log.e(TAG, "startQueryBroadcastThread handler == null");
            return;
        }
        handle.cancelOperation(token);
        String localNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        handle.startQuery(token, null, CONTENT_URI_THREAD, null,
                "user = ? and type in (?,?) ",
                new String[]{localNumber, String.valueOf(20),
                        String.valueOf(21)}, "date DESC");
    }

    /**
     * Returns the unread rows themselves, not a count: the caller reads cursor.getCount() on the
     * rows of body type 20 or 21 whose read is not 0.
     */
    public void queryBroadcastMessageNotReadSize(AsyncQueryHandler handle, int token) {
        if (null == handle) {
            Log.e(TAG, "queryBroadcastMessageNotReadSize handler == null");
            return;
        }
        handle.cancelOperation(token);
        String localNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        handle.startQuery(token, null, CONTENT_URI_SMS, null,
                "user = ?  and body_type in (?,?)  and read <> ? ",
                new String[]{localNumber, String.valueOf(20),
                        String.valueOf(21), String.valueOf(0)}, "date DESC");
    }

    /**
     * Reads call-record rows, body types 13 to 18 inclusive. The literal id "all" returns every
     * such row for the local user, newest first; any other id selects the one row with that _id.
     * An empty or null id logs and returns without querying.
     */
    public void startQueryCallThread(AsyncQueryHandler handle, int token, String id) {
        if (null == handle) {
            Log.e(TAG, "startQueryCallThread handler == null");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            Log.e(TAG, "startQueryCallThread id == null");
            return;
        }
        handle.cancelOperation(token);
        String localNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        Log.d(TAG, "---startQueryCallThread---" + localNumber);
        if (id.equals("all")) {
            handle.startQuery(token, null, CONTENT_URI_SMS, null,
                    "user = ? and body_type >= ? and body_type <= ?",
                    new String[]{localNumber, String.valueOf(13),
                            String.valueOf(18)}, "date DESC");
        } else {
            handle.startQuery(token, null, CONTENT_URI_SMS, null,
                    "user = ? and _id = ? and body_type >= ? and body_type <= ?",
                    new String[]{localNumber, id, String.valueOf(13),
                            String.valueOf(18)}, null);
        }
    }

    /**
     * Writes read = 0 into every message of the thread and into the thread row, both under one
     * token, so onUpdateComplete arrives twice for that token. The caller's values object is
     * changed in place, and any other columns it holds are written to both tables.
     */
    public void updateMessagesAndThreadToRead(AsyncQueryHandler handle, int token, int threadId,
                                              ContentValues values) {
        if (null == handle) {
            Log.e(TAG, "updateMessagesAndThreadToRead handler == null");
            return;
        }
        handle.cancelOperation(token);
        handle.cancelOperation(token);
        values.put("read", 0);
        handle.startUpdate(token, null, CONTENT_URI_SMS, values, "thread_id =? ",
                new String[]{String.valueOf(threadId)});
        handle.startUpdate(token, null, CONTENT_URI_THREAD, values, "_id =? ",
                new String[]{String.valueOf(threadId)});
    }

    /**
     * Synchronously loads a thread's messages in date order, oldest first; a row whose
     * MessageCache constructor throws is logged and skipped, so the list can be shorter than the
     * cursor. A null or empty cursor gives an empty list, and the finally block closes the cursor
     * even on that early return.
     */
    public static ArrayList<MessageCache> getMessages(Context context, int threadId) {
        ArrayList<MessageCache> messageCacheList = new ArrayList<MessageCache>();
        Cursor messages = null;
        try {
            messages = context.getContentResolver().query(CONTENT_URI_SMS, null,
                    "thread_id = ?", new String[]{String.valueOf(threadId)}, "date ASC");
            if (messages == null || messages.getCount() == 0) {
                return messageCacheList;
            }
            if (messages.moveToFirst()) {
                while (!messages.isAfterLast()) {
                    try {
                        MessageCache messageCache = new MessageCache(context, messages);
                        messageCacheList.add(messageCache);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messages.moveToNext();
                }
            }
        } finally {
            if (messages != null && !messages.isClosed()) {
                messages.close();
            }
        }
        return messageCacheList;
    }

    /**
     * Same loading as the thread-id overload, but keyed by the number column, so rows from every
     * thread and user with that number are returned.
     */
    public static ArrayList<MessageCache> getMessages(Context context, String number) {
        ArrayList<MessageCache> messageCacheList = new ArrayList<MessageCache>();
        Cursor messages = null;
        try {
            messages = context.getContentResolver().query(CONTENT_URI_SMS, null,
                    "number = ?", new String[]{number}, "date ASC");
            if (messages == null || messages.getCount() == 0) {
                return messageCacheList;
            }
            messages.moveToFirst();
            while (!messages.isAfterLast()) {
                try {
                    MessageCache messageCache = new MessageCache(context, messages);
                    messageCacheList.add(messageCache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messages.moveToNext();
            }
        } finally {
            if (messages != null && !messages.isClosed()) {
                messages.close();
            }
        }
        return messageCacheList;
    }

    /**
     * Loads every thread, newest date first, with no user filter. The stored dispatch id is read
     * from preferences again for each row, defaulting to "000"; when several threads match it,
     * each add(0) pushes the earlier one down, so the last matching thread ends up first. A row
     * whose getPhoneNumber() returns null throws inside the try and that thread is skipped.
     */
    public static ArrayList<ThreadCache> getThreads(Context context) {
        ArrayList<ThreadCache> threadList = new ArrayList<ThreadCache>();
        Cursor threads = null;
        try {
            threads = context.getContentResolver().query(CONTENT_URI_THREAD,
                    null, null, null, "date DESC");
            if (threads != null && threads.getCount() != 0) {
                threads.moveToFirst();
                while (!threads.isAfterLast()) {
                    try {
                        ThreadCache threadCache = new ThreadCache(context, threads);
                        // the dispatcher thread is kept at the top of the list
                        if (threadCache.getPhoneNumber().equals(SharedPreferencesUtils
                                .getInstance(GotaSystem.getGlobalContext()).getString("key_dispatch_id", "000").trim())) {
                            threadList.add(0, threadCache);
                        } else {
                            threadList.add(threadCache);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    threads.moveToNext();
                }
            }
        } finally {
            if (threads != null && !threads.isClosed()) {
                threads.close();
            }
        }
        return threadList;
    }

    /**
     * delete all messages and threads
     */
    public static void deleteAllMessageAndThread(ContentResolver resolver) {
        // Messages are removed before threads; neither delete filters by user, so every user's
        // rows go.
        resolver.delete(CONTENT_URI_SMS, null, null);
        resolver.delete(CONTENT_URI_THREAD, null, null);
    }

    /**
     * Removes the thread's messages and then the thread row itself.
     */
    public static void deleteMessageAndThread(ContentResolver resolver, int threadId) {
        resolver.delete(CONTENT_URI_SMS, "thread_id = ?",
                new String[]{String.valueOf(threadId)});
        resolver.delete(CONTENT_URI_THREAD, "_id = ?", new String[]{String.valueOf(threadId)});
    }

    /**
     * delete one message by id
     */

    public static void deleteOneMessage(int msgId) {
        // Only the message row is removed; the thread's snippet and date are not refreshed, unlike
        // deleteOneSmsById.
        GotaSystem.getGlobalContext().getContentResolver().delete(CONTENT_URI_SMS,
                "_id = ?", new String[]{String.valueOf(msgId)});
    }

    /**
     * Deletes every message row whose fileid equals the given id, in any thread.
     */
    public static void deleteMessageByFileId(String msgFileId) {
        GotaSystem.getGlobalContext().getContentResolver().delete(CONTENT_URI_SMS,
                "fileid = ?", new String[]{msgFileId});
    }

    /**
     * delete the ptt record messages whose id is not greater than msgId
     *
     * @param msgId
     */
    public static void deletePartMessage(int msgId) {
        // The body type is fixed at 19 here. getNeedDeleteRecordingPath passes the largest id of
        // the overflow rows, so that row and every older one of body type 19 are removed in one
        // call.
        GotaSystem.getGlobalContext().getContentResolver().delete(CONTENT_URI_SMS,
                "_id <= ? AND body_type = ?",
                new String[]{String.valueOf(msgId), String.valueOf(19)});
    }

    /*
     * delete all messages by number
     */
    public static void deleteAllMessage(ContentResolver resolver, String number, int numberType, String user) {
        // Only message rows are deleted; thread rows stay, so their snippet can still show removed
        // content.
        resolver.delete(CONTENT_URI_SMS,
                "number = ? AND number_type = ? AND user = ?",
                new String[]{number, String.valueOf(numberType), user});
    }

    /**
     * Drops the number_type condition, so rows for that number and user of every number type and
     * body type go.
     */
    public static void deleteAllMessage(ContentResolver resolver, String number, String user) {
        resolver.delete(CONTENT_URI_SMS,
                "number = ? AND user = ?",new String[]{number, user});
    }

    /*
     * get recording and delete
     */
    public static ArrayList<String> getRecordAndDelMSG(ContentResolver resolver, String number, String user, int
            type) {
        // Collects the body column (kept as file paths for recordings elsewhere in this class) of
        // rows matching number, user and body type, then deletes all of that number's and user's
        // messages. A failing query is logged, and the deletion below still runs.
        ArrayList<String> recordingList = new ArrayList<String>();
        Cursor messages = null;
        try {
            messages = resolver.query(CONTENT_URI_SMS, new String[]{"body"},
                    "number = ? AND user = ? AND body_type = ?",
                    new String[]{number, user, String.valueOf(type)}, null);
            if (messages != null && messages.getCount() != 0 && messages.moveToFirst()) {
                do {
                    recordingList.add(messages.getString(messages
                            .getColumnIndex("body")));
                } while (messages.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (messages != null && !messages.isClosed()) {
                messages.close();
            }
        }
        // This delete has no body_type condition, so rows of other body types for the same number
        // and user are removed too.
        deleteAllMessage(resolver, number, user);
        return recordingList;
    }

    /**
     * Synchronous counterpart of the first startDelete overload. THREAD_LIST_DELETE_TOKEN with
     * isNoSelectionOne wipes both tables; otherwise the checked keys are thread ids, e.g. keys 3
     * and 7 give "thread_id =?  or thread_id =? " with args {"3","7"}. SMS_LIST_DELETE_TOKEN with
     * isNoSelectionOne removes threadId and its messages; otherwise the keys are message ids. Only
     * keys are read, not the boolean values, and any other type does nothing.
     */
    public static synchronized void deleteMessage(ContentResolver Resolver, int type,
                                                  SparseBooleanArray checkedArray, boolean isNoSelectionOne,
                                                  int threadId) {
        // Sized to the number of checked keys so each placeholder built in the loops gets the
        // argument at the same index.
        String whereArgs[] = new String[checkedArray.size()];
        if (type == THREAD_LIST_DELETE_TOKEN) {
            StringBuffer strbuff = new StringBuffer("");
            if (isNoSelectionOne) {
                Resolver.delete(CONTENT_URI_SMS, null, null);
                Resolver.delete(CONTENT_URI_THREAD, null, null);
            } else {
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (i != 0) {
                        strbuff.append(" or ");
                    }
                    strbuff.append("thread_id");
                    strbuff.append(" =? ");
                    whereArgs[i] = String.valueOf(checkedArray.keyAt(i));
                }
                Resolver.delete(CONTENT_URI_SMS, strbuff.toString(), whereArgs);
                // Thread rows for the same keys are then removed with an _id clause built by
                // startDeleteThreads.
                startDeleteThreads(Resolver, type, checkedArray);
            }
        } else if (type == SMS_LIST_DELETE_TOKEN) {
            StringBuffer strbuff = new StringBuffer("");
            if (isNoSelectionOne) {
                strbuff.append("thread_id");
                strbuff.append(" = ? ");
                Resolver.delete(CONTENT_URI_SMS, strbuff.toString(), new String[]{String.valueOf(threadId)});
                Resolver.delete(CONTENT_URI_THREAD, "_id = ?", new String[]{String.valueOf(threadId)});
            } else {
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (i != 0) {
                        strbuff.append(" or ");
                    }
                    strbuff.append("_id");
                    strbuff.append(" =? ");
                    whereArgs[i] = String.valueOf(checkedArray.keyAt(i));
                }
                Resolver.delete(CONTENT_URI_SMS, strbuff.toString(), whereArgs);

            }
        }
    }

    /**
     * Asynchronous version of deleteMessage with the same branches; type doubles as the token, so
     * each startDelete call below produces its own onDeleteComplete with that token. Only the
     * checked-thread branch cancels pending operations first.
     */
    public synchronized void startDelete(AsyncQueryHandler Handler, int type,
                                         SparseBooleanArray checkedArray, boolean isNoSelectionOne,
                                         int threadId) {
        if (null == Handler) {
            Log.e(TAG, "startDelete handler == null");
            return;
        }
        String whereArgs[] = new String[checkedArray.size()];
        if (type == THREAD_LIST_DELETE_TOKEN) {
            StringBuffer strbuff = new StringBuffer("");
            if (isNoSelectionOne) {
                Handler.startDelete(type, null, CONTENT_URI_SMS, null, null);
                Handler.startDelete(type, null, CONTENT_URI_THREAD, null, null);
            } else {
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (i != 0) {
                        strbuff.append(" or ");
                    }
                    strbuff.append("thread_id");
                    strbuff.append(" =? ");
                    whereArgs[i] = String.valueOf(checkedArray.keyAt(i));
                }
                Handler.cancelOperation(type);
                Handler.startDelete(type, null, CONTENT_URI_SMS, strbuff.toString(), whereArgs);
                startDeleteThreads(Handler, type, checkedArray);
            }
        } else if (type == SMS_LIST_DELETE_TOKEN) {
            StringBuffer strbuff = new StringBuffer("");
            if (isNoSelectionOne) {
                strbuff.append("thread_id");
                strbuff.append(" = ? ");
                Handler.startDelete(type, null, CONTENT_URI_SMS, strbuff.toString(),
                        new String[]{String.valueOf(threadId)});
                Handler.startDelete(type, null, CONTENT_URI_THREAD, "_id = ?",
                        new String[]{String.valueOf(threadId)});
            } else {
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (i != 0) {
                        strbuff.append(" or ");
                    }
                    strbuff.append("_id");
                    strbuff.append(" =? ");
                    whereArgs[i] = String.valueOf(checkedArray.keyAt(i));
                }
                Handler.startDelete(type, null, CONTENT_URI_SMS, strbuff.toString(), whereArgs);

            }
        }
    }

    /**
     * Builds "_id =?  or _id =? ..." from the checked keys and deletes those thread rows; it acts
     * only for THREAD_LIST_DELETE_TOKEN.
     */
    private static void startDeleteThreads(ContentResolver Resolver, int type,
                                           SparseBooleanArray checkedArray) {
        String whereArgs[] = new String[checkedArray.size()];
        if (type == THREAD_LIST_DELETE_TOKEN) {
            StringBuffer strbuff = new StringBuffer("");
            for (int i = 0; i < checkedArray.size(); i++) {
                if (i != 0) {
                    strbuff.append(" or ");
                }
                strbuff.append("_id");
                strbuff.append(" =? ");
                whereArgs[i] = String.valueOf(checkedArray.keyAt(i));
            }
            Resolver.delete(CONTENT_URI_THREAD, strbuff.toString(), whereArgs);

        }
    }

    /**
     * Deletes the thread row and then its messages, both under one token after cancelling pending
     * work, so two delete callbacks follow.
     */
    public void startDelete(AsyncQueryHandler handle, int threadId, int token) {
        if (null == handle) {
            Log.e(TAG, "startDelete handler == null");
            return;
        }
        handle.cancelOperation(token);
        handle.startDelete(token, null, CONTENT_URI_THREAD, "_id = ?",
                new String[]{String.valueOf(threadId)});
        handle.startDelete(token, null, CONTENT_URI_SMS, "thread_id = ?",
                new String[]{String.valueOf(threadId)});
    }

    /**
     * Deletes call-record rows (body types 13 to 18) of the local user. The literal "-1" removes
     * all of them; any other id is matched against the number column, not _id.
     */
    public void startDeleteCall(AsyncQueryHandler handle, String id, int token) {
        if (null == handle) {
            Log.e(TAG, "startDeleteItemCall handler == null");
            return;
        }
        handle.cancelOperation(token);
        String localNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        Log.d(TAG, "---startDeleteCall number---" + id);
        if ("-1".equals(id)) {
            handle.startDelete(token, null, CONTENT_URI_SMS,
                    "user = ? and body_type >= ? and body_type <= ?",
                    new String[]{localNumber, String.valueOf(13),
                            String.valueOf(18)});

        } else {
            handle.startDelete(token, null, CONTENT_URI_SMS,
                    "user = ? and number = ? and body_type >= ? and body_type <= ?",
                    new String[]{localNumber, id, String.valueOf(13),
                            String.valueOf(18)});
        }
    }

    /**
     * Asynchronous twin of the static startDeleteThreads: the same "_id =? or ..." clause, sent
     * through the handler with type as the token.
     */
    private void startDeleteThreads(AsyncQueryHandler Handler, int type,
                                    SparseBooleanArray checkedArray) {
        if (null == Handler) {
            Log.e(TAG, "startDeleteThreads handler == null");
            return;
        }
        String whereArgs[] = new String[checkedArray.size()];
        if (type == THREAD_LIST_DELETE_TOKEN) {
            StringBuffer strbuff = new StringBuffer("");
            for (int i = 0; i < checkedArray.size(); i++) {
                if (i != 0) {
                    strbuff.append(" or ");
                }
                strbuff.append("_id");
                strbuff.append(" =? ");
                whereArgs[i] = String.valueOf(checkedArray.keyAt(i));
            }
            Handler.startDelete(type, null, CONTENT_URI_THREAD, strbuff.toString(), whereArgs);
        }
    }

    /**
     * Returns the sum of the read column; since 1 marks unread here, the sum is the unread count.
     * threadID -1 sums over every message; any other value sums the message whose _id equals
     * threadID. A null or empty cursor gives 0.
     */
    public static int queryMessagesUnread(int threadID, ContentResolver Resolver) {
        int unReadCount = 0;
        Cursor curosr = null;
        try {
            if (threadID == -1) {
                curosr = Resolver.query(CONTENT_URI_SMS, new String[]{"Sum(read) As sum"},
                        null, null, null);
            } else {
                curosr = Resolver.query(CONTENT_URI_SMS, new String[]{"Sum(read) As sum"},
                        "_id= ?", new String[]{String.valueOf(threadID)}, null);
            }
            if (curosr == null || curosr.getCount() == 0) {
                return unReadCount;
            }
            curosr.moveToFirst();
            unReadCount = curosr.getInt(0);
            // Closing here, and again only if still open in finally, covers both the normal path
            // and the early return without a double close.
            curosr.close();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }
        return unReadCount;
    }

    /**
     * Same sum as the other overload, restricted to rows whose number matches; threadID -1 sums
     * all of that number's messages.
     */
    public static int queryMessagesUnread(int threadID, String number, ContentResolver Resolver) {
        int unReadCount = 0;
        Cursor curosr = null;
        try {
            if (threadID == -1) {
                curosr = Resolver.query(CONTENT_URI_SMS, new String[]{"Sum(read) As sum"},
                        "number= ?", new String[]{number}, null);
            } else {
                curosr = Resolver.query(CONTENT_URI_SMS, new String[]{"Sum(read) As sum"},
                        "_id= ? and number= ?", new String[]{String.valueOf(threadID),number}, null);
            }
            if (curosr == null || curosr.getCount() == 0) {
                return unReadCount;
            }
            curosr.moveToFirst();
            unReadCount = curosr.getInt(0);
            curosr.close();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }
        return unReadCount;
    }


    /**
     * Queues an update of one message by _id, with updateType as the token; a null Handler logs
     * and returns before anything else runs.
     */
    public void updateMessage(AsyncQueryHandler Handler, Context context, int messageID,
                              ContentValues values, int updateType) {
        if (null == Handler) {
            Log.e(TAG, "updateMessage handler == null");
            return;
        }
        if (context == null && values == null) {
            Log.d("error", "null point error");
        }
        if (Handler == null) {
            context.getContentResolver().update(CONTENT_URI_SMS, values, "_id = ? ",
                    new String[]{String.valueOf(messageID)});
        } else {
            Handler.startUpdate(updateType, null, CONTENT_URI_SMS, values, "_id = ? ",
                    new String[]{String.valueOf(messageID)});
        }
    }

    /**
     * Reads the message row whose _id equals threadId, copies its date and body into values as
     * date and snippet, and queues an update of the thread row with that id. When no row is found
     * nothing is queued and values is left as passed.
     */
    public void updateThreads(AsyncQueryHandler Handler, Context context, int threadId,
                              int updateType, ContentValues values) {
        if (null == Handler) {
            Log.e(TAG, "updateThreads handler == null");
            return;
        }
        Cursor curosr = context.getContentResolver().query(CONTENT_URI_SMS, new String[]{"date",
                        "body"}, "_id = ?", new String[]{String.valueOf(threadId)},
                "date DESC");
        if (curosr == null || curosr.getCount() == 0) {
            return;
        }
        curosr.moveToFirst();
        values.put("date", curosr.getLong(0));
        values.put("snippet", curosr.getString(1));
        curosr.close();
        Handler.startUpdate(updateType, null, CONTENT_URI_THREAD, values, "_id = ?",
                new String[]{String.valueOf(threadId)});
        // values is cleared after being handed to startUpdate, so the caller's object comes back
        // empty.
        values.clear();

    }

    /*
     * update the thread with its latest message
     */
    public static void updateLatestThread(Context context, int threadId) {
        Cursor curosr = null;
        try {
            curosr = context.getContentResolver().query(CONTENT_URI_SMS, new String[]{"date",
                            "body", "body_type"}, "thread_id = ?",
                    new String[]{String.valueOf(threadId)}, "date DESC");
            ContentValues values = new ContentValues();
            if (curosr != null && curosr.getCount() != 0) {
                curosr.moveToFirst();
                values.put("date", curosr.getLong(curosr.getColumnIndex("date")));
                String snippet = curosr.getString(curosr.getColumnIndex("body"));
                int body_type = curosr.getInt(curosr.getColumnIndex("body_type"));
                if (body_type == 1) {
                    snippet = getIdentifierStr(context, "body_type_picture");
                } else if (body_type == 5) {
                    snippet = getIdentifierStr(context, "body_type_video");
                } else if (body_type == 4) {
                    snippet = getIdentifierStr(context, "body_type_file");
                } else if (body_type == 2) {
                    snippet = getIdentifierStr(context, "body_type_audio");
                } else if (body_type == 19) {
                    snippet = getIdentifierStr(context, "body_type_ptt_record_audio");
                }
                values.put("snippet", snippet);
            } else {
                values.put("date", 0);
                values.put("snippet", "");
            }
            context.getContentResolver().update(CONTENT_URI_THREAD, values, "_id = ?",
                    new String[]{String.valueOf(threadId)});
            curosr.close();
            values.clear();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }
    }

    /**
     * look up a string resource by name, empty if it does not exist
     */

    private static String getIdentifierStr(Context context, String name) {
        Log.d(TAG, "getIdentifierStr: value = " + name);
        int resId = context.getResources().getIdentifier(name, "string",
                context.getPackageName());
        String identifierStr = "";
        if (resId > 0) {
            identifierStr = context.getString(resId);
        }
        return identifierStr;
    }

    /**
     * Only the thread id goes into the intent; messageid is not added.
     */
    public static void sendBrodcastNewMessage(Context context, int messageid, int threadId) {
        Intent intent = new Intent(NEW_MSG_ACTION);
        intent.putExtra("_id", threadId);
        context.sendBroadcast(intent);
    }

    /**
     * Returns the text after the first "(" up to, but not including, the last character; "a(b)"
     * gives "b". A uid without "(" is returned unchanged, and a null uid throws.
     */
    private static String analysisUid(String uid) {
        String reslut = uid;
        int index = uid.indexOf("(");
        if (index != -1) {
            return uid.substring(index + 1, uid.length() - 1);
        }
        return reslut;
    }

    /**
     * Looks up the thread for a message, returning its _id or -1. Body types 20 and 21 match by
     * number, user and a thread type of 20 or 21; body type 23 ignores number, so each user has
     * one such thread, which is why updateMessageBody can pass a null number; every other body
     * type matches by number and user among threads of any other type.
     */
    public static int queryThreadIdFromThreads(Context context, String number, String localNumber, int bodyType) {
        Cursor cursor = null;
        try {
            if (bodyType == 20
                    || bodyType == 21) {
                cursor = context.getContentResolver().query(CONTENT_URI_THREAD,
                        new String[]{"_id"}, "number = ?  and user = ? and type in (?,?)",
                        new String[]{number, localNumber, String.valueOf(20),
                                String.valueOf(21)}, null);
            } else if (bodyType == 23) {
                cursor = context.getContentResolver().query(CONTENT_URI_THREAD,
                        new String[]{"_id"}, "user = ? and type= ?",
                        new String[]{localNumber, String.valueOf(23)}, null);
            } else {
                cursor = context.getContentResolver().query(CONTENT_URI_THREAD,
                        new String[]{"_id"}, "number = ?  and user = ? and type not in (?,?,?)",
                        new String[]{number, localNumber, String.valueOf(20),
                                String.valueOf(21),
                                String.valueOf(23)}, null);
            }
            if (cursor == null || cursor.getCount() == 0) {
                return -1;
            }
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Builds and inserts one message row and returns the provider's URI for it. For msgType 1,
     * body types 15, 16 and 19 get read 0 and the rest read 1; status is 20 for body types 1, 2
     * and 12, 24 for 4 and 32 for 5. Any other msgType gets read 0 and status 10 for body types 1,
     * 2, 4, 5 and 12, else 12.
     */
    private static Uri insertMessageToSms(Context context, String number, String body,
                                          String service, String msgFileId, long date,
                                          int bodyType, int msgType, int threadId, String person, String localNumber,
                                          int numberType, String messageId, String readConfirm, String heading, String broadcastText,
                                          String supportE2EE, String uid) {

        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("body", body);
        values.put("fileid", msgFileId);
        if (msgType == 1) {
            if (bodyType == 15 || bodyType == 16 ||
            bodyType == 19) {
                values.put("read", 0);
            } else {
                values.put("read", 1);
                // Reached only when bodyType is not 15, 16 or 19, so on QVGA models the unread
                // flag and broadcast fire for body types up to 12 and for 17 and 18; 13, 14 and 20
                // upward are skipped.
                if (DeviceInfo.getInstance().isUseQVGAModel() && (bodyType <= 12 || bodyType >= 15)
                        && bodyType < 19) {
                    SharedPreferencesUtils.getInstance(context).putBoolean("echat_unread_msg", true);
                    PubFunction.sendEchatUnreadBroadcast(true);
                }
            }
            // person is kept only when it is a name different from the number; otherwise a uid
            // such as "123(xyz)" contributes its part before "(", "123", and a uid without "(" is
            // stored as is.
            if (!TextUtils.isEmpty(person) && !number.equals(person)){
            values.put("person", person);
            }else if (uid != null && uid.contains("(")){
                String userPhoneNumber = uid.split("[(]")[0];
                values.put("person", userPhoneNumber);
            }else {
                values.put("person", uid);
            }

            if (bodyType == 1
                    || bodyType == 2) {
                values.put("status", 20);
            } else if (bodyType == 4) {
                values.put("status", 24);
            } else if (bodyType == 5) {
                values.put("status", 32);
            } else if (bodyType == 12) {
                values.put("status", 20);
            }
            Log.d(TAG, "--SmsProviderHelp--insertMessageToSms--number:" + number + "--body:" + body
                    + "--service:" + service + "--fileId:" + msgFileId + "--messageType:" + bodyType
                    + "--type:" + msgType + "--threadid:" + threadId + "--person:" + person
                    + "--userNumber:" + localNumber + "--numberType:" + numberType + "--uid:" + uid
                    + "--msgId:" + messageId + "--needReadConfirm:" + readConfirm + ",supportE2EE:"
                    + supportE2EE);
            Log.d(TAG, "heading:" + heading + ",broadcastText:" + broadcastText);
        } else {
            if (bodyType == 1
                    || bodyType == 2
                    || bodyType == 4 ||
                    bodyType == 5
                    || bodyType == 12) {
                values.put("status", 10);
            } else {
                values.put("status",
                        12);
            }
            values.put("read", 0);
        }
        // Columns written for every message, whichever msgType branch ran above.
        values.put("thread_id", threadId);
        values.put("service", service);
        values.put("fileid", msgFileId);
        values.put("type", msgType);
        values.put("date", date);
        values.put("body_type", bodyType);
        values.put("user", localNumber);
        values.put("number_type", numberType);
        values.put("message_id", messageId);
        values.put("read_confirm", readConfirm);
        values.put("heading", heading);
        values.put("broadcast_text", broadcastText);
        values.put("need_decrypt", supportE2EE);
        values.put("from_user", uid);
        Uri uri = context.getContentResolver().insert(CONTENT_URI_SMS, values);

        return uri;
    }

    /**
     * Parses the first path segment of the URI as an integer; a null URI or a segment that is not
     * an integer yields -1.
     */
    private static int getIdbyUri(Uri uri) {
        int id = -1;
        if (null == uri){
            return id;
        }
        try {
            String idStr = uri.getPathSegments().get(0);
            id = Integer.valueOf(idStr);
        } catch (Exception e) {
            Log.e(TAG, "--SmsProviderHelp--getIdbyUri has an Exception");
        }
        return id;
    }

    /**
     * Convenience overload: no file id, readConfirm "false", and null for message id, heading,
     * date, broadcast text, E2EE flag and service, so the current time is used as the date.
     */
    public static synchronized HashMap<Integer, Integer> insertMessage(Context context, String number, String body, int bodyType,
                                                                       int messageType, String uid, String uuid, String localNumber, int numberType) {
        return insertMessage(context, number, body, null, bodyType, messageType, uid, uuid, localNumber, numberType, null, "false", null, null, null, null, null);
    }

    /**
     * Forwards to the main overload, moving msgFileId into its fourth position.
     */
    public static synchronized HashMap<Integer, Integer> insertMessage(Context context, String number, String body, int bodyType,
                                                                       int msgType, String uid, String uuid, String localNumber, int numberType, String messageId,
                                                                       String readConfirm, String heading, String date, String broadcastText, String supportE2EE, String service,
                                                                       String msgFileId) {
        return insertMessage(context, number, body, msgFileId, bodyType, msgType, uid, uuid, localNumber, numberType, messageId, readConfirm, heading,
                date, broadcastText, supportE2EE, service);
    }

    /**
     * Inserts one message and keeps its thread current. Returns a one-entry map from thread id to
     * message id, {-1: -1} when the input is rejected, and an empty map when the provider insert
     * returns null.
     */
    public static HashMap<Integer, Integer> insertMessage(Context context, String number, String body, String msgFileId, int bodyType,
                                                          int msgType, String uid, String uuid, String localNumber, int numberType, String messageId,
                                                          String readConfirm, String heading, String date, String broadcastText, String supportE2EE, String service) {
        Log.d(TAG, "insertMessage-- bodyType = " + bodyType + " broadcastTime = " + date);
        int messageId_Integer = -1;
        int threadId = -1;
        HashMap<Integer, Integer> returnMsgIdThreadId = new HashMap<Integer, Integer>();
        // With no heading, an empty number is rejected, and so is an empty body unless msgType is
        // 8; a message with a heading passes even with empty number or body.
        if (heading==null&&(TextUtils.isEmpty(number)
                || (msgType != 8 && TextUtils
                .isEmpty(body)))) {
            returnMsgIdThreadId.put(threadId, messageId_Integer);
            return returnMsgIdThreadId;
        }
        long lsTime;
        // date is a string of seconds, turned into milliseconds except for body type 23, which is
        // used as given; "12" becomes 12000 for body type 1 but stays 12 for 23. A non-numeric
        // date throws NumberFormatException.
        if (date != null) {
            lsTime = Long.parseLong(date);
            if (bodyType != 23) {
                lsTime *= 1000;
            }
        } else {
            lsTime = System.currentTimeMillis();
        }
        // A null context falls back to the global context, since the lookups below need a
        // ContentResolver.
        if (context == null) {
            context = GotaSystem.getGlobalContext();
        }
        int threadId_Integer = SmsProviderHelp.queryThreadIdFromThreads(context,
                number, localNumber, bodyType);

        // The thread id passed to MessageHelp here is the looked-up one and may still be -1 when
        // no thread exists yet.
        if (!TextUtils.isEmpty(uid) && !uid.equals(number) && !DeviceInfo.getInstance().isUseQVGAModel()) {
            MessageHelp.getInstance().updateMesssageNameAndNumber(threadId_Integer,
                    uid, number);
        }
        String person = PubFunction.getPersonName(number, numberType);
        Uri uri = null;
        // No thread yet: the snippet comes from heading when present, else body. On QVGA models
        // only body types up to 12 get a thread, so other types are inserted with thread_id -1.
        if (threadId_Integer == -1) {
            if (heading != null) {
                if (!DeviceInfo.getInstance().isUseQVGAModel() || bodyType <= 12) {
                    threadId_Integer = insertMessageToThreads(context, number,
                            lsTime, person, heading, bodyType, msgType,
                            localNumber, numberType, uid);
                }
            } else {
                if (!DeviceInfo.getInstance().isUseQVGAModel() || bodyType <= 12) {
                    threadId_Integer = insertMessageToThreads(context, number,
                            lsTime, person, body, bodyType, msgType,
                            localNumber, numberType, uid);
                }
            }
            uri = insertMessageToSms(context, number, body, service, msgFileId, lsTime,
                    bodyType, msgType, threadId_Integer, person, localNumber,
                    numberType, messageId, readConfirm, heading, broadcastText,
                    supportE2EE, uid);
        } else {
            uri = insertMessageToSms(context, number, body, service, msgFileId, lsTime,
                    bodyType, msgType, threadId_Integer, person, localNumber,
                    numberType, messageId, readConfirm, heading, broadcastText,
                    supportE2EE, uid);
            // Existing thread: body type 23 on non-QVGA models refreshes snippet and date straight
            // from body and lsTime; otherwise updateThreads recomputes from the newest message,
            // passing person when it is a name other than the number, else uid.
            if (bodyType == 23 && !DeviceInfo.getInstance().isUseQVGAModel()) {
                updateThreadBody(context, threadId_Integer, person, number, body, lsTime);
            } else if (!TextUtils.isEmpty(person) && !number.equals(person)) {
                if (!DeviceInfo.getInstance().isUseQVGAModel() || bodyType <= 12) {
                    updateThreads(context, msgType, threadId_Integer, bodyType, person, numberType);
                }
            } else {
                if (!DeviceInfo.getInstance().isUseQVGAModel() || bodyType <= 12) {
                    updateThreads(context, msgType, threadId_Integer, bodyType, uid, numberType);
                }
            }

        }
        if (uri != null) {
            // The message id is taken from the first path segment of the returned URI, the same
            // way getIdbyUri reads it.
            String messageuri = uri.getPathSegments().get(0);
            messageId_Integer = Integer.valueOf(messageuri);
            sendBrodcastNewMessage(context, messageId_Integer, threadId_Integer);
            returnMsgIdThreadId.put(threadId_Integer, messageId_Integer);
        }
        return returnMsgIdThreadId;
    }

    /**
     * Inserts a new thread row and returns its _id parsed from the first path segment of the
     * returned URI. The snippet is the given text, replaced by a string resource for body types 1,
     * 5, 4, 2, 12 and 19; read follows the same msgType and body-type rule as insertMessageToSms,
     * count starts at 1, and type stores the body type.
     */
    private static int insertMessageToThreads(Context context, String number,
                                              long date, String personName, String body, int bodyType, int type, String
                                                      localNumber, int numberType, String uid) {
        Log.d(TAG, "insertMessageToThreads:messageType:" + bodyType);
        ContentValues values = new ContentValues();
        String snippet = body;
        if (bodyType == 1) {
            snippet = getIdentifierStr(context, "body_type_picture");
        } else if (bodyType == 5) {
            snippet = getIdentifierStr(context, "body_type_video");
        } else if (bodyType == 4) {
            snippet = getIdentifierStr(context, "body_type_file");
        } else if (bodyType == 2) {
            snippet = getIdentifierStr(context, "body_type_audio");
        } else if (bodyType == 12) {
            snippet = getIdentifierStr(context, "body_type_location");
        } else if (bodyType == 19) {
            snippet = getIdentifierStr(context, "body_type_ptt_record_audio");
        }
        values.put("snippet", snippet);
        if (!TextUtils.isEmpty(personName) && !number.equals(personName)){
        values.put("person", personName);
        }else {
            values.put("person", uid);
        }
        if (type == 1) {
            if (bodyType == 15 || bodyType == 16 ||
                    bodyType == 19) {
                values.put("read", 0);
            } else {
                values.put("read", 1);
            }
        } else {
            values.put("read", 0);
        }
        values.put("count", 1);
        values.put("number", number);
        values.put("date", date);
        values.put("type", bodyType);
        values.put("user", localNumber);
        values.put("number_type", numberType);
        Uri uri = context.getContentResolver().insert(CONTENT_URI_THREAD, values);
        values.clear();
        String threadId = uri.getPathSegments().get(0);
        int threadId_Integer = Integer.parseInt(threadId);
        return threadId_Integer;
    }

    /**
     * Refreshes a thread from its newest message by _id (not by date). Body types 20 and 21 take
     * the heading column as snippet; other types take body, replaced by a string resource for body
     * types 1, 5, 4, 2, 12 and 19. When the thread has no messages, date and snippet stay
     * unchanged. person, type and number_type are always overwritten, so a null person clears that
     * column.
     */
    private static void updateThreads(Context context, int msgType, int threadId,
                                      int bodyType, String person, int numberType) {
        Log.d("smsProviderHelp", "updateThreads");
        ContentValues values = new ContentValues();
        String snippet = "";
        if (bodyType == 20
                || bodyType == 21) {
            Log.d("smsProviderHelp", "updateBroadcastThreads");
            Cursor curosr = context.getContentResolver().query(CONTENT_URI_SMS, new String[]{"date",
                            "heading"}, "thread_id = ?",
                    new String[]{String.valueOf(threadId)}, "_id DESC");
            if (curosr != null && curosr.getCount() != 0) {
                curosr.moveToFirst();
                values.put("date", curosr.getLong(0));
                snippet = curosr.getString(1);
                Log.d("smsProviderHelp", "heading:" + snippet);

                values.put("snippet", snippet);
                curosr.close();
            }
        } else {
            Cursor curosr = context.getContentResolver().query(CONTENT_URI_SMS,
                    new String[]{"date", "body"}, "thread_id = ?",
                    new String[]{String.valueOf(threadId)}, "_id DESC");
            if (curosr != null && curosr.getCount() != 0) {
                curosr.moveToFirst();
                values.put("date", curosr.getLong(0));
                snippet = curosr.getString(1);
                if (bodyType == 1) {
                    snippet = getIdentifierStr(context, "body_type_picture");
                } else if (bodyType == 5) {
                    snippet = getIdentifierStr(context, "body_type_video");
                } else if (bodyType == 4) {
                    snippet = getIdentifierStr(context, "body_type_file");
                } else if (bodyType == 2) {
                    snippet = getIdentifierStr(context, "body_type_audio");
                } else if (bodyType == 12) {
                    snippet = getIdentifierStr(context, "body_type_location");
                } else if (bodyType == 19) {
                    snippet = getIdentifierStr(context, "body_type_ptt_record_audio");
                }
                values.put("snippet", snippet);
                curosr.close();
            }
        }
        // For body types 20 and 21 read becomes the number of the thread's unread rows, not a 0/1
        // flag: three rows with read 1 give read 3; with no unread rows read is left unchanged.
        if (bodyType == 20
                || bodyType == 21) {
            String localNumber = "";
            if (GotaSettingsHelper.getInstance() != null) {
                localNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
            }

            Cursor curosr = context.getContentResolver().query(CONTENT_URI_SMS,
                    null, "user = ?  and thread_id = ?  and body_type in (?,?)  and read <> ? ",
                    new String[]{localNumber, String.valueOf(threadId), String.valueOf(20),
                            String.valueOf(21), String.valueOf(0)}, "date DESC");
            if (curosr != null && curosr.getCount() != 0) {
                Log.d("smsProviderHelp", "getCount:" + curosr.getCount());
                values.put("read", curosr.getCount());
            }
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        } else if (msgType == 1 && threadId != mThreadId) {
            if (bodyType == 15 || bodyType == 16 ||
                    bodyType == 19) {
                values.put("read", 0);
            } else {
                values.put("read", 1);
            }
        } else {
            values.put("read", 0);
        }
        Log.d(TAG, "--updateThreads:--type:" + msgType + "--threadId:" + threadId + "--mThreadId:" + mThreadId +
                "--person:" + person + "--bodyType:" + bodyType);
        values.put("person", person);
        values.put("type", bodyType);
        values.put("number_type", numberType);
        context.getContentResolver().update(CONTENT_URI_THREAD, values, "_id = ?",
                new String[]{String.valueOf(threadId)});
        values.clear();
    }

    /**
     * Overwrites only the person column of the thread row.
     */
    public static void updateThreadName(Context context, int threadId, String personName) {
        ContentValues values = new ContentValues();
        values.put("person", personName);
        context.getContentResolver().update(CONTENT_URI_THREAD, values, "_id = ? ",
                new String[]{String.valueOf(threadId)});
    }

    /**
     * Overwrites person and number of the thread row; the messages keep their own values.
     */
    public static void updateThreadNameAndNumber(Context context, int threadId, String personName, String number) {
        ContentValues values = new ContentValues();
        values.put("person", personName);
        values.put("number", number);
        context.getContentResolver().update(CONTENT_URI_THREAD, values, "_id = ? ",
                new String[]{String.valueOf(threadId)});
    }

    /**
     * snippet and date are always written; null personName or phoneNumber leaves those columns
     * unchanged.
     */
    public static void updateThreadBody(Context context, int threadId, String personName, String phoneNumber, String snippet, long date) {
        ContentValues values = new ContentValues();
        values.put("snippet", snippet);
        values.put("date", date);
        if (personName != null) {
            values.put("person", personName);
        }
        if (phoneNumber != null) {
            values.put("number", phoneNumber);
        }
        context.getContentResolver().update(CONTENT_URI_THREAD, values, "_id = ? ",
                new String[]{String.valueOf(threadId)});

    }

    /**
     * Writes person and number into every message row of the thread, not into the thread row.
     */
    public static void updateMesssageNameAndNumber(Context context, int threadId, String personName, String number) {
        ContentValues values = new ContentValues();
        values.put("person", personName);
        values.put("number", number);
        context.getContentResolver().update(CONTENT_URI_SMS, values, "thread_id = ? ",
                new String[]{String.valueOf(threadId)});
    }

    /**
     * Synchronous form of updateMessagesAndThreadToRead: read = 0 on all the thread's messages and
     * on the thread row, with the caller's values changed in place and every column in it applied
     * to both tables.
     */
    public static void resetMessageRead(ContentResolver Resolver, int threadID,
                                        ContentValues values) {

        values.put("read", 0);
        Resolver.update(CONTENT_URI_SMS, values, "thread_id =? ",
                new String[]{String.valueOf(threadID)});
        Resolver.update(CONTENT_URI_THREAD, values, "_id =? ",
                new String[]{String.valueOf(threadID)});
    }

    /**
     * Sets only the status column of the message whose _id is the given string.
     */
    public static void updateRecentMessage(int status, Context context, String id) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        context.getContentResolver().update(CONTENT_URI_SMS, values, "_id= ?",
                new String[]{String.valueOf(id)});
        values.clear();
    }

    /**
     * Updates the user's body type 23 thread (found without a number) with body and date, then
     * rewrites body, and date unless it is 0, on every message whose fileid equals conferencId.
     * The thread update writes the date even when it is 0.
     */
    public static void updateMessageBody(Context context, String localNumber, String body, String conferencId, long date) {
        int threadId_Integer = SmsProviderHelp.queryThreadIdFromThreads(context,
                null, localNumber, 23);
        if (threadId_Integer != -1) {
            SmsProviderHelp.updateThreadBody(context, threadId_Integer,
                    null, null, body, date);
        }
        ContentValues values = new ContentValues();
        values.put("body", body);
        if (date != 0) {
            values.put("date", date);
        }
        context.getContentResolver().update(CONTENT_URI_SMS, values, "fileid= ?",
                new String[]{conferencId});
        values.clear();
    }

    /**
     * Same as the other updateRecentMessage, also storing upload_error_count.
     */
    public static void updateRecentMessage(int status, Context context, String id, int uploadErrorCount) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("upload_error_count", uploadErrorCount);
        context.getContentResolver().update(CONTENT_URI_SMS, values, "_id= ?",
                new String[]{String.valueOf(id)});
        values.clear();
    }

    /**
     * status 8 when the call connected, 7 otherwise; the duration is stored as a long in the body
     * column.
     */
    public static void updateVideoCallMessage(Context context,
                                              boolean connect, long duration, int messageId) {
        ContentValues values = new ContentValues();
        if (connect) {
            values.put("status", 8);
        } else {
            values.put("status", 7);
        }
        values.put("body", duration);
        context.getContentResolver().update(CONTENT_URI_SMS, values, "_id = ?",
                new String[]{String.valueOf(messageId)});
        values.clear();
    }

    /**
     * Returns the thread's snippet, or null when no thread has that _id.
     */
    public String getThreadBody(Context context, int ThreadId) {
        String body = null;
        Cursor curosr = null;
        try {
            curosr = context.getContentResolver().query(CONTENT_URI_THREAD, new String[]
                            {"snippet"}, "_id = ?",
                    new String[]{String.valueOf(ThreadId)}, "date DESC");
            if (curosr == null || curosr.getCount() <= 0) {
                return null;
            }
            if (curosr.moveToFirst()) {
                body = curosr.getString(curosr.getColumnIndex("snippet"));
            }
            curosr.close();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }

        return body;
    }

    /**
     * Returns the body column of the message, or null when no row has that _id.
     */
    public static String getMessageBody(Context context, int messageId) {
        String body = null;
        Cursor curosr = null;
        try {
            curosr = context.getContentResolver().query(CONTENT_URI_SMS, new String[]
                            {"body"}, "_id = ?",
                    new String[]{String.valueOf(messageId)}, null);
            if (curosr == null || curosr.getCount() <= 0) {
                return null;
            }
            if (curosr.moveToFirst()) {
                body = curosr.getString(curosr.getColumnIndex("body"));
            }
            curosr.close();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }

        return body;
    }

    /**
     * delete one sms
     *
     * @param context
     * @param messageId
     * @param threadId  update the latest message
     */
    public static void deleteOneSmsById(Context context, int messageId, int threadId) {
        Log.d(TAG, "--SmsProviderHelp--deleteOneSmsById--id:" + messageId + "--threadId:" + threadId);
        context.getContentResolver().delete(CONTENT_URI_SMS, "_id = ?",
                new String[]{String.valueOf(messageId)});
        //update the lately messages and threads
        Cursor curosr = context.getContentResolver().query(CONTENT_URI_SMS,
                new String[]{"date", "body", "read", "body_type"}, "thread_id = ?",
                new String[]{String.valueOf(threadId)}, "date DESC");
        try {
            if (curosr == null || curosr.getCount() <= 0) {
                //delete the threads
                context.getContentResolver().delete(CONTENT_URI_THREAD, "_id = ?",
                        new String[]{String.valueOf(threadId)});
                return;
            }
            curosr.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("date", curosr.getLong(0));
            String body = curosr.getString(1);
            int read = curosr.getInt(2);
            int type = curosr.getInt(3);
            // For body types 1 and 5 the body is a file path, and the snippet becomes the file
            // name without extension: "/a/b/clip_01.mp4" gives "clip_01". A name without a dot
            // leaves the full path as the snippet.
            if (type == 1 || type == 5) {
                File file = new File(body);
                if (file.getName().lastIndexOf(".") != -1) {
                    body = file.getName().substring(0, file.getName().lastIndexOf("."));
                }
            }
            values.put("snippet", body);
            values.put("read", read);
            values.put("type", type);
            context.getContentResolver().update(CONTENT_URI_THREAD, values, "_id = ?",
                    new String[]{String.valueOf(threadId)});
            values.clear();
            curosr.close();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }

    }

    /**
     * Returns the status column of the message, or -1 when no row has that _id.
     */
    private static int queryCurrentStatusById(Context context, int messageId) {
        int status = -1;
        Log.d(TAG, "--SmsProviderHelp--queryCurrentStatusById--id:" + messageId);
        Cursor curosr = null;

        try {
            curosr = context.getContentResolver().query(CONTENT_URI_SMS,
                    new String[]{"status"}, "_id = ?",
                    new String[]{String.valueOf(messageId)}, null);
            if (curosr != null && curosr.getCount() != 0) {
                curosr.moveToFirst();
                status = curosr.getInt(0);
            }
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }
        Log.d(TAG, "--SmsProviderHelp--queryCurrentStatusById--status:" + status);
        return status;
    }

    /**
     * Writes the given read value straight into the thread row, with no check on its messages.
     */
    public static void updateThreadRead(Context context, int threadId, int read) {
        ContentValues values = new ContentValues();
        values.put("read", read);
        context.getContentResolver().update(CONTENT_URI_THREAD, values, "_id = ? ",
                new String[]{String.valueOf(threadId)});
    }

    /**
     * Returns true when any message of the thread for this number and user has read 1; false when
     * there are none or none match.
     */
    public boolean queryMessageIsUnRead(Context context, String number,
                                        String localNumber, int threadId) {
        boolean unRead = false;
        Cursor cursor = context.getContentResolver().query(CONTENT_URI_SMS, new String[]{"read"},
                "number = ?  and user = ? and thread_id = ?",
                new String[]{number, localNumber, String.valueOf(threadId)}, null);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return false;
            }
            if (cursor.moveToFirst()) {
                do {
                    try {
                        String read = cursor.getString(0);
                        // Stops at the first row whose read is 1. A null or non-numeric value
                        // throws inside the loop, is caught, and that row is skipped.
                        if (Integer.valueOf(read) == 1) {
                            unRead = true;
                            cursor.close();
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return unRead;

    }

    /**
     * Collects message_id of the thread's rows whose read_confirm is "true". The query runs newest
     * _id first but each id is put in front, so ids 5 then 3 give "3,5,": ascending order with a
     * trailing comma. When any are found, all of the thread's rows are set to "false", so an
     * immediate second call returns "".
     */
    public String queryMessageIfReadConfirm(Context context, String threadId) {
        String MsgID = "";
        String readConfirm = "true";
        Cursor cursor = context.getContentResolver().query(CONTENT_URI_SMS, new String[]{"message_id"},
                "thread_id = ?  and read_confirm = ?",
                new String[]{threadId, readConfirm}, "_id DESC");
        if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
            try {
                while (!cursor.isAfterLast()) {
                    String messageId = cursor.getString(0);
                    Log.d(TAG, "--messageId:" + messageId);
                    MsgID = messageId + "," + MsgID;
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        Log.d(TAG, "--MsgID:" + MsgID);
        if (!TextUtils.isEmpty(MsgID)) {
            updateMessageReadConfirm(context, threadId);
        }
        return MsgID;
    }

    /*
     * judge if this message is exist
     */
    public static boolean queryMessageIsExist(Context context, String user, String fileId) {
        boolean isExist = false;
        Cursor cursor = context.getContentResolver().query(CONTENT_URI_SMS, new String[]{"_id"},
                "user = ? and fileid = ?",
                new String[]{user, fileId}, null);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return false;
            }
            if (cursor != null) {
                isExist = true;
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;

    }

    /**
     * Sets read_confirm to "false" on every message of the thread, whatever its current value.
     */
    public static void updateMessageReadConfirm(Context context, String threadId) {

        ContentValues values = new ContentValues();
        values.put("read_confirm", "false");
        context.getContentResolver().update(CONTENT_URI_SMS, values, "thread_id = ? ",
                new String[]{String.valueOf(threadId)});

    }

    /**
     * Stores the given address in the picture_address column of one message.
     */
    public static void updateMessagePictureAddress(Context context, int messageId, String IpAddress){

        ContentValues values = new ContentValues();
        values.put("picture_address", IpAddress);
        context.getContentResolver().update(CONTENT_URI_SMS, values, "_id = ? ",
                new String[]{String.valueOf(messageId)});


    }

    /**
     * Writes the static mThreadId, so the value is seen by every caller and by updateThreads until
     * set again.
     */
    public void setThreadId(int threadId) {
        Log.d(TAG, "--setThreadId:" + threadId);
        mThreadId = threadId;
    }

    /**
     * True only when the first row for number, user and message_id holds "1" in need_decrypt,
     * which insertMessageToSms fills from supportE2EE. A null or non-numeric value throws inside
     * the try, is caught, and leaves the result false.
     */
    public boolean queryMessageIfNeedDecrypt(Context context, String number,
                                             String localNumber, int mseeageId) {
        boolean needDecrypt = false;
        Cursor cursor = context.getContentResolver().query(CONTENT_URI_SMS, new String[]{"need_decrypt"},
                "number = ?  and user = ? and message_id = ?",
                new String[]{number, localNumber, String.valueOf(mseeageId)}, null);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return needDecrypt;
            }
            cursor.moveToFirst();
            String decrypt = cursor.getString(0);
            if (Integer.valueOf(decrypt) == 1) {
                needDecrypt = true;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return needDecrypt;


    }

    /**
     * Counts messages of one body type with a count(*) projection; 0 when the cursor is empty or
     * the query throws.
     */
    public int totalNumRecord(int bodyType) {
        Cursor curosr = null;
        int count = 0;
        try {
            curosr = GotaSystem.getGlobalContext().getContentResolver().
                    query(CONTENT_URI_SMS, new String[]{" count(*) "}, "body_type = ?",
                            new String[]{String.valueOf(bodyType)}, null);
            if (curosr == null || curosr.getCount() <= 0) {
                return count;
            }
            if (curosr.moveToFirst()) {
                count = curosr.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }
        return count;
    }

    /*
     * delete the messages of this body type beyond the newest maxCount
     */
    public void deleteRecording(int bodyType, int maxCount) {
        Log.d(TAG, "deleteMessage: " + bodyType);
        Cursor curosr = null;
        try {
            curosr = GotaSystem.getGlobalContext().getContentResolver().query(CONTENT_URI_SMS,
                    new String[]{"_id"}, "body_type = ?",
                    new String[]{String.valueOf(bodyType)}, "_id DESC");

            if (curosr == null || curosr.getCount() <= maxCount) {
                return;
            }
            curosr.moveToPosition(maxCount);
            do {
                int ID = curosr.getInt(0);
                deleteOneMessage(ID);
            } while (curosr.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }
    }

    /*
     * get need delete recording path
     *
     * @param bodyType
     *
     * @param totalNet total count
     *
     * @param maxCount max number of message
     *
     * @return paths of the deleted recordings
     */
    public static ArrayList<String> getNeedDeleteRecordingPath(int bodyType, int totalNet,
                                                               int maxCount) {
        int limit = 0;
        ArrayList<String> list = new ArrayList<String>();
        Cursor curosr = null;
        try {
            if (totalNet > maxCount) {
                limit = totalNet - maxCount;
            }
            curosr = GotaSystem.getGlobalContext().getContentResolver().query(CONTENT_URI_SMS,
                    new String[]{"_id", "body"}, "body_type = ?",
                    new String[]{String.valueOf(bodyType)}, "_id DESC " + "limit " + limit + " offset " + maxCount);
            if (curosr == null || curosr.getCount() <= 0) {
                return list;
            }
            if (curosr.moveToFirst()) {
                // The first row has the largest id of the overflow rows, so deletePartMessage with
                // it removes all of them, and any older body type 19 rows, in one call after their
                // paths are collected.
                int delete_startid = curosr.getInt(curosr.getColumnIndex("_id"));
                do {
                    String path = curosr.getString(curosr.getColumnIndex("body"));
                    list.add(path);
                } while (curosr.moveToNext());
                deletePartMessage(delete_startid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }

        }
        return list;
    }

    /**
     * query message record from database return recordCount File List and clear
     * invalid record message record
     *
     * @param bodyType
     * @param recordCount
     * @return file list
     */
    public static ArrayList<File> queryRecordingList(int bodyType, int recordCount) {
        ArrayList<File> list = new ArrayList<File>();
        Cursor curosr = null;
        try {
            curosr = GotaSystem.getGlobalContext().getContentResolver().query(CONTENT_URI_SMS,
                    new String[]{"_id", "body"}, "body_type = ?",
                    new String[]{String.valueOf(bodyType)}, "_id DESC " + "limit " + recordCount);
            if (curosr == null || curosr.getCount() <= 0) {
                return list;
            }
            if (curosr.moveToFirst()) {
                do {
                    String path = curosr.getString(curosr.getColumnIndex("body"));
                    Log.d(TAG, "----queryRecordingList path----" + path);
                    int messageId = curosr.getInt(curosr.getColumnIndex("_id"));
                    int duration = PubFunction.getAudioDuration(path);
                    if (duration == 0) {
                        Log.d(TAG, "----deleteMessage and file----");
                        deleteOneMessage(messageId);
                        FileUtils.deleteFile(GotaSystem.getGlobalContext(), path);
                    } else {
                        list.add(new File(path));
                    }
                } while (curosr.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (curosr != null && !curosr.isClosed()) {
                curosr.close();
            }
        }
        return list;
    }
}
