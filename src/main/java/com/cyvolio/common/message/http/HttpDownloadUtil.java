/*
 * Runs the app's HTTP file transfers, plus a few report and query requests, against the server
 * whose IP comes from GotaSettingsHelper and whose port is read from shared preferences. Uploads
 * first fetch a unique file id by GET, may encrypt the file into a sibling encrypt folder, and
 * then queue an UploadTask. Downloads move the URL's path onto that same server and queue a
 * DownloadTask, into a decrypt folder when asked. The task listeners turn every transfer event
 * into a numbered Message for mHandler, which updates the message table through MessageHelp,
 * redraws progress on the tracked view, and drives pause, resume and cancel. Tracked views are
 * dropped on success, cancel or download error, and download listeners on success or cancel;
 * report results and some upload outcomes go to the one Callback set through setCallback.
 */
package com.cyvolio.common.message.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cyvolio.bean.DefenseListBean;
import com.cyvolio.common.Define;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.SingleMediaScanner;
import com.cyvolio.common.message.CircleView;
import com.cyvolio.common.utils.DateUtil;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.httpclient.download.DownloadManager;
import com.cyvolio.httpclient.download.DownloadTask;
import com.cyvolio.httpclient.download.DownloadTaskListener;
import com.cyvolio.httpclient.download.FileUtils;
import com.cyvolio.httpclient.upload.GetFileIdResult;
import com.cyvolio.httpclient.upload.UploadManager;
import com.cyvolio.httpclient.upload.UploadTask;
import com.cyvolio.httpclient.upload.UploadTaskListener;
import com.cyvolio.httpclient.util.Callbacks;
import com.cyvolio.httpclient.util.GsonUtils;
import com.cyvolio.httpclient.util.HttpClientUtil;
import com.cyvolio.httpclient.util.RequestParam;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.location.gathertask.GatherHistoryInfo;
import com.cyvolio.minotia.system.sms.MessageCache;
import com.cyvolio.minotia.system.sms.MessageHelp;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.valvotor.HttpSendFileInfo;
import org.valvotor.valvotorManager;

/**
 * Used as a lazily created singleton, so every field below is shared by all callers and by uploads
 * and downloads alike.
 */
public class HttpDownloadUtil {

    private static final String TAG = "HttpDownloadUtil";
    private static HttpDownloadUtil instance = null;

    /**
     * Holds the view and progress of each transfer, keyed by message id for uploads and downloads
     * alike. A later put for the same id replaces the earlier entry.
     */
    private SparseArray<TransferFileInfo> mTransferFileList = new SparseArray<TransferFileInfo>();

    /**
     * Keeps each download listener by message id, so that a resume through 1003 reuses it with its
     * first-frame and decrypt flags instead of a bare listener.
     */
    private SparseArray<DownloadTaskListenerClass> mDownloadListeners = new SparseArray<DownloadTaskListenerClass>();

    private DownloadManager mDownloadManager = null;

    private UploadManager mUploadManager = null;

    /**
     * One flag shared by all downloads. While it is true, a 404 download error shows no toast.
     */
    private boolean isAutoDownload = false;

    /**
     * Holds the reply flag from the most recent async_upload call. The file-id response and the
     * 1011 resume path read this field rather than a value kept per call.
     */
    private boolean mNeedReply;

    /**
     * Single receiver for report and query results and for some upload outcomes. Whichever
     * callback is set when a response arrives receives it; with none set, results are dropped.
     */
    private Callback callback;

    /**
     * Fetches the shared download and upload managers once; every task in this class goes through
     * these two.
     */
    private HttpDownloadUtil() {
        mDownloadManager = DownloadManager.getInstance(GotaSystem.getGlobalContext());
        mUploadManager = UploadManager.getInstance(GotaSystem.getGlobalContext());
    }

    /**
     * Creates the instance on the first call. The thread making that call also becomes the thread
     * mHandler delivers on, because the handler is built during construction.
     */
    public static HttpDownloadUtil getInstance() {
        if (instance == null) {
            instance = new HttpDownloadUtil();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void removeCallback() {
        this.callback = null;
    }

    /**
     * Gives other classes the handler, so they can post the same numbered messages the listeners
     * send, such as 1002 to pause or 1011 to resume.
     */
    public Handler getHandler(){
        return mHandler;
    }

    public TransferFileInfo getTransferFileInfo(int id) {
        if (mTransferFileList.get(id) != null) {
            return mTransferFileList.get(id);
        }

        return null;
    }

    /**
     * Replaces any entry already stored for the id. info must be non-null, because the log line
     * reads its view before the put.
     */
    public void addTransferView(int id, TransferFileInfo info) {
        Log.d("--eChathttp", "---addTransferView---id--"+id+"--"+info.getView());
        if (null != mTransferFileList) {
            mTransferFileList.put(id, info);
        }
    }

    public void removeTransferView(int id) {
        if (mTransferFileList.get(id) != null) {
            mTransferFileList.remove(id);
        }
    }

    public void refreshTransferView(int id, View newView) {
        if (mTransferFileList.get(id) != null) {
            mTransferFileList.get(id).setView(newView);
        }
    }

    /**
     * Stores the percent on the entry and draws it on the entry's CircleView. The view must be a
     * CommonBaseView; otherwise the cast throws and the catch only logs it.
     */
    public void refreshProgress(int id, int percent) {
        Log.d("--eChathttp", "---refreshProgress---id--"+id);

        if (mTransferFileList.get(id) != null) {
            mTransferFileList.get(id).percent = percent;

            try{
                CommonBaseView contentView=(CommonBaseView)mTransferFileList.get(id).getView();
                CircleView circleView=null;
                if(contentView!=null){
                    circleView=contentView.mCircleView;
                }

                // Makes the circle visible on the first progress message and redraws only when
                // updateNewProgress reports a change.
                if(circleView!=null){
                    if(circleView.getVisibility()!=View.VISIBLE){
                        circleView.setVisibility(View.VISIBLE);
                    }
                    circleView.setShowProgress(true);
                    if(circleView.updateNewProgress(percent)){
                        Log.d("--eChathttp","--HttpDownloadUtil--refreshProgress--id:"+id+"--progress:"+percent);
                        circleView.invalidate();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                Log.e("--eChathttp","--HttpDownloadUtil--refreshProgress has an Exception");
            }
        }
    }

    /**
     * 功能: 异步发送文件 将文件上传至MS
     * @param filePath 上传文件路径
     * @param id 短消息表里的id，用于更新短消息上传进度及状态
     * @param view ViewHolder
     * @param receiveId 接收方号码
     * @param sendId 发送方号码
     * @param receiveName 接收方名称
     * @param chatType 对话类型
     */
    public void async_upload(String filePath, int id, View view, String receiveId, String sendId,
                             String receiveName, String chatType, boolean needReply) {

        // Passes the message id as the reserved text. An id of -1 becomes "-1", which the overload
        // below never encrypts.
        async_upload(filePath, id, view, receiveId, sendId, receiveName, chatType, String.valueOf(id), needReply);
    }

    /**
     * 功能: 异步发送文件 将文件上传至MS
     * @param filePath 上传文件路径
     * @param id 短消息表里的id，用于更新短消息上传进度及状态
     * @param view ViewHolder
     * @param receiveId 接收方号码
     * @param sendId 发送方号码
     * @param receiveName 接收方名称
     * @param chatType 对话类型
     * @param reserved 预留字段，加密开启时先加密再随文件信息发送
     */
    public void async_upload(final String filePath, final int id, final View view, final String receiveId, final String sendId,
                             final String receiveName, final String chatType, String reserved, boolean needReply) {

        // Encryption needs both the server-side E2EE state and the local AES switch. If either is
        // off, neither the reserved text nor the file is encrypted.
        valvotorManager mlibjingleManager = valvotorManager.getInstance();
        final boolean isUnifiedOpen = mlibjingleManager.getMMSupportE2eeState();
        boolean isOldOnOpen = DeviceInfo.getInstance().isAesSwitchOn();

        final boolean isOpen = isUnifiedOpen && isOldOnOpen;

        if (isOpen && !"-1".equals(reserved)) {
            // 数据加密
            reserved = LTEMedia.getInstance().DataEncrypt(reserved);
            // An empty encryption result stops the upload before any request is sent. Only a toast
            // is shown and no failure message reaches the handler, so the message row keeps its
            // current state.
            if(TextUtils.isEmpty(reserved)){
                PubFunction.showToast(GotaSystem.getGlobalContext(), GotaSystem.getGlobalContext().getResources().getIdentifier("data_encrypt_error", "string",GotaSystem.getGlobalContext().getPackageName()), Toast.LENGTH_SHORT);
                return;
            }
        }
        // Copied into a final local because the anonymous callback below cannot capture the
        // reassigned parameter.
        final String reservedStr = reserved;

        String MMServerIP = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
        StringBuffer url = new StringBuffer().append("http://").append(MMServerIP).append(":").append(getMDSHttpPort()).append("/mdcs/fileUploadController/getUniqueFileId");
        mNeedReply=needReply;
        Log.d("--eChathttp", "--HttpDownloadUtil--async_upload--" + "url:" + url + "--filePath:" + filePath+"--id:"+id+"--receiveId:"+receiveId
                +"--sendId:"+sendId+"--receiveName:"+receiveName+"--chatType:"+chatType);

        // Runs the callbacks below when the GET completes. Failure and error both reach the
        // handler as 1013, so the row is marked through the same path as an upload error.
        HttpClientUtil.getInstance().asyncHttpGet(url.toString(), null, new Callbacks() {

            @Override
            public void onResponse(Object obj) {
                Log.d("--eChathttp", "--HttpDownloadUtil--async_upload--onResponse");
                String data = (String) obj;
                // An empty body ends here with no failure message, so the row stays in its current
                // state.
                if (TextUtils.isEmpty(data)) {
                    Log.e("--eChathttp", "--HttpDownloadUtil--async_upload--data is empty return");
                    return;
                }

                // Ignores a late or repeated response when this message already holds a file id,
                // so a second upload task is not queued. Empty and defense_collection chat types
                // are not tracked per message and skip this check.
                if(TextUtils.isEmpty(chatType) || chatType.equals("defense_collection")){
                    //chatType为空或是defense_collection时，不关联短消息
                }
                else {
                    TransferFileInfo info = getTransferFileInfo(id);
                    if (info != null && info.fileId != null) {
                        Log.e("--eChathttp", "--HttpDownloadUtil--async_upload--this file has been get fileid! not process the responese");
                        return;
                    }
                }

                GetFileIdResult result = GsonUtils.jsonToBean2(data, GetFileIdResult.class);
                final String fileId = result.getFileId();

                if(TextUtils.isEmpty(chatType) || chatType.equals("defense_collection")){
                    //chatType为空或是defense_collection时，不更新短消息
                }
                else {
                    // Registers the view under the message id at 0 percent, then writes the file
                    // id and status 10 into the message table.
                    addTransferView(id, new TransferFileInfo(id, fileId, 0, view));
                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, fileId, 10,-88);
                }

                String newfilePath = filePath;

                final boolean needEncrypt;

                // Puts the encrypted copy in an encrypt folder beside the source, e.g.
                // /sdcard/chat/a.jpg becomes /sdcard/chat/encrypt/a.jpg. This runs for every chat
                // type, defense_collection included.
                if (isOpen) {
                    // 文件加密
                    String fileName = PubFunction.getFileName(filePath);
                    String newfilePathPre = filePath.substring(0,filePath.lastIndexOf("/") + 1);
                    newfilePath = newfilePathPre + "encrypt";
                    newfilePath += File.separator + fileName;
                    File encryptDir = new File(newfilePathPre + "encrypt");
                    if (!encryptDir.exists()) {
                        encryptDir.mkdirs();
                    }

                    // A non-zero state aborts with a toast only; a tracked row keeps status 10 and
                    // its transfer entry.
                    int state = LTEMedia.getInstance().FileEncrypt(filePath, newfilePath);
                    Log.d("HttpDownloadUtil","FileEncrypt state="+state);
                    if (state != 0){
                        PubFunction.showToast(GotaSystem.getGlobalContext(), GotaSystem.getGlobalContext().getResources().getIdentifier("file_encrypt_error", "string",GotaSystem.getGlobalContext().getPackageName()),
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    needEncrypt = true;
                } else{
                    needEncrypt = false;
                }
                final boolean taskNeedEncrypt=needEncrypt;

                // The file info carries the original file name, while the task uploads
                // newfilePath, which may be the encrypted copy.
                String originName = PubFunction.getFileName(filePath);
                final HttpSendFileInfo fileInfo = new HttpSendFileInfo(receiveId, sendId, originName, receiveName, chatType, String.valueOf(id), fileId, "", reservedStr);

                // Reads IP and port again when the response arrives, so a settings change between
                // the two steps sends the file to the new server.
                String MDSServerIP = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
                String newUrl = "http://" + MDSServerIP + ":" + getMDSHttpPort();
                Log.d("--eChathttp", "--HttpDownloadUtil--async_upload--onresponse--url:" + newUrl);

                 // The listener carries the message id, the value of mNeedReply at this moment,
                 // the uploaded path and the encryption flag so onCompleted can delete the
                 // encrypted copy, and the file info to send once the upload finishes.
                 UploadTask task = new UploadTask.Builder()
                        .setFileAllPath(newfilePath)
                        .setUrl(newUrl)
                        .setId(fileId)
                        .setReceiverId(receiveId)
                        .setSenderId(sendId)
                        .setListener(new UploadTaskListenerClass().setId(id)
                                .setMessageIFNeedReply(mNeedReply)
                                .setFilePath(newfilePath)
                                .setMessageIFNeedEncrypt(taskNeedEncrypt)
                                .setHttpSendFileInfo(fileInfo)
                        )
                        .build();

                mUploadManager.addUploadTask(task);
            }

            @Override
            public void onFailure(int statusCode) {
                Log.e("--eChathttp", "--HttpDownloadUtil--async_upload--onFailure--statuscode:"+statusCode);
                sendUploadFailedToHandler(id);
            }

            @Override
            public void onError(Exception e) {
                Log.e("--eChathttp", "--HttpDownloadUtil--async_upload--onError--");
                sendUploadFailedToHandler(id);
            }
        });
    }

    /**
     * 功能: 异步下载文件
     * @param id  作为TransferFileListView的key
     * @param url 下载文件的路径
     * @param view 刷新展示界面使用
     * @param isDownloadFirstFrame  是否下载视频第一帧
     */
    public void download(int id, String url, String fileId, String fileName, String savePath, View view, boolean isDownloadFirstFrame, String senderId, String nNeedDecrypt) {

        // Only the exact string "true" turns decryption on; any other value, null included,
        // downloads straight into savePath.
        boolean needDecrypt = false;

        // Keeps only the last path component, e.g. ../x/clip.mp4 becomes clip.mp4, so no directory
        // part reaches the save path.
        fileName = baseFileName(fileName);

        if(!TextUtils.isEmpty(nNeedDecrypt) && nNeedDecrypt.equals("true")){
            // The folder name is appended directly, so savePath needs a trailing separator:
            // /data/recv/ gives /data/recv/decrypt/.
            String saveDecryptPath = savePath + "decrypt";
            File saveFolder = new File(saveDecryptPath);
            if (!saveFolder.exists()) {
                boolean mkSuccess = saveFolder.mkdirs();
                Log.d("--eChathttp","--HttpDownloadUtil--saveFolder--mkSuccess:"+mkSuccess);
            }
            savePath = saveDecryptPath + File.separator;
            needDecrypt = true;
        }

        /*将获得的 文件下载路径 截取 ip+port 再与 服务器的ip+port合并 作为实际下载文件路径
        如: http://203.0.113.26:8080/aa-bb/xxx.jpg
            http://203.0.113.88:8081 + /aa-bb/xxx.jpg
        */
        String urlSuffix = url.substring(url.indexOf("/", 10));

        // Keeps only the path of url and puts the configured server in front, so the host and port
        // the server sent are ignored. The slash search starts at index 10, past the two slashes
        // after http:. A URL with no slash from there on makes substring throw.
        String MDSServerIP = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
        String newUrl = "http://" + MDSServerIP + ":" + getMDSHttpPort()+urlSuffix;
        Log.d("--eChathttp","--HttpDownloadUtil--download--fileId:"+fileId+"--url:"+url+"--fileName:"+fileName
                +"--id:"+id+"--savePath:"+savePath+"--senderId:"+senderId+"--isDownloadFirstFrame:"+isDownloadFirstFrame);
        Log.d("--eChathttp", "--HttpDownloadUtil--download--fileurl:"+urlSuffix+",newUrl:"+newUrl);
        // Any new download sets this again, so after a resume the 404 toast is turned off for
        // every later download error.
        isAutoDownload = true;
        DownloadTask mTask = new DownloadTask.Builder()
                .setFileId(fileId)
                .setFileName(fileName)
                .setUrl(newUrl)
                .setSenderId(senderId)
                .setSavePath(savePath)
                .build();

        // Registers the entry before the task is queued, so the first progress message for this id
        // already finds a view.
        addTransferView(id, new TransferFileInfo(id, fileId, 0, view));
        DownloadTaskListenerClass listener = new DownloadTaskListenerClass().setId(id).setIsDownloadFirstFrame(isDownloadFirstFrame).setIfNeedDecrypt(needDecrypt);
        // Lets message 1003 resume with the same flags. A later download for the same id replaces
        // this listener.
        mDownloadListeners.put(id, listener);
        mDownloadManager.addDownloadTask(mTask, listener);
    }

    /**
     * Returns the last path component, or null for null. Applied to names from callers, tasks and
     * handler messages, so no directory part reaches a save path.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    private String getDownloadUrl(String url){
        String MMServerIP = GotaSettingsHelper.getInstance().getMinotiaMMServerIp();
        return "http://" + MMServerIP + url;
    }

    /**
     * 功能:上报预案情况
     */
    public void async_reportDefense(String number, DefenseListBean itemBean, List<String> picList) {
        // Posts one defense report. The callback receives the server's integer result field as
        // text, or "1" when the body is null or the request fails or errors. A body that is not
        // JSON with an integer result only logs the exception and calls nothing.
        String MDSServerIP = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
        String url = "http://" + MDSServerIP + ":" + getMDSHttpPort()+"/mdcs/gatherController/report";

        // Writes the hemisphere codes back onto itemBean: negative latitude gives 0 and anything
        // else 1; negative longitude gives 1 and anything else 0. So latitude -33.87 gives 0,
        // longitude 151.21 gives 0, and zero counts as non-negative.
        if (itemBean.latitude < 0.0d) {
            itemBean.latitudetype = 0;
        } else {
            itemBean.latitudetype = 1;
        }
        if (itemBean.longitude < 0.0d) {
            itemBean.longitudetype = 1;
        } else {
            itemBean.longitudetype = 0;
        }
        RequestParam param = new RequestParam();
        param.put("number", number);
        param.put("defenseID", String.valueOf(itemBean.defenseID));
        param.put("longitudeType", String.valueOf(itemBean.longitudetype));
        param.put("longitude", String.valueOf(itemBean.longitude));
        param.put("latitudeType", String.valueOf(itemBean.latitudetype));
        param.put("latitude", String.valueOf(itemBean.latitude));
        param.put("address", itemBean.address);
        param.put("remark", itemBean.remark);
        // Joins the picture ids without brackets or spaces: a list that prints as [a1, b2] becomes
        // "a1,b2". An empty or null list sends an empty string, and spaces inside ids are removed
        // too.
        String fileidArray = "";
        if (picList != null && picList.size() > 0) {
            fileidArray = picList.toString().substring(1, picList.toString().length() - 1).replaceAll(" ", "");
        }
        param.put("fileidArray", fileidArray);
        // The report time is the device clock at send time, formatted by DateUtil.
        param.put("reportTime", DateUtil.getDateTimeFromMillis(System.currentTimeMillis()));

        Log.d("HttpDownloadUtil", "--HttpDownloadUtil--async_queryDefense--url:"+url+",number:"+number+",defenseID:"+itemBean.defenseID+",longitudetype:"+itemBean.longitudetype+",latitudetype:"+itemBean.latitudetype+",pics:"+fileidArray);
        HttpClientUtil.getInstance().asyncHttpPost(url, param, new Callbacks() {
            @Override
            public void onResponse(Object obj) {
                if(obj==null){
                    if(callback != null) {
                        callback.onResponse("1");
                    }
                    return;
                }
                Log.d("HttpDownloadUtil","responseRport=="+obj);
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    int pprt = jsonObject.getInt("result");

                    if(callback != null) {
                        callback.onResponse(String.valueOf(pprt));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode) {
                Log.d("HttpDownloadUtil","async_reportDefense onFailure");
                if(callback != null) {
                    callback.onResponse("1");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("HttpDownloadUtil","async_reportDefense onError");
                if(callback != null) {
                    callback.onResponse("1");
                }
            }
        });
    }

    /**
     * 功能: 查询预案
     */
    public String async_queryDefense(String rno) {

        // Returns null at once. The reply reaches the callback as raw text: an empty string for a
        // null body, or the words fail or error.
        String MDSServerIP = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
        String url = "http://" + MDSServerIP + ":" + getMDSHttpPort()+"/mdcs/gatherController/query";
        Log.d("HttpDownloadUtil","--HttpDownloadUtil--async_queryDefense--url:"+url+",number:"+rno);

        RequestParam param = new RequestParam();
        param.put("number", rno);

        HttpClientUtil.getInstance().asyncHttpPost(url, param, new Callbacks() {
            @Override
            public void onResponse(Object obj) {
                String DATA = obj == null ? "" : obj.toString();
                Log.d("HttpDownloadUtil","DATA=="+DATA);
                if(callback != null) {
                    callback.onResponse(DATA);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                Log.d("HttpDownloadUtil","async_queryDefense onFailure");
                if(callback != null) {
                    callback.onResponse("fail");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("HttpDownloadUtil","async_queryDefense onError");
                if(callback != null) {
                    callback.onResponse("error");
                }
            }
        });
        return null;
    }

    /**
     *
     * 资源位置上报
     */
    public void async_reportLocation(BDLocation mLocation, GatherHistoryInfo info) {
        String MDSServerIP = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
        String url = "http://" + MDSServerIP + ":" + getMDSHttpPort() + "/mdcs/positionGatherController/resourceReport";

        // A null location sends 0.000000 for both coordinates, which the codes below mark as north
        // and east.
        double latitude = mLocation == null ? 0.0 : mLocation.getLatitude();
        double longitude = mLocation == null ? 0.0 : mLocation.getLongitude();
        //纬度类型  北纬为1，南纬为 0
        String latitudetype = latitude < 0.0d ? "0" : "1";
        //经度类型  东经为0，西经为 1
        String longitudetype = longitude < 0.0d ? "1" : "0";

        RequestParam param = new RequestParam();
        // info must be non-null. Its fields are sent as they are, except address, which becomes
        // empty when null.
        param.put("name", info.locName);
        param.put("number", info.userNumber);
        param.put("resID", info.resId);
        param.put("locID", info.locId);
        param.put("longitudeType", longitudetype);
        // Formats with six decimals and a dot separator, e.g. 116.3975 becomes 116.397500.
        param.put("longitude", String.valueOf(String.format(Locale.CHINA, "%.6f", longitude)));
        param.put("latitudeType", latitudetype);
        param.put("latitude", String.valueOf(String.format(Locale.CHINA, "%.6f", latitude)));
        param.put("address", info.address == null ? "" : info.address);
        // Treats urlIcon as a bracketed list, so "[u1, u2]" becomes "u1,u2". The first and last
        // characters are dropped without checking they are brackets; an empty, null or
        // one-character value is sent unchanged.
        String fileUrlArray = info.urlIcon;
        if (!TextUtils.isEmpty(fileUrlArray) && fileUrlArray.length() > 1) {
            fileUrlArray = fileUrlArray.substring(1, fileUrlArray.length() - 1).replaceAll(" ", "");
        }
        param.put("fileUrlArray", fileUrlArray);

        Log.d("HttpDownloadUtil", "--HttpDownloadUtil--async_reportLocation--url:" + url + ",number:" + info.userNumber + ",resID:" + info.resId + ",locID:" + info.locId + ",longitudetype:" + longitudetype + ",latitudetype:" + latitudetype + ",pics:" + fileUrlArray);
        HttpClientUtil.getInstance().asyncHttpPost(url, param, new Callbacks() {
            @Override
            public void onResponse(Object obj) {
                // The callback gets the result field as text, or "-1" for a null body, failure or
                // error. JSON that cannot be parsed calls nothing.
                if(obj==null){
                    if(callback != null) {
                        callback.onResponse("-1");
                    }
                    return;
                }
                Log.d("HttpDownloadUtil","responseRport=="+obj);
                try{
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    int pprt = jsonObject.getInt("result");

                    if(callback != null) {
                        callback.onResponse(String.valueOf(pprt));
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                Log.d("HttpDownloadUtil","async_reportLocation onFailure");
                if(callback != null) {
                    callback.onResponse("-1");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("HttpDownloadUtil","async_reportLocation onError");
                if(callback != null) {
                    callback.onResponse("-1");
                }
            }
        });
    }

    /**
     * 功能: 常用资源及点位查询
     */
    public String async_queryResource(String rno) {
        // Follows the same pattern as async_queryDefense against the resource tree endpoint: it
        // returns null and hands the raw body, or fail or error, to the callback.
        String MDSServerIP = GotaSettingsHelper.getInstance().getMinotiaMDSServerIp();
        String url = "http://" + MDSServerIP + ":" + getMDSHttpPort()+"/mdcs/positionGatherController/getResourceTree";
        Log.d("HttpDownloadUtil","--HttpDownloadUtil--async_queryResource--url:"+url+",number:"+rno);

        RequestParam param = new RequestParam();
        param.put("number", rno);

        HttpClientUtil.getInstance().asyncHttpPost(url, param, new Callbacks() {
            @Override
            public void onResponse(Object obj) {
                String DATA = obj == null ? "" : obj.toString();
                Log.d("HttpDownloadUtil","DATA=="+DATA);
                if(callback != null) {
                    callback.onResponse(DATA);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                Log.d("HttpDownloadUtil","async_queryResource onFailure");
                if(callback != null) {
                    callback.onResponse("fail");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("HttpDownloadUtil","async_queryResource onError");
                if(callback != null) {
                    callback.onResponse("error");
                }
            }
        });
        return null;
    }

    /**
     * Built without a Looper argument, so it delivers on the Looper of the thread that constructed
     * the singleton and throws if that thread has none. Listeners post here, so table updates and
     * view changes run on that one thread in the order sent.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.d("--eChathttp", "--handleMessage--msg.what:"+msg.what);
            // Where a case reads arg1 it is the message id, except in 1030, where it is the
            // download error code. Case 1011 takes its id from the MessageCache in obj.
            switch (msg.what) {
                // Handles progress for both downloads and uploads. Logging is limited to multiples
                // of ten percent, while the redraw runs on every message.
                case 1001: {
                    int id = msg.arg1;
                    int progress = msg.arg2;

                    if (progress % 10 == 0) {
                        Log.d("--eChathttp", "--HttpDownloadUtil--mHandler-limitlog-REFRESH_FILE_PROGRESS");
                    }

                    refreshProgress(id, progress);

                    break;
                }
                // Handles a pause sent from outside, with the file id in obj. The row is set to
                // status 21 even when no manager exists.
                case 1002: {
                    String fileid = (String) msg.obj;
                    int id = msg.arg1;

                    if(mDownloadManager != null) {
                        Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--DOWNLOAD_FILE_PAUSE");
                        mDownloadManager.pause(fileid);
                    }
                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 21,-88);
                    break;
                }
                // Resumes with the listener stored by download, so the first-frame and decrypt
                // flags carry over; a missing one is replaced by a bare listener with both flags
                // off. The view is not registered again, so progress is drawn only if the entry
                // still exists.
                case 1003: {
                    String fileId = (String) msg.obj;
                    int id = msg.arg1;
                    isAutoDownload = false;
                    if(mDownloadManager != null) {
                        Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--DOWNLOAD_FILE_CONTINUE");
                        DownloadTaskListenerClass listener = mDownloadListeners.get(id);
                        mDownloadManager.resume(fileId, listener != null ? listener : new DownloadTaskListenerClass().setId(id));
                    }

                    break;
                }
                // Drops the view and listener before cancelling the task, so a progress message
                // still queued for this id finds nothing to draw.
                case 1004: {
                    String fileid = (String) msg.obj;
                    int id = msg.arg1;
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--DOWNLOAD_FILE_CANCEL");
                    removeTransferView(id);
                    mDownloadListeners.remove(id);
                    if(mDownloadManager != null) {
                        mDownloadManager.cancel(fileid);
                    }
                    break;
                }
                // Handles a download error: stores status 23 with the percent reached and drops
                // the view, but keeps the listener so a resume can still use it.
                case 1005: {
                    int id = msg.arg1;
                    int percent =  msg.arg2;
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--DOWNLOAD_FILE_ERROR");
                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 23,percent);
                    removeTransferView(id);
                    break;
                }
                // Handles success: records the name under Define.SAVE_PATH when one was passed,
                // stores status 22 at 100, and asks the row view to handle what=2 after 100 ms.
                // The view is read before the entry and listener are removed, so the delayed
                // message still reaches it.
                case 1006: {
                    int id = msg.arg1;
                    String newFileName = baseFileName((String)msg.obj);
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--DOWNLOAD_FILE_SUCCESS--newFileName:"+newFileName);
                    if(!TextUtils.isEmpty(newFileName)){
                        MessageHelp.updateFileNameWhenDownloadComplete(GotaSystem.getGlobalContext(), id, Define.SAVE_PATH + newFileName);
                    }

                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 22,100);
                    if(getTransferFileInfo(id)!=null){
                        CommonBaseView contentView = (CommonBaseView) getTransferFileInfo(id).itemView;
                        if(contentView!=null&& contentView.mHandler!=null){
                            Message msg1=contentView.mHandler.obtainMessage();
                            msg1.what=2;
                            contentView.mHandler.sendMessageDelayed(msg1,100);
                        }
                    }

                    removeTransferView(id);
                    mDownloadListeners.remove(id);
                    break;
                }
                // A first-frame success only sets status 30; no view or listener is removed here.
                case 1020: {
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--download first frame succeed");
                    int id = msg.arg1;
                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 30,-88);
                    break;
                }
                // A first-frame failure cancels the task by the id the listener put in obj from
                // downloadTask.getId().
                case 1021: {
                    String fileid = msg.obj.toString();
                    Log.e("--eChathttp", "--HttpDownloadUtil--mHandler--download first frame failed fileid"+fileid);
                    mDownloadManager.cancel(fileid);
                    break;
                }
                // Chooses the toast by download error code. 404 shows one only while
                // isAutoDownload is false, -6 and -1 always show one, and any other code shows
                // nothing.
                case 1030: {
                    int errorCode = msg.arg1;
                    Log.e("--eChathttp", "--HttpDownloadUtil--mHandler--download error show toast--errorCode:"+errorCode);
                    if( errorCode == 404){
                        Log.d("--eChathttp", "--file not found--showtoast");
                        if(!isAutoDownload){
                            PubFunction.showToast(GotaSystem.getGlobalContext(), GotaSystem.getGlobalContext().getResources().getIdentifier("file_lose_efficacy", "string",GotaSystem.getGlobalContext().getPackageName()));
                        }
                    }else if(errorCode==-6){
                        Log.d("--eChathttp", "--storage_not_enough_or_no_sdcard--showtoast");
                        PubFunction.showToast(GotaSystem.getGlobalContext(), GotaSystem.getGlobalContext().getResources().getIdentifier("storage_not_enough_or_no_sdcard", "string",GotaSystem.getGlobalContext().getPackageName()));
                    }else if(errorCode==-1){
                        Log.d("--eChathttp", "--down load file not found--showtoast");
                        PubFunction.showToast(GotaSystem.getGlobalContext(), GotaSystem.getGlobalContext().getResources().getIdentifier("file_not_found", "string",GotaSystem.getGlobalContext().getPackageName()));
                    }
                    break;
                }
                // Handles an upload pause from outside: pauses by file id and stores status 11.
                // The transfer entry stays, so progress continues on the same view.
                case 1010: {
                    String fileid = (String) msg.obj;
                    int id = msg.arg1;
                    if(mUploadManager != null) {
                        Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_PAUSE--fileId:"+fileid);
                        mUploadManager.pause(fileid);
                    }
                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 11,-88);
                    break;
                }
                // Rebuilds an upload resume from a MessageCache: receiver and chat type come from
                // the number type, the sender from the current user. With a file id the paused
                // task resumes; without one the whole two-step upload starts again from the
                // original file.
                case 1011: {
                    MessageCache messageCache = (MessageCache) msg.obj;
                    int id = messageCache.mID;
                    String fileId = messageCache.mFileId;
                    String fileName = messageCache.getFilePath();
                    String originFilePath = fileName;
                    String strToID = getReceiveIdByNumberType(messageCache.mNumberType,messageCache.mNumber,messageCache.mFromUser);
                    String strFromID = PubFunction.getUserNumber();
                    String strFromName = PubFunction.getUserName();
                    String chatType = getChatTypeByNumberType(messageCache.mNumberType);

                    String nOriginFilepath = PubFunction.getFileName(fileName);
                    String reserved = messageCache.mBody;

                    valvotorManager mlibjingleManager = valvotorManager.getInstance();
                    final boolean isUnifiedOpen = mlibjingleManager.getMMSupportE2eeState();
                    boolean isOldOnOpen = DeviceInfo.getInstance().isAesSwitchOn();

                    final boolean isOpen = isUnifiedOpen && isOldOnOpen;

                    if(isOpen){
                        // Uses the same path rule as async_upload, e.g. /sdcard/chat/a.jpg maps to
                        // /sdcard/chat/encrypt/a.jpg. The switches are read now, so the current
                        // state applies rather than the state at the first upload.
                        String nNewfilePathPre = fileName.substring(0,fileName.lastIndexOf("/") + 1);
                        fileName = nNewfilePathPre + "encrypt" +  File.separator + nOriginFilepath;
                    }

                    final HttpSendFileInfo fileInfo = new HttpSendFileInfo(strToID, strFromID, nOriginFilepath, strFromName, chatType, String.valueOf(id), fileId, "", reserved);

                    if(mUploadManager != null) {
                        Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_CONTINUE--fileId:"+fileId);
                        if(!TextUtils.isEmpty(fileId)){
                            // needEncrypt stays false on this listener, so its onCompleted does
                            // not delete the file at fileName.
                            mUploadManager.resume(fileId,new UploadTaskListenerClass().setId(id).setMessageIFNeedReply(mNeedReply).setFilePath(fileName).setHttpSendFileInfo(fileInfo));
                        }else{
                            // The restart passes a null view and lets the eight-argument overload
                            // use the id as reserved text, not mBody.
                            async_upload(originFilePath, id, null, strToID, strFromID, strFromName, chatType,mNeedReply);
                        }
                    }
                    break;
                }
                // Drops the view first, then cancels the upload by file id; the row status is not
                // changed here.
                case 1012: {
                    String fileid = (String) msg.obj ;
                    int id = msg.arg1;
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_CANCEL--fileId:"+fileid);
                    removeTransferView(id);
                    if(mUploadManager != null) {
                        mUploadManager.cancel(fileid);
                    }
                    break;
                }
                // Handles an upload error, also sent by sendUploadFailedToHandler: stores status
                // 13 with the percent in arg2 and keeps the transfer entry.
                case 1013: {
                    int id = msg.arg1;
                    int percent = msg.arg2;
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_ERROR");

                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 13,percent);

                    break;
                }
                // Handles upload success: sends what=1 to the row view at once, inserts the reply
                // message when arg2 is 1, stores status 12 at 100 and drops the entry.
                case 1014: {
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_SUCCESS");
                    int id = msg.arg1;
                    int needReply= msg.arg2;
                    HttpSendFileInfo httpInfo = (HttpSendFileInfo)msg.obj;
                    if(getTransferFileInfo(id) != null) {
                        Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_SUCCESS--info is not null");
                        CommonBaseView contentView = (CommonBaseView) getTransferFileInfo(id).itemView;

                        if(contentView!=null && contentView.mHandler!=null){
                            Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_SUCCESS--hanler is not null");
                            Message msg2=contentView.mHandler.obtainMessage();
                            msg2.what=1;
                            contentView.mHandler.sendMessage(msg2);
                        }
                    }
                    if(1==needReply){
                        messageNeedReply(httpInfo);
                    }
                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 12,100);
                    removeTransferView(id);
                    break;
                }
                // Receives error -7 from the upload listener: stores status 15 with the percent
                // reached, and the entry stays tracked.
                case 1015: {
                    int id = msg.arg1;
                    int percent = msg.arg2;
                    Log.d("--eChathttp", "--HttpDownloadUtil--mHandler--UPLOAD_FILE_MERGE_FAILED");

                    MessageHelp.updateHttpUploadDownloadValues(GotaSystem.getGlobalContext(), id, null, 15,percent);
                    break;
                }
                default: {
                    break;
                }

            }
            // Returning false lets Handler go on to its own handleMessage, which this handler does
            // not override.
            return false;
        }
    });

    /**
     * Reports an upload failure through the handler, so the table update runs on the handler's
     * thread. arg2 carries -88 into the 1013 status update.
     */
    private void sendUploadFailedToHandler(int id){

        final Handler handler = mHandler;
        Message msg = handler.obtainMessage();
        msg.what=1013;
        msg.arg1=id;
        msg.arg2=-88;

        handler.sendMessage(msg);
    }

    /**
     * Takes the port from the MDSHttpPort preference, with 8081 as the default. It is read on each
     * request, so a changed preference applies to the next URL built.
     */
    private int getMDSHttpPort(){

        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext());
        int port = sp.getInt("MDSHttpPort",8081);

        Log.d("--eChathttp","--MDSHttpPort:"+port);

        return port;
    }

    /**
     * Turns DownloadManager callbacks into handler messages for one message id. The setters return
     * this so that download() can chain them.
     */
    class DownloadTaskListenerClass implements DownloadTaskListener {

        private int id = 0;
        private boolean isDownloadFirstFrame = false;
        private boolean needDecrypt = false;

        public DownloadTaskListenerClass setId(int id) {
            this.id = id;
            return this;
        }

        public DownloadTaskListenerClass setIsDownloadFirstFrame(boolean isDownloadFirstFrame) {
            this.isDownloadFirstFrame = isDownloadFirstFrame;
            return this;
        }

        public DownloadTaskListenerClass setIfNeedDecrypt(boolean needDecrypt) {
            this.needDecrypt = needDecrypt;
            return this;
        }

        @Override
        public void onStart(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--downloadlistener--onStart");
        }

        @Override
        public void onPrepare(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--downloadlistener--onPrepare");
        }

        @Override
        public void onPause(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil-downloadlistener--onPause");
        }

        /**
         * First-frame downloads report 1021 with the task id for cancelling. Other downloads
         * report 1005 with the percent reached, then 1030 with the error code 10 ms later, so the
         * toast follows the status update.
         */
        @Override
        public void onError(DownloadTask downloadTask,final int errorCode) {
            Log.e("--eChathttp", "--HttpDownloadUtil--downloadlistener--onError" + "--isDownloadFirstFrame:" + isDownloadFirstFrame + "--errorCode:" + errorCode);

            final Handler handler = mHandler;

            Message msg = handler.obtainMessage();
            msg.arg1 = id;
            if (isDownloadFirstFrame) {
                msg.what = 1021;
                msg.obj = downloadTask.getId();
            }else{
                msg.what = 1005;
                msg.arg2 = (int) downloadTask.getPercent();
            }
            handler.sendMessage(msg);
            Log.d("--eChathttp", "--download--onerror--sendmessage");
            //通过toast提示下载错误
            if(!isDownloadFirstFrame){
                final Message msg1 = handler.obtainMessage();
                msg1.arg1 = errorCode;
                msg1.what = 1030;
                handler.sendMessageDelayed(msg1,10);
                Log.d("--eChathttp", "--download--onerror--errorCode:"+errorCode);
            }

        }

        @Override
        public void onDownloading(final DownloadTask downloadTask) {
            // Percent arrives as a float and is cut to an int for arg2, e.g. 42.7 is sent as 42.
            // The ten-percent log test only matches whole values such as 40.0.
            float percent = downloadTask.getPercent();

            if (percent % 10 == 0) {
                Log.d("--eChathttp", "--HttpDownloadUtil--downloadlistener--onDownloading" + "-limitlog-percent:" + percent);
            }

            Message msg = mHandler.obtainMessage();
            msg.what = 1001;
            msg.arg1 = id;
            msg.arg2 = (int) percent;

            mHandler.sendMessage(msg);

        }

        /**
         * Decrypts if needed, starts the media scans, then sends 1020 or 1006 with the bare file
         * name in obj.
         */
        @Override
        public void onCompleted(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--downloadlistener--onCompleted");

            final Handler handle = mHandler;
            final Message msg = handle.obtainMessage();

            msg.arg1 = id;
            if (isDownloadFirstFrame) {
                msg.what = 1020;
            } else {
                msg.what = 1006;

            }

            if (downloadTask != null) {
                String fileName = baseFileName(downloadTask.getFileName());
                msg.obj = fileName;
                // Paths come from Define constants, not from the savePath given to download, so
                // decryption only finds the file when that savePath was the matching decrypt
                // folder.
                String filePath = Define.SAVE_PATH + fileName;

                if (needDecrypt) {

                    filePath = Define.SAVE_DECRYPT_PATH + fileName;
                    // Decrypts from Define.SAVE_DECRYPT_PATH into Define.SAVE_PATH under the same
                    // file name.
                    int decState = LTEMedia.getInstance().FileDecrypt(filePath, Define.SAVE_PATH + fileName);

                    Log.d("--eChathttp", "--HttpDownloadUtil--decryptState=" + decState);

                    // A failed decrypt returns before any message is sent, so the handler never
                    // marks the row done and both the entry and the listener stay.
                    if (decState != 0) {
                        PubFunction.showToast(GotaSystem.getGlobalContext(), GotaSystem.getGlobalContext().getResources().getIdentifier("file_decrypt_error", "string", GotaSystem.getGlobalContext().getPackageName()), Toast.LENGTH_SHORT);
                        return;
                    }else{
                        // On success the encrypted download is deleted, and the scans below use
                        // the decrypted file.
                        File file = new File(filePath);
                        if(file.exists()){
                            file.delete();
                            //替换filePath 为解密后文件
                            filePath = Define.SAVE_PATH + fileName;
                        }
                    }
                }

                // Runs SingleMediaScanner only for full downloads; FileUtils.scanFile below also
                // runs for first frames.
                if (!isDownloadFirstFrame) {

                    String finalFilePath = filePath;
                    new SingleMediaScanner(GotaSystem.getGlobalContext(), finalFilePath, new SingleMediaScanner.ScanListener() {
                        @Override
                        public void onScanFinish() {
                            Log.d("--eChathttp", "--onScanFinish");
                        }
                    });

                    Log.d("--eChathttp", "--HttpDownloadUtil--download succeed--fileName:" + fileName);
                }
                //扫描文件
                FileUtils.scanFile(GotaSystem.getGlobalContext(), filePath);
            }
            // Sent even when downloadTask is null; obj is then null and 1006 skips the name
            // update.
            handle.sendMessage(msg);
        }

        @Override
        public void onCancel(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--downloadlistener--onCancel");
        }
    }

    /**
     * Turns UploadManager callbacks into handler messages for one message id and, on completion,
     * hands the file info to valvotorManager.httpSendFile.
     */
    class UploadTaskListenerClass implements UploadTaskListener {

        private int id = 0;
        private boolean taskNeedReply =false;
        private HttpSendFileInfo fileInfo;
        private boolean needEncrypt = false;
        /**
         * Holds the path the task uploads; it is deleted after success only when needEncrypt is
         * set.
         */
        private String filePath;

        /**
         * 请求发送httpFileinfo
         * @param httpSendFileInfo
         * @return
         */
        public UploadTaskListenerClass setHttpSendFileInfo(HttpSendFileInfo httpSendFileInfo) {
            this.fileInfo = httpSendFileInfo;
            return this;
        }

        public UploadTaskListenerClass setId(int id) {
            this.id = id;
            return this;
        }

        public UploadTaskListenerClass setMessageIFNeedReply(boolean needReply) {
            this.taskNeedReply =needReply;
            return this;
        }
        public UploadTaskListenerClass setMessageIFNeedEncrypt(boolean needEncrypt) {
            this.needEncrypt = needEncrypt;
            return this;
        }

        public UploadTaskListenerClass setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        @Override
        public void onPrepare(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--uploadlistener--onPrepare");
        }

        @Override
        public void onStart(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--uploadlistener--onStart");
        }

        /**
         * Upload progress goes through the same 1001 case as downloads, so the circle on the
         * tracked view shows both.
         */
        @Override
        public void onUploading(UploadTask uploadTask, int percent) {
            if (percent % 10 == 0) {
                Log.d("--eChathttp", "--HttpDownloadUtil--uploadlistener--onUploading" + "--limitlog--percent:" + percent);
            }
            Message msg = mHandler.obtainMessage();//刷新进度条
            msg.what = 1001;
            msg.arg1 = id;
            msg.arg2 = percent;

            mHandler.sendMessage(msg);
        }

        @Override
        public void onPause(com.cyvolio.httpclient.upload.UploadTask uploadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--uploadlistener--onPause");
        }

        @Override
        public void onCancel(DownloadTask downloadTask) {
            Log.d("--eChathttp", "--HttpDownloadUtil--uploadlistener--onCancel");
        }

        /**
         * Defense collection uploads stop here and only pass the URL to the callback, with no
         * status, entry or file touched. Other uploads send the file info with its URL through
         * httpSendFile, and a result of -1 marks the upload failed before the encrypted copy would
         * be deleted. Otherwise the copy is deleted when needEncrypt is set, and 1014 follows with
         * the reply flag as 1 or 0.
         */
        @Override
        public void onCompleted(com.cyvolio.httpclient.upload.UploadTask uploadTask, String url) {
            Log.d("--eChathttp", "--HttpDownloadUtil--uploadlistener--onCompleted--url:"+url);

            if("defense_collection".equals(fileInfo.getStrDesUType())){
                //预案上传
                if(callback != null){
                    callback.onResponse(url);
                }
            }else{
                fileInfo.setStrUrl(url);
                int result = valvotorManager.getInstance().httpSendFile(fileInfo);
                Log.d("--eChathttp", "--HttpDownloadUtil--uploadlistener--onCompleted--result:"+result);

                if (result == -1) {
                    sendUploadFailedToHandler(id);
                    Log.e("--eChathttp", "--onCompleted --httpSendFile-jni-error--");
                    return;
                }
                Log.d("--eChathttp", "----HttpDownloadUtil--uploadlistener--httpfileInfo:"+fileInfo.toString());
                if (needEncrypt) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                final Handler handle=mHandler;
                final  Message msg=handle.obtainMessage();
                msg.what=1014;
                msg.obj=fileInfo;
                msg.arg1=id;
                msg.arg2=taskNeedReply?1:0;
                handle.sendMessage(msg);
            }
        }

        /**
         * Error -7 goes to 1015 and any other code to 1013, both with the upload percent. The
         * callback then receives null in every case.
         */
        @Override
        public void onError(UploadTask uploadTask, int errorCode) {
            Log.e("--eChathttp", "--HttpDownloadUtil--uploadlistener--onError--errorCode:" + errorCode);
            if (-7 == errorCode) {
                Log.e("--eChathttp", "--we need to upload again");
                Message msg = mHandler.obtainMessage();
                msg.what = 1015;
                msg.arg1 = id;
                msg.arg2 = uploadTask.getUpLoadPercent();

                mHandler.sendMessage(msg);
            }  else {
                Message msg = mHandler.obtainMessage();
                msg.what = 1013;
                msg.arg1 = id;
                msg.arg2 = uploadTask.getUpLoadPercent();
                mHandler.sendMessage(msg);
            }
            if (callback!=null) {
                // 调用回调方法
                callback.onResponse(null);
            }
        }
    }

    /**
     * 上传成功且消息要求回应时，插入回复消息
     * @param fileInfo
     */
    private void messageNeedReply(HttpSendFileInfo fileInfo){
        if(fileInfo!=null){
            String number=fileInfo.getStrToJID();
            String userNumber=fileInfo.getStrDesJID();
            replyMessage(number,userNumber);
        }else{
            Log.d("--eChathttp","fileInfo is null");
        }
    }

    /**
     * Inserts a local message using the situation_rep_success string. If that resource is absent,
     * getIdentifier returns 0 and getString throws.
     */
    public void replyMessage(String talkNumber,String userNumber){
        MessageHelp.getInstance().insertMessage(talkNumber, GotaSystem.getGlobalContext().getString(GotaSystem.getGlobalContext().getResources().getIdentifier("situation_rep_success", "string", GotaSystem.getGlobalContext().getPackageName())),0,1,"","echat",userNumber,2);
    }

    /**
     * Number types 1 and 3 map to groupchat and any other to chat, e.g. 2 gives chat.
     */
    private String getChatTypeByNumberType(int numberType){
        String chatType ="chat";

        if(numberType ==3||numberType ==1)//groupchat
        {
            chatType="groupchat";
        }
        Log.d("--eChathttp","--getChatTypeByNumberType--numberType:"+numberType+"--chatType:"+chatType);
        return chatType;
    }

    /**
     * For number types 1 and 3, the same ones getChatTypeByNumberType treats as groupchat, the
     * receiver is fromUser; otherwise it is number.
     */
    private String getReceiveIdByNumberType(int numberType ,String number,String fromUser){
        String receiveId = number;

        if(numberType ==3 ||numberType ==1)//groupchat
        {
            receiveId = fromUser;
        }else{
            receiveId = number;
        }

        Log.d("--eChathttp","--getReceiveIdByNumberType--numberType:" + numberType+"--number:"+number+"--fromUser:"+fromUser+"--receiveId:"+receiveId);

        return receiveId;
    }

    /**
     * Receives result text from reports and queries, upload URLs for defense collection, and null
     * after an upload error.
     */
    public interface Callback {
        void onResponse(String json);
    }

}
