package com.cyvolio.minotia.system.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.minotia.multi.image.selector.TimeUtils;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.text.SimpleDateFormat;

/**
** Gota Architecture - ThreadCache
** Object of cache thread item.
** 
**/
public class ThreadCache extends BaseCache {
    public String mRecipient;
    int mSnippetCharset;
    public int mRead;
    public int mType;
    public long mDate;
    public String mSnippet;
    public int mNumberType;
    public String mTimestamp;
    public String mDraft=null;
    int mError;
    public final int mThreadId;
    private String mPersonName;
    private String mPhoneNumber;
    private Context mContext;
    
    public static String SHARED_PREFERENCES = "gota_sms";

    /**
    ** Thread item of the local dispatch account
    **/
    public ThreadCache(Context context) {
        mThreadId = 0;
        mPhoneNumber = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext())
                .getString("key_dispatch_id", "000").trim();
        mPersonName = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext())
                .getString("key_dispatch_id", "000").trim();
    }

    public ThreadCache(Context context, Cursor cursor) {
        mContext = context;
        mThreadId = cursor.getInt(cursor.getColumnIndex("_id"));
        mPersonName = cursor.getString(cursor.getColumnIndex("person"));
        mPhoneNumber = cursor.getString(cursor.getColumnIndex("number"));
        mDate = cursor.getLong(cursor.getColumnIndex("date"));
        mRecipient = cursor.getString(cursor.getColumnIndex("person"));
        mSnippet = cursor.getString(cursor.getColumnIndex("snippet"));
        mSnippetCharset = cursor.getInt(cursor.getColumnIndex("snippet_charset"));
        mRead = cursor.getInt(cursor.getColumnIndex("read"));
        mType = cursor.getInt(cursor.getColumnIndex("type"));
        mError = cursor.getInt(cursor.getColumnIndex("error"));
        mNumberType = cursor.getInt(cursor.getColumnIndex("number_type"));
        mTimestamp = getStringData();
        mDraft = getDraft();
    }
    
    public ThreadCache(Cursor cursor) {
        mThreadId = cursor.getInt(cursor.getColumnIndex("_id"));
        mDate = cursor.getLong(cursor.getColumnIndex("date"));
        mPersonName = cursor.getString(cursor.getColumnIndex("person"));
        mPhoneNumber = cursor.getString(cursor.getColumnIndex("number"));
        mSnippet = cursor.getString(cursor.getColumnIndex("snippet"));
        mSnippetCharset = cursor.getInt(cursor.getColumnIndex("snippet_charset"));
        mRead = cursor.getInt(cursor.getColumnIndex("read"));
        mType = cursor.getInt(cursor.getColumnIndex("type"));
        mError = cursor.getInt(cursor.getColumnIndex("error"));
        mNumberType = cursor.getInt(cursor.getColumnIndex("number_type"));
        mTimestamp = getStringData();
    }

    public int getThreadID() {
        return mThreadId;
    }

    public String getPersonName() {
        return mPersonName;
    }

    public void setPersonName(String personName) {
        mPersonName = personName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public String getRecipient() {
        return mRecipient;
    }

    public void setRecipient(String recipient) {
        mRecipient = recipient;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public int getSnippetCharset() {
        return mSnippetCharset;
    }

    public void setSnippetCharset(int snippetCharset) {
        mSnippetCharset = snippetCharset;
    }

    public int getRead() {
        return mRead;
    }

    public void setRead(int read) {
        mRead = read;
    }

    public int getBodyType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getError() {
        return mError;
    }

    public void setError(int error) {
        mError = error;
    }

    public int getNumberType() {
        return mNumberType;
    }

    public void setNumberType(int numberType) {
        mNumberType = numberType;
    }

    public String getShowTime() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    public void setDraft(String draft) {
        mDraft = draft;
    }

    private String getDraft() {
        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String key = "draft:" + mPhoneNumber;
        String mDraft = sp.getString(key,null);
        String final_draft = null;
        if(mDraft !=null && mDraft.trim().length()!=0){
            final_draft = mContext.getResources().getString(ResouceUtils.getStringId("draft_label"))+":["+mDraft+"]";
        }
        return final_draft;
    }

    private String getStringData() {
        long date = mDate;
        if (0 == date) {
            return "";
        }

        // dates of type 23 are stored in seconds
        if (mType == 23) {
            date = date * 1000L;
        }

        String fullDate = String.format("%s",TimeUtils.formatTimeStampString(GotaSystem.getGlobalContext(), date));
        String nowDate = String.format("%s",TimeUtils.formatTimeStampString(GotaSystem.getGlobalContext(), System.currentTimeMillis()));
        if (!fullDate.equals(nowDate)) {
            if(GotaSystem.getInstance()==null){
                return "";
            }
            return String.format("%s",TimeUtils.formatTimeStampString(GotaSystem.getGlobalContext(), date));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(date);
        }
    }

    /**
    ** Get full date of this message
    **/
    public String getFullDate() {
        if (0 == mDate) {
            return "";
        }

        SimpleDateFormat formateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return String.format("%s",formateTime.format(mDate));
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ThreadItem ")
                 .append(mThreadId)
                  .append("number ")
                   .append(mPhoneNumber)
                    .append("body ")
                     .append(mSnippet)
                      .append("time")
                       .append(mTimestamp)
                        .append("..is read ")
                         .append(mRead)
                .toString();
    }
}
