/*
 * Turns one message row from a Cursor into an in-memory object: the constructor copies the row's
 * columns into public fields, sets whether caching is allowed from the status code, fills in a
 * missing date and preformats a display timestamp. Other methods work on those fields. The path
 * helpers and the thumbnail code choose a file from the body by body type (1 picture, 12 location,
 * 5 video), parsing the body with BodyMessage where needed. The sending-state checks read mType.
 * getCachedFormattedMessage uses them to drop cached display text whenever the sending state
 * changes. A static file-to-Bitmap loader and a stream wrapper whose skip keeps going until done
 * are also included.
 */
package com.cyvolio.minotia.system.sms;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.minotia.multi.image.selector.TimeUtils;
import com.cyvolio.common.PubFunction;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public class MessageCache extends BaseCache {
    private final String TAG = "MessageCache";

    final Context mContext;
    public int mAudioDuration;

    public int getAudioDuration() {
        return mAudioDuration;
    }

    public void setAudioDUration(int audioDUration) {
        this.mAudioDuration = audioDUration;
    }

    public String mChatType;
    Uri mMessageUri;
    public String mNumber;
    public String mPerson;
    public int mThreadId;
    public final int mType;
    public int mBodyType;
    public String mBody;
    public Bitmap mBitmap = null;
    public String mTimestamp;
    public int mStatus;
    public String mSerice;
    public String mFileId;
    public int mNumberType;
    public String mMsgId;
    public String nNeedDecrypt;
    public String address;
    public String mReadConfirm;
    public String mHeading;
    public String mFromUser;
    public String mBroadcastText;
    public long mDate;
    public int mRead;
    public int mPercent = 0;
    public int mUploadErrorCount = 0;

    boolean mEnableCache = true;

    /**
     * Parse the information of this message
     *
     * @param cur
     * @throws Exception
     */
    public MessageCache(Context context, Cursor cur) throws Exception {
        // A null context falls back to the global context; otherwise the application context is
        // kept, so this object does not hold a shorter-lived context.
        if (context == null) {
            mContext = GotaSystem.getGlobalContext();
        } else {
            mContext = context.getApplicationContext();
        }

        // The id is read by position from column 0, and every other field by name. getColumnIndex
        // gives -1 for a name the cursor lacks, so the projection must carry all of these columns.
        mID = cur.getInt(0);
        mPerson = cur.getString(cur.getColumnIndex("person"));
        mThreadId = cur.getInt(cur.getColumnIndex("thread_id"));
        mType = cur.getInt(cur.getColumnIndex("type"));
        mNumber = cur.getString(cur.getColumnIndex("number"));

        mBodyType = cur.getInt(cur.getColumnIndex("body_type"));
        mBody = cur.getString(cur.getColumnIndex("body"));
        mStatus = cur.getInt(cur.getColumnIndex("status"));
        mSerice = cur.getString(cur.getColumnIndex("service"));
        mFileId = cur.getString(cur.getColumnIndex("fileid"));
        mNumberType = cur.getInt(cur.getColumnIndex("number_type"));
        mMsgId = cur.getString(cur.getColumnIndex("message_id"));

        mReadConfirm = cur.getString(cur.getColumnIndex("read_confirm"));
        mHeading = cur.getString(cur.getColumnIndex("heading"));
        mBroadcastText = cur.getString(cur.getColumnIndex("broadcast_text"));
        nNeedDecrypt = cur.getString(cur.getColumnIndex("need_decrypt"));
        address = cur.getString(cur.getColumnIndex("picture_address"));
        mFromUser = cur.getString(cur.getColumnIndex("from_user"));
        // The upload percentage is filled from the "seen" column.
        mPercent = cur.getInt(cur.getColumnIndex("seen"));
        mUploadErrorCount = cur.getInt(cur.getColumnIndex("upload_error_count"));

        mDate = cur.getLong(cur.getColumnIndex("date"));
        mRead = cur.getInt(cur.getColumnIndex("read"));

        // Statuses 20, 21, 23 and 24 turn caching off. Status 22 and every other status leave it
        // on, because the field already defaults to true.
        if (mStatus == 24 ||
                mStatus == 20 ||
                mStatus == 23 ||
                mStatus == 21) {
            mEnableCache = false;
        } else if (mStatus == 22) {
            mEnableCache = true;
        }

        // A zero date is replaced with the current time, so getTime and the timestamp always have
        // a value.
        if (0 == mDate) {
            mDate = System.currentTimeMillis();
        }

        // body type 23 stores the date in seconds
        long date = mDate;
        // Only the local copy is scaled, so mDate and getTime still hold seconds for body type 23.
        // For example, 1000 s is formatted as 1,000,000 ms.
        if (mBodyType == 23)
            date = mDate * 1000;

        mTimestamp = String.format("%s",
                TimeUtils.formatTimeStampString(context, date, true));

        Log.d(TAG, "mBodyType " + mBodyType);
        Log.d(TAG, "mBody " + mBody);
    }

    public boolean enableCache() {
        return mEnableCache;
    }

    public void setEnableCache(boolean isEnable) {
        mEnableCache = isEnable;
    }

    public int getThreadID() {
        return mThreadId;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public long getTime() {
        return mDate;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and then decodes it. Returns null on an
     * IOException, and also when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap loadImageFromFile(File file) {
        ByteArrayOutputStream swapStream = null;
        try {
            InputStream in = new FileInputStream(file);
            Log.d("--dbg--", " input " + in);
            BufferedInputStream buf = new BufferedInputStream(in);
            swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = buf.read(buff)) != -1) {
                Log.d("--dbg--", " buffered input Stream read " + len);
                swapStream.write(buff, 0, len);
            }
            swapStream.close();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] bytes = swapStream.toByteArray();
        Log.d("--dbg--", " data length " + bytes.length);
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bmp;
    }

    /**
     * Picks the source path from the body type: the location image path for type 12 (or the raw
     * body when parsing fails), the picture path for type 1, and the raw body otherwise. It then
     * stores a thumbnail in mBitmap. For any other body type mBitmap is left unchanged.
     */
    private void createScaleBitmapFromPath() throws IOException {
        String path = mBody;

        if (mBodyType == 12) {
            BodyMessage bodyMsg = BodyMessage.parse(mBody);
            if (bodyMsg != null) {
                Log.d(TAG, "type " + bodyMsg.type);
                Log.d(TAG, "data " + bodyMsg.data);
                LocationMsg locationMsg = bodyMsg.toLocation();
                path = locationMsg.imgPath;
            } else {
                Log.d(TAG, "" + bodyMsg);
            }
        } else if (mBodyType == 1) {
            path = getPictureFilePath();
        }

        if (mBodyType == 1 || mBodyType == 12) {
            mBitmap = PubFunction.getThumbOfPicture(path);
        } else if ((mBodyType == 5) ) {
            // Unless the status is 31, a video's thumbnail comes from a sibling image with the
            // same name, e.g. "/x/clip.mp4" becomes "/x/clip.jpg". With status 31 the thumbnail is
            // taken from the video itself.
            if (mStatus != 31) {
                mBitmap = PubFunction.getThumbOfPicture(path.replace(".mp4", ".jpg"));
            } else {
                mBitmap = PubFunction.getThumbOfVideo(path);
            }

        }
    }

    /**
     * Runs the decode off the main thread and writes the result into the outer message's mBitmap.
     * onPostExecute only calls super, so callers see the bitmap through mBitmap or the task's
     * result.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        private String path;

        @Override
        protected Bitmap doInBackground(String... params) {
            path = params[0];
            Bitmap bm = createBitmapFromFile(path);
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
        }

        /**
         * Decodes in two passes. The first reads only the image size; the second decodes with a
         * sample size that fits a 400x252 box on screens wider than 1000 px, or 190x190 otherwise.
         * Example: 1600x1200 on a wide screen gives round(4.0)=4 and round(4.76)=5, so the sample
         * size is 5.
         */
        private Bitmap createBitmapFromFile(String path) {
            int width, height;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            float bw = options.outWidth;
            float bh = options.outHeight;
            int sh = PubFunction.getScreenW(mContext);
            if (sh > 1000) {
                width = 400;
                height = 252;
            } else {
                width = 190;
                height = 190;
            }
            long ratio = 0;

            if (bw > bh) {
                long ratioW = Math.round(bw / width);
                long ratioH = Math.round(bh / height);
                ratio = ratioW > ratioH ? ratioW : ratioH;
            } else {
                long ratioW = Math.round(bw / width);
                long ratioH = Math.round(bh / height);
                ratio = ratioW > ratioH ? ratioW : ratioH;
            }
            options.inSampleSize = (int) ratio;
            options.inJustDecodeBounds = false;
            mBitmap = BitmapFactory.decodeFile(path, options);
            return mBitmap;
        }

    }

    /**
     * Types 2, 3 and 5 count as outgoing, and type 5 is also the failed type.
     */
    public boolean isOutgoingMessage() {
        return this.mType == 2
                || this.mType == 3
                || this.mType == 5;
    }

    /**
     * Is this an outgoing message that has not failed?
     */
    public boolean isSending() {
        // True only for types 2 and 3: outgoing messages that are not failed.
        return isFailedMessage() || !isOutgoingMessage() ? false : true;
    }

    /**
     * Is this message failed delivery?
     */
    public boolean isFailedMessage() {
        return this.mType == 5;
    }

    /**
     * Display text set by the caller. It is cleared by getCachedFormattedMessage when the sending
     * state flips.
     */
    CharSequence mCachedFormattedMessage;

    /**
     * Set a precalculated text for this message.
     */
    public void setCachedFormattedMessage(CharSequence formattedMessage) {
        mCachedFormattedMessage = formattedMessage;
    }

    /**
     * Gets the precalculated text set with setCachedFormattedMessage(). Returns null if this value
     * is invalid.
     */
    public CharSequence getCachedFormattedMessage() {
        // The cached text is dropped whenever the sending state changes.
        boolean valid = isSending();
        // mLastSendingState starts false. So the first call on a type 2 or 3 message discards any
        // text set before it and returns null.
        if (valid != mLastSendingState) {
            mLastSendingState = valid;
            mCachedFormattedMessage = null;
        }
        return mCachedFormattedMessage;
    }

    /**
     * Holds the isSending result seen by the last getCachedFormattedMessage call.
     */
    boolean mLastSendingState;

    @Override
    public String toString() {
        return "mNumber:" + mNumber + "--mBodyType:" + mBodyType + "--body text:" + mBody + "--mID:" + mID + "--mStatus:" + mStatus;
    }

    public boolean isPicture() {
        return mBodyType == 1;
    }

    /**
     * Returns null for non-picture messages and for bodies BodyMessage cannot parse.
     */
    public PhotoMsg getPhotoMsg() {
        if (!isPicture()) return null;
        BodyMessage msg = BodyMessage.parse(mBody);
        if (msg != null)
            return msg.toPhoto();
        else
            return null;
    }


    /**
     * Uses the same path choice as the thumbnail code: the picture path for type 1, the location
     * image path for type 12 (raw body if unparsable), and the body itself for every other type.
     */
    public String getFilePath() {
        String s = null;
        if (mBodyType == 1) {
            s = getPictureFilePath();
        } else if (mBodyType == 12) {
            BodyMessage bodyMsg = BodyMessage.parse(mBody);
            String path = mBody;
            if (bodyMsg != null) {
                LocationMsg locationMsg = bodyMsg.toLocation();
                path = locationMsg.imgPath;
            }
            s = path;
        } else {
            s = mBody;
        }
        return s;
    }

    /**
     * Falls back to the raw body when the message is not a picture, the body does not parse, or it
     * holds no photo.
     */
    public String getPictureFilePath() {
        if (!isPicture())
            return mBody;
        BodyMessage msg = BodyMessage.parse(mBody);
        if (msg != null) {
            PhotoMsg photoMsg = msg.toPhoto();
            if (photoMsg != null) {
                return photoMsg.imgPath;
            }
        }
        return mBody;
    }

    // Audio message duration in seconds, rounded
    public int getDuration() {
        // The value from PubFunction is treated as milliseconds. Anything from 1 to 999 reports 1
        // second, so short clips never show 0. Longer values round to nearest: 1499 gives 1 and
        // 1500 gives 2.
        int duration = PubFunction.getAudioDuration(mBody);
        int durationInMiliSecond = duration;
        if (duration <= 0)
            return 0;
        else if (duration < 1000) {
            return 1;
        } else {
            return (durationInMiliSecond + 500) / 1000;
        }
    }

    public String getFullDate() {
        if (0 == mDate)
            return "";
        // Uses the default locale and time zone. The long is formatted as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return String.format("%s", format.format(mDate));
    }

    /**
     * skip retries until n bytes are skipped. When the wrapped stream skips nothing, one byte is
     * read instead: it counts as a skipped byte, or end of stream stops the loop. The return value
     * is the number of bytes actually passed, which can be below n at end of stream.
     */
    static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int b = read();
                    if (b < 0) {
                        break;
                    } else {
                        bytesSkipped = 1;
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }

    }

}
