/*
 * Shared constants: the manifest key read by CommonUtil.getDefaultLMS, server request paths, local
 * storage folders, key codes, notification ids, and file transfer message and status codes. Only
 * the storage paths are worked out at run time, once, when the class loads.
 */
package com.cyvolio.common;

import android.os.Environment;

import java.io.File;

public class Define {
	public static final String META_DEFAULT_LMS = "DEFAULT_LMS";
	
	public static final int HTTP_FILE_NOT_FOUND = 404;
	/**
	 * Each request path below starts with "/" and carries no host or port.
	 */
	public static final String HTTP = "http://";
	
	public static final String HTTP_QUERY_DEFENSE = "/mdcs/gatherController/query";
	public static final String HTTP_QUERY_FILELIST = "/mdcs/fileDownloadController/getServerUploadList";
	public static final String HTTP_REPORT_DEFENSE = "/mdcs/gatherController/report";
	public static final String HTTP_FILE_SERVER = "fileserver";
	public static final String HTTP_QUERY_FILEDID = "/mdcs/fileUploadController/getUniqueFileId";
	public static final String HTTP_REPORT_LOCATION = "/mdcs/positionGatherController/resourceReport";
	public static final String HTTP_QUERY_RESOURCE = "/mdcs/positionGatherController/getResourceTree";
	public static final boolean IS_HTTP_STYLE = true;
	 /*巡更*/
    public static final String HTTP_PATROL_SECRET="/mdcs/patrolSignIn/getCipher";
    public static final String HTTP_PATROL_REPORT="/mdcs/patrolSignIn/tagIdReport";
    public static final String HTTP_PATROL_RESULT="/mdcs/patrolSignIn/missionResultReport";
    /**
     * Ends with "?id=", so the id value is appended straight onto this path.
     */
    public static final String HTTP_QUERY_CHENGYUN_SCAN_URL="/mdcs/ueCommonController/getRedirectUrl?id=";
	public static final String ECAHT_PATH="eChat";
	/**
	 * Resolved from external storage when Define first loads, and it ends with a separator so
	 * folder names can be added directly. For example, SAVE_RECORD_PATH is SAVE_PATH plus "record"
	 * and a separator.
	 */
	public static final String SAVE_PATH=Environment.getExternalStorageDirectory().getPath() + File.separator +ECAHT_PATH+ File.separator;
	public static final String ENCRYPT_PATH="encrypt";
	public static final String DECRYPT_PATH="decrypt";
	public static final String SAVE_DECRYPT_PATH=SAVE_PATH+Define.DECRYPT_PATH+File.separator;
	public static final String RECORD_PATH="record";
	public static final String SAVE_RECORD_PATH=SAVE_PATH+RECORD_PATH+File.separator;
	public static final String TAG="--eChathttp";
	public static final String TAG_FILE_LIST="--eChatfilelist";
	public static final int KEYCODE_PTT = 203;
	/**
	 * Same value as the platform power key code, 26.
	 */
	public static final int KEYCODE_POWER = 26;
	public static final int KEYCODE_EMERGENCY = 202;
	/**
	 * Notification ids run from 0x1123 to 0x1131 and no two are equal, so each kind of
	 * notification can be posted or cancelled on its own.
	 */
	public static final int NOTIFICATION_ID_MISSCALL = 0X1123;
	public static final int NOTIFICATION_ID_BUSYCALL = 0X1124;
	public static final int NOTIFICATION_ID_CALL_TAKEPHOTE = 0X1125;
	public static final int NOTIFICATION_ID_CALL_RECORD_VOICE = 0X1126;
	public static final int NOTIFICATION_ID_CALL_RECORD_VIDEO = 0X1127;
	public static final int NOTIFICATION_ID_IN_CALL = 0X1128;
	public static final int NOTIFICATION_ID_IN_CALL_MDS = 0X1131;
	
	public static final int NOTIFICATION_ID_SERVICETYPE = 0X1129;
	public static final String MDCS_IP = "MDCSIP";
	public static final String MDCS_PORT = "MDCSPort";
	public static final String MDS_HTTP_PORT = "MDSHttpPort";
	public static final String DEFENSE_COLLECTION_TYPE = "defense_collection";
	
	public static final int CAMERA_DEVICE_BACK = 0;
	public static final int CAMERA_DEVICE_FRONT = 1;
	public static final int NOTIFICATION_ID_GROUPUPDATE = 0X1130;
	/**
	 * 51 * 1024 * 1024 = 53,477,376 bytes; the product is computed in int and fits before it is
	 * widened to long.
	 */
	public static final long RECORD_LIMIT_SIZE=51*1024*1024;
	
	/**
	 * Handler message codes: basic results are 1 to 3, download events are 1001 to 1006, 1020,
	 * 1021 and 1030, and upload events are 1010 to 1015. No two values are equal.
	 */
	public class Message{
		public static final int MESSAGE_UPLOAD_SUCCESS = 1;
		public static final int MESSAGE_DOWNLOAD_SUCCESS = 2;
		public static final int MESSAGE_UPDATE_PROGRESS = 3;
		public static final int REFRESH_FILE_PROGRESS = 1001;
		public static final int DOWNLOAD_FILE_PAUSE = 1002;
		public static final int DOWNLOAD_FILE_CONTINUE = 1003;
		public static final int DOWNLOAD_FILE_CANCEL = 1004;
		public static final int DOWNLOAD_FILE_ERROR = 1005;
		public static final int DOWNLOAD_FILE_SUCCESS = 1006;
		public static final int DOWNLOAD_FIRST_FRAME_SUCCESS = 1020;
		public static final int DOWNLOAD_FIRST_FRAME_FAILED = 1021;
		/****下载错误提示********/
		public static final int DOWNLOAD_ERROR_SHOW_TOAST = 1030;
		
		
		public static final int UPLOAD_FILE_PAUSE = 1010;
		public static final int UPLOAD_FILE_CONTINUE = 1011;
		public static final int UPLOAD_FILE_CANCEL = 1012;
		public static final int UPLOAD_FILE_ERROR = 1013;
		public static final int UPLOAD_FILE_SUCCESS = 1014;
		public static final int UPLOAD_FILE_MERGE_FAILED= 1015;
	}
	public class Status{
		/**
		 * -0x58 is -88, below every other status value.
		 */
		public static final int STATUS_ILLEAGL = -0x58;
		/**
		 * Upload states take 10 to 15, download and receive states take 20 to 25, and first-frame
		 * states take 30 to 32, since 0x14 is 20.
		 */
		public static final int STATUS_BASE = 0xA;
		public static final int STATUS_UPLOADING = STATUS_BASE;
		public static final int STATUS_UPLOAD_PAUSE = STATUS_BASE + 1;
		public static final int STATUS_UPLOAD_SUCCESS = STATUS_BASE + 2;
		public static final int STATUS_UPLOAD_FAILED = STATUS_BASE + 3;
		public static final int STATUS_UPLOAD_PENDING = STATUS_BASE + 4;
		public static final int STATUS_UPLOAD_MERGE_FAILED = STATUS_BASE + 5;
		
		public static final int STATUS_DOWNLOADING = STATUS_BASE + 10;
		public static final int STATUS_DOWNLOAD_PAUSE = STATUS_BASE + 11;
		public static final int STATUS_DOWNLOAD_SUCCESS = STATUS_BASE + 12;
		public static final int STATUS_DOWNLOAD_FAILED = STATUS_BASE + 13;
		public static final int STATUS_DOWNLOAD_PENDING = STATUS_BASE + 14;
		public static final int STATUS_MESSAGE_RECEIVE_FAILED = STATUS_BASE + 15;
		public static final int STATUS_DOWNLOAD_FIRST_FRAME_SUCCESS = STATUS_BASE + 0x14;
		public static final int STATUS_DOWNLOAD_FIRST_FRAME_FAILED = STATUS_BASE + 0x14+1;
		public static final int STATUS_DOWNLOAD_FIRST_FRAME = STATUS_BASE + 0x14+2;
	}
}
