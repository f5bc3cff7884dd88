/*
 * Renders a chat bubble for an HTTP-transferred attachment and drives its transfer state. setData
 * reads the message status to show or hide the circular progress ring, after subclasses fill in
 * names and images via setImgOrFileName. A click is routed by status either into a
 * continue-or-delete dialog or into uploadSuccessClick. The dialog posts commands to the
 * HttpDownloadUtil handler and updates the stored message. loadThumb finds a thumbnail in memory,
 * in a cached ".thumb" JPEG, or by generating one, rotates it by EXIF orientation and draws it
 * with rounded corners.
 */
package com.cyvolio.common.message.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvolio.common.PubFunction;
import com.cyvolio.common.message.CircleView;
import com.cyvolio.common.message.CustomDialog;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.mms.MMSManager;
import com.cyvolio.minotia.system.sms.BodyMessage;
import com.cyvolio.minotia.system.sms.LocationMsg;
import com.cyvolio.minotia.system.sms.MessageCache;
import com.cyvolio.minotia.system.sms.MessageHelp;
import com.cyvolio.minotia.system.sms.SmsProviderHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class CommonBaseView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "CommonBaseView";
    /**
     * Returned by getLocation; nothing in this class assigns it, so only subclasses can fill it.
     */
    protected LocationMsg location;
    public CircleView mCircleView = null;
    public MessageCache mData = null;
    public CustomDialog mDialog = null;
    protected onClickAndPickListener mListener;
    /**
     * Bound to the constructing thread's looper. Message 1 hides the progress ring and dismisses
     * any open dialog. Message 2 does the same and, for body type 5, asks the listener to play the
     * video, so a finished download opens at once. Returning false lets the Handler's own
     * handleMessage run too.
     */
    public Handler mHandler = new Handler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            mCircleView.setShowProgress(false);
                            if (mDialog != null)
                                mDialog.cancel();
                            break;
                        case 2:
                            mCircleView.setShowProgress(false);
                            if (mDialog != null)
                                mDialog.cancel();
                            if (mData != null && mData.mBodyType == 5) { //视频消息
                                Log.d(TAG, "handleMessage: play video after download success");
                                if (mListener != null) {
                                    mListener.IStartPickVideo();
                                }
                            }
                            break;
                    }
                    return false;
                }
            }
    );

    public CommonBaseView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        onClick();
    }

    /**
     * The data is stored before setImgOrFileName runs so subclasses can read it. Statuses 10, 11,
     * 20 and 21 show the ring at mData.mPercent, and 12, 22 and 24 hide it. Any other status, or
     * null data, leaves the ring as it was.
     */
    public void setData(MessageCache data) {
        mData = data;
        if (mData != null) {
            setImgOrFileName();
            Log.d("--eChathttp", "--CommonBaseView--setData--mData.mStatus:" + mData.mStatus + "--mData.mPercent:" + mData.mPercent);
            switch (mData.mStatus) {
                case 10:
                case 11:
                case 20:
                case 21:
                    setPBProgress();
                    break;
                case 12:
                case 22:
                case 24:
                    setVerticalPBInvisible();
                    break;
            }
        }
    }

    /**
     * Needs mData set; the ring is brought to the front so the bubble's image does not cover it.
     */
    protected void setPBProgress() {
        setVerticalPBVisible();
        if (mCircleView != null) {
            mCircleView.bringToFront();
            mCircleView.showProgress(mData.mPercent);
        }
    }

    protected void setVerticalPBInvisible() {
        if (mCircleView != null) {
            // Video bubbles (body type 5) keep their ring, so it is hidden only for other body
            // types and only when not already invisible.
            if (mCircleView.getVisibility() != View.INVISIBLE && mData.mBodyType != 5) {
                mCircleView.setShowProgress(false);
            }
        }
    }

    protected void setVerticalPBVisible() {
        if (mCircleView != null) {
            if (mCircleView.getVisibility() != View.VISIBLE) {
                mCircleView.setShowProgress(true);
            }
        }
    }

    public abstract void setImgOrFileName();

    public abstract void uploadSuccessClick();

    private Executor workThread = Executors.newFixedThreadPool(2);
    private Executor mainThread = new MainThreadExecutor();

    /**
     * Posts each command to the main looper, so runnables run on the UI thread whichever thread
     * calls execute.
     */
    class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    public void setOnClickAndPickListener(onClickAndPickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks the host supplies; this class itself calls only IStartPickVideo, after a finished
     * video download, and onReload, after an upload is resumed.
     */
    public interface onClickAndPickListener {
        void IStartPickImage();

        void IStartPickVideo(); //play video

        void IStartPickFile();

        void startDownVideo(View item_Send_Img);

        void startDownFile(View itemView);

        boolean onLongClick(View v);

        void onLocation(LocationMsg mLocMsg);

        void onReload(); //continue upload
    }

    /**
     * Dispatches on mData.mStatus, which must be non-null. 11 and 13 offer to continue or delete
     * an upload, and 21 and 23 do the same for a download. 12 and 22 go to uploadSuccessClick, 15
     * shows a merge-failed toast, and other statuses do nothing.
     */
    private void onClick() {
        switch (mData.mStatus) {
            case 11:
            case 13:
                mDialog = new CustomDialog(getContext(), getResources().getString(getResources().getIdentifier("upload_continue", "string", GotaSystem.getGlobalContext().getPackageName())), getResources().getString(getResources().getIdentifier("upload_delete", "string", GotaSystem.getGlobalContext().getPackageName()))) {

                    // Tells the transfer handler (command 1012) to drop the upload matched by file
                    // id and message id, then deletes the message row from the provider.
                    @Override
                    public void secondOnClick() {
                        Log.d("--eChathttp", "--upload--ondelete");
                        Message msg = HttpDownloadUtil.getInstance().getHandler().obtainMessage();
                        msg.what = 1012;
                        msg.obj = mData.mFileId; //相当于id，用于匹配ongoing list item
                        msg.arg1 = mData.mID;
                        HttpDownloadUtil.getInstance().getHandler().sendMessage(msg);

                        SmsProviderHelp.deleteOneSmsById(getContext(), mData.mID, mData.mThreadId);

                    }

                    // Resuming silently stops unless the system instance exists and its service
                    // state is 0. Status 10 is set before the message is posted, so both the
                    // handler and the saved row see an active upload.
                    @Override
                    public void firstOnClick() {
                        Log.d("--eChathttp", "--upload--oncontinue");
                        GotaSystem gs = GotaSystem.getInstance();
                        if (gs == null) {
                            return;
                        }
                        int serviceState = gs.getCurrentServiceState();
                        if (serviceState != 0) {
                            return;
                        }

                        mData.mStatus = 10;
                        // An XMPP login is started when the session is down, before the upload
                        // command is queued.
                        if (!MMSManager.getInstance().getXmppLoginState()) {
                            Log.e(TAG, "checkXMPPLoginState is false");
                            MMSManager.getInstance().login();
                        }
                        Message msg = HttpDownloadUtil.getInstance().getHandler().obtainMessage();
                        msg.what = 1011;
                        msg.obj = mData;
                        HttpDownloadUtil.getInstance().getHandler().sendMessage(msg);
                        if (HttpDownloadUtil.getInstance().getTransferFileInfo(mData.mID) == null) { //防止重复添加相同transferfileinfo
                            Log.d("--eChathttp", "--continue upload--addTransferView");
                            // The entry links this view to the transfer so progress can be
                            // reported back to it, starting from the message's last saved percent.
                            HttpDownloadUtil.getInstance().addTransferView(mData.mID, new TransferFileInfo(mData.mID, mData.mFileId, mData.mPercent, CommonBaseView.this));
                        }

                        // -88 is saved when no transfer entry is found; otherwise the entry's
                        // current percent is saved with the new status.
                        int progress = -88;
                        TransferFileInfo transferFileInfo = HttpDownloadUtil.getInstance().getTransferFileInfo(mData.mID);
                        if (transferFileInfo != null) {
                            progress = transferFileInfo.percent;
                        }
                        MessageHelp.updateHttpUploadDownloadValues(getContext(), mData.mID, null, mData.mStatus, progress);

                        if (mListener != null) {
                            mListener.onReload();
                        }
                    }
                };
                mDialog.show();
                break;
            case 21:
            case 23:
                mDialog = new CustomDialog(getContext(), getResources().getString(getResources().getIdentifier("download_continue", "string", GotaSystem.getGlobalContext().getPackageName())), getResources().getString(getResources().getIdentifier("upload_delete", "string", GotaSystem.getGlobalContext().getPackageName()))) {

                    // Mirrors the upload delete, using command 1004.
                    @Override
                    public void secondOnClick() {
                        Log.d("--eChathttp", "--download--ondelete");
                        Message msg = HttpDownloadUtil.getInstance().getHandler().obtainMessage();
                        msg.what = 1004;
                        msg.obj = mData.mFileId; //相当于id，用于匹配ongoing list item
                        msg.arg1 = mData.mID;
                        HttpDownloadUtil.getInstance().getHandler().sendMessage(msg);

                        SmsProviderHelp.deleteOneSmsById(getContext(), mData.mID, mData.mThreadId);
                    }

                    // Same service-state guard as the upload path; sets status 20, and command
                    // 1003 carries the file id and message id rather than the whole message. No
                    // XMPP login check is made and the listener is not notified.
                    @Override
                    public void firstOnClick() {
                        Log.d("--eChathttp", "--download--oncontinue");
                        GotaSystem gs = GotaSystem.getInstance();
                        if (gs == null) {
                            return;
                        }
                        int serviceState = gs.getCurrentServiceState();
                        if (serviceState != 0) { //直接判断当前服务状态
                            return;
                        }
                        mData.mStatus = 20;
                        Message msg = HttpDownloadUtil.getInstance().getHandler().obtainMessage();
                        msg.what = 1003;
                        msg.obj = mData.mFileId; //相当于id，用于匹配ongoing list item
                        msg.arg1 = mData.mID;
                        HttpDownloadUtil.getInstance().getHandler().sendMessage(msg);
                        if (HttpDownloadUtil.getInstance().getTransferFileInfo(mData.mID) == null) {
                            Log.d("--eChathttp", "--continue download--addTransferView");
                            HttpDownloadUtil.getInstance().addTransferView(mData.mID
                                    , new TransferFileInfo(mData.mID, mData.mFileId, mData.mPercent, CommonBaseView.this));
                        }

                        int progress = -88;
                        TransferFileInfo transferFileInfo = HttpDownloadUtil.getInstance().getTransferFileInfo(mData.mID);
                        if (transferFileInfo != null) {
                            progress = transferFileInfo.percent;
                        }
                        MessageHelp.updateHttpUploadDownloadValues(getContext(), mData.mID, null, mData.mStatus, progress);
                    }
                };
                mDialog.show();
                break;
            case 12:
            case 22:
                uploadSuccessClick();
                break;
            case 15: //mms merge failed
                Log.d("--eChathttp", "--merge failed , need upload again");
                PubFunction.showToast(this.getContext(), getResources().getIdentifier("upload_merge_failed", "string", GotaSystem.getGlobalContext().getPackageName()));
                break;
        }
    }

    public LocationMsg getLocation() {
        return location;
    }

    //获取展示的图片的缩略图路径,直接用视频截取或原图片路径加.thumb后缀（都是jpeg编码）
    private String getThumbPath(boolean isVideo) {
        // Returns null for a type-12 message whose body does not parse as a location. For example,
        // a received video "/sdcard/Clip.MP4" gives "/sdcard/clip.jpg.thumb", because the whole
        // path is lowercased. Sent videos and plain images append ".thumb" to the picture path.
        String thumbePath = null;
        String THUMB_EXT = ".thumb";
        if (isVideo) {
            if (mData.mStatus >= 20) { //接收到有地址的视频截取图片地址
                String tmpFilePath = mData.getFilePath().toLowerCase().replace(".mp4", ".jpg");
                thumbePath = tmpFilePath + THUMB_EXT;
            } else { //发送的
                String tmpFilePath = mData.getPictureFilePath(); //pic path截取路径
                thumbePath = tmpFilePath + THUMB_EXT;
            }
        } else {
            if (mData.mBodyType == 12) {
                BodyMessage body = BodyMessage.parse(mData.mBody);
                if (body != null && body.isLocationMsg()) {
                    LocationMsg locationMsg = body.toLocation();
                    String tmpFilePath = locationMsg.imgPath; //位置消息使用位置图片的路径
                    thumbePath = tmpFilePath + THUMB_EXT;
                }
            } else {
                thumbePath = mData.getPictureFilePath() + THUMB_EXT;
            }
        }
        Log.d(TAG, "getThumbPath:thumbePath=" + thumbePath);
        return thumbePath;
    }

    //用截取的路径保存缩略图
    private void cacheThumb(Bitmap thumb, String cachePath) {
        // Replaces any file at cachePath with a quality-100 JPEG of the bitmap. A null bitmap
        // writes nothing, and I/O errors are only printed.
        Log.d(TAG, "cacheThumb:thumbePath=" + cachePath);
        if (thumb == null) {
            return;
        }
        File f = new File(cachePath);
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps, in order: status 23 shows the failure icon, and so do statuses 20, 21 and 24 for
     * images. Next an existing mData.mBitmap is reused, and an empty picture path fails. Then the
     * cached ".thumb" file is decoded. Only after that is a thumbnail generated and cached. The
     * result stays in mData.mBitmap so later rebinds skip the disk.
     */
    protected void loadThumb(ImageView view, boolean isVideo) {

        if (mData.mStatus == 23){//下载失败
            loadFailed(view, isVideo);
            return;
        }
        if (!isVideo && (mData.mStatus == 24 || mData.mStatus == 21 || mData.mStatus == 20)) { //接收方文件类型（图片视频视频只用下载后的截图）不使用原图
            loadFailed(view, isVideo);
            return;
        }
        if (mData.mBitmap != null) {
            loadImage(view, mData.mBitmap);
        } else {

            if (TextUtils.isEmpty(mData.getPictureFilePath())) {
                Log.d(TAG, "mData.getPictureFilePath is empty");
                loadFailed(view, isVideo);
            } else {
                //先查看是否存储过缩略图
                String thumbPath = getThumbPath(isVideo);
                if (!TextUtils.isEmpty(thumbPath)) {
                    // Orientation is read from the picture path rather than the thumb, since the
                    // cached thumb is stored unrotated.
                    int pictureDegree = readPictureDegree(mData.getPictureFilePath());
                    Log.d(TAG, "pictureDegree:" + pictureDegree);
                    mData.mBitmap = rotateBitmap(BitmapFactory.decodeFile(thumbPath), pictureDegree);
                    if (mData.mBitmap != null) {
                        loadImage(view, mData.mBitmap);
                        return;
                    }
                }

                if (isVideo) {
                    String tmpFilePath = mData.getPictureFilePath(); //pic path截取路径
                    if (mData.mStatus >= 20) { //接收到有地址的视频截取图片地址
                        tmpFilePath = mData.getFilePath().toLowerCase().replace(".mp4", ".jpg"); //视频缩略图保存在file路径，该缩略图不一定存在
                        mData.mBitmap = PubFunction.getThumbOfPicture(tmpFilePath);
                        // Example: "/sdcard/clip-2.mp4" first tries "/sdcard/clip-2.jpg", then
                        // cuts at the first "-" anywhere in the path and tries "/sdcard/clip.jpg".
                        // A dash in a directory name would cut there.
                        if (mData.mBitmap == null && tmpFilePath.contains("-")) {//取"-"之前的部分再试一次
                            int start = tmpFilePath.indexOf("-");
                            tmpFilePath = tmpFilePath.substring(0, start);
                            tmpFilePath = tmpFilePath + ".jpg";
                            Log.d("CommonBaseView", "updated path:" + tmpFilePath);
                            mData.mBitmap = PubFunction.getThumbOfPicture(tmpFilePath);
                        }
                    } else { //发送的
                        // For a sent video, the frame is taken from the picture path.
                        mData.mBitmap = PubFunction.getThumbOfVideo(tmpFilePath);
                    }

                } else {
                    if (mData.mBodyType == 12) {
                        BodyMessage body = BodyMessage.parse(mData.mBody);
                        if (body != null && body.isLocationMsg()) {
                            LocationMsg locationMsg = body.toLocation();
                            String _filePath = locationMsg.imgPath;
                            mData.mBitmap = PubFunction.getThumbOfPicture(_filePath);
                        }
                    } else {
                        mData.mBitmap = PubFunction.getThumbOfPicture(mData.getPictureFilePath());
                    }
                }
                if (mData.mBitmap == null) {
                    loadFailed(view, isVideo);
                } else {
                    // The unrotated bitmap is cached, matching the thumb-file decode above, which
                    // applies the rotation after loading.
                    cacheThumb(mData.mBitmap, thumbPath); //只有从底层图库加载时才需要保存到本地
                    mData.mBitmap = rotateBitmap(mData.mBitmap, readPictureDegree(mData.getPictureFilePath()));
                    loadImage(view, mData.mBitmap);
                }
            }
        }
    }

    //获取图片角度
    private int readPictureDegree(String path) {
        // Only the three plain rotation tags map to 90, 180 or 270. Normal, mirrored or transposed
        // orientations, a missing tag, or an unreadable file all give 0.
        int degree = 0;
        try {

            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);


            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:

                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:

                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:

                    degree = 270;
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return degree;
    }

    //按角度旋转图片
    private Bitmap rotateBitmap(Bitmap origin, int degrees) {
        // Rotates about the centre, with filtering, into a new bitmap; zero degrees or null input
        // returns the input unchanged.
        if (degrees == 0 || origin == null) {
            return origin;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, origin.getWidth() / 2, origin.getHeight() / 2);
        Bitmap bmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return bmap;
    }

    protected void loadImage(ImageView view, Bitmap bitmap) {
        Log.d(TAG, "loadImage");
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        view.setImageBitmap(getConfigBitmap(bm, bitmap));
    }

    /**
     * Picks the video or picture failure drawable by name from the app package; the cast needs
     * that resource to be a bitmap drawable.
     */
    protected void loadFailed(ImageView view, boolean isVideo) {
        Log.d(TAG, "loadFailed");
        Drawable drawable = getResources().getDrawable(
                getResources().getIdentifier(isVideo ? "message_fail_vid" : "message_fail_pic", "drawable",
                        GotaSystem.getGlobalContext().getPackageName()));
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        view.setImageBitmap(getConfigBitmap(bm, bitmap));
    }

    /**
     * Paints an opaque rounded rectangle with 10-pixel radii, then draws the source with SRC_IN,
     * which keeps source pixels only where the rectangle was painted, so the corners come out
     * transparent. bm must match bitmap's size.
     */
    private Bitmap getConfigBitmap(Bitmap bm, Bitmap bitmap) {
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, 10, 10, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bm;
    }
}
