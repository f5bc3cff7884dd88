/*
 * Loads device adaptation settings from the INI source held by IniUtils and publishes them as
 * public static beans and FunctionBean fields that the rest of the app reads. readConfig is the
 * entry point: once the INI has loaded, it calls one reader per section. Each reader pulls string
 * values with getValue(section, key, default), logs them and builds a new object that replaces the
 * previous static. All fast-key sections share one reader, which picks its target field from the
 * section name. A second group of key sections and no-screen device flags is read only when
 * GotaSystem reports the auto-registration flag.
 */
package com.cyvolio.adaptation.configure;

import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.adaptation.bean.DeviceBean;
import com.cyvolio.adaptation.bean.FastKeyBean;
import com.cyvolio.adaptation.bean.FunctionBean;
import com.cyvolio.adaptation.bean.GPSBean;
import com.cyvolio.adaptation.bean.LEDBean;
import com.cyvolio.adaptation.bean.OTABean;
import com.cyvolio.adaptation.bean.PTTKeyBean;
import com.cyvolio.adaptation.bean.ServerInfoBean;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.test.TestDefine;

/**
 * Singleton holding the IniUtils accessor; the parsed results live in static fields, so callers
 * can read them without the instance once readConfig has run.
 */
public class ReadIniFile {
	/**
	 * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
	 * instance.
	 */
	private static volatile ReadIniFile instance;
	/**
	 * Each bean static starts null and stays null until its reader runs on a loaded INI. A later
	 * read replaces the object instead of updating it, so code that kept an older reference still
	 * sees the old values.
	 */
	public static DeviceBean.AdptDevice mDevice = null;
	public static PTTKeyBean.PTTBroadCastInfo mPttinfo = null;
	public static LEDBean.LEDBradcastInfo mledinfo = null;
	public static FastKeyBean.FastKeyInfo mFastKeyGroupInfo = null;
	public static FastKeyBean.FastKeyInfo mFastKeyGroupMemberInfo = null;
	public static FastKeyBean.FastKeyInfo mFastKeyHungupCallInfo = null;
	public static FastKeyBean.FastKeyInfo mFastKeyMenu = null;
	public static FastKeyBean.FastKeyInfo maudiosilence = null;
	public static FastKeyBean.FastKeyInfo mChanelUp = null;
	public static FastKeyBean.FastKeyInfo mChanelDown = null;
	public static FastKeyBean.FastKeyInfo mFastKeyMap = null;
	public static FastKeyBean.FastKeyInfo mFastKeySos = null;
	public static FastKeyBean.FastKeyInfo mFastKeySetting = null;
	public static FastKeyBean.FastKeyInfo mFastEchatSetting = null;
	public static FastKeyBean.FastKeyInfo mFastKeyVolumePlus = null;
	public static FastKeyBean.FastKeyInfo mFastKeyVolumeMinus = null;
	public static FastKeyBean.FastKeyInfo mFastKeyBrowse = null;
	public static FastKeyBean.FastKeyInfo mFastKeyBrowseUp = null;
	public static FastKeyBean.FastKeyInfo mFastKeyBrowseDown = null;
	public static FastKeyBean.FastKeyInfo mFastKeyFn = null;
	public static FastKeyBean.FastKeyInfo mStartDuplexCall = null;
	public static GPSBean.GPSBroadCastInfo mGpsInfo = null;
	public static OTABean.OTABroadCastInfo mOtaInfo = null;
	public static ServerInfoBean.ServerInfo mServerInfo = null;
	public static FastKeyBean.FastKeyInfo mFastKeyVolumeInfo = null;
	public static DeviceBean.NoScreenAdptDevice mNoScreenDevice = null;

	private String TAG = "ReadIniFile";

	/**
	 * Taken once in the constructor. Every reader checks isLoadSucess on it before reading, so
	 * each reader can also be called on its own, not only through readConfig.
	 */
	private IniUtils mUtils = null;
    private boolean mIsNoScrren = false;
	/**
	 * Private so the only way to get an instance is getInstance.
	 */
	private ReadIniFile(){
		mUtils = IniUtils.getInstance();
	}


	/**
	 * The first check lets later calls skip the lock. The second check, inside the lock, stops two
	 * racing first callers from each building an instance.
	 */
	public static ReadIniFile getInstance() {
		if (instance == null) {
			synchronized (ReadIniFile.class) {
				if (instance == null)
					instance = new ReadIniFile();
			}
		}
		return instance;
	}

	/**
	 * Returns before touching any static when the INI failed to load, so every bean keeps its
	 * earlier value, which is null on first use. Readers run in the listed order. An exception
	 * thrown by one, such as a non-numeric PTT keyOfkeyAction type, skips every reader after it.
	 */
	public void readConfig(){

        if(!mUtils.isLoadSucess()){
            log(TAG, "ini file load failed,readConfig return");
            return;
        }
        readVersionConfig();
        readServerConfig();
		readDeviceConfig();
		readPTTConfig();
		readFunctionConfig();
		readGPSConfig();
		readLEDConfig();
		readOTAConfig();
        // The section name also tells readFastKeyConfig which static field to fill. A name missing
        // from its if-chain is still read and logged but stored nowhere.
        readFastKeyConfig("FASTKEYGROUP");
        readFastKeyConfig("FASTKEYGROUPMEMBER");
        readFastKeyConfig("FASTKEYHUNGUPPRIVATE");
        readFastKeyConfig("FASTKEYMENU");
        readFastKeyConfig("FASTKEYAUDIOSILENCE");
        readFastKeyConfig("FASTKEYGROUPUP");
        readFastKeyConfig("FASTKEYGROUPDOWN");
        readFastKeyConfig("FASTKEYMAP");
        readFastKeyConfig("FASTKEYSOS");
		readFastKeyConfig("FASTKEYSETTING");
		readFastKeyConfig("FASTECHATSETTING");
		// This group is read last, and only when the auto-registration flag is set. Otherwise
		// mNoScreenDevice and the volume, browse, Fn and duplex key fields keep their previous
		// values.
		if (GotaSystem.getAutoRegFlag())readNoScreenConfig();

	}

	/**
	 * Called only from readConfig. It reads FASTKEYSOS again, so mFastKeySos is replaced by a new
	 * object built from the same section after the one made earlier in readConfig.
	 */
	private void readNoScreenConfig() {
		readNoScreenDeviceConfig();
		readFastKeyConfig("FASTKEYVOLUMEPLUS");
		readFastKeyConfig("FASTKEYVOLUMEMINUS");
		readFastKeyConfig("FASTKEYBROWSEMODE");
		readFastKeyConfig("FASTKEYBROWSEMODEDOWN");
		readFastKeyConfig("FASTKEYBROWSEMODEUP");
		readFastKeyConfig("FASTKEYFN");
		readFastKeyConfig("FASTKEYSTARTDUPLEXCALL");
		readFastKeyConfig("FASTKEYSOS");
	}

	/**
	 * Missing keys fall back to "1" for input method, focus and touch, and to "0" for TTS. An INI
	 * with no DeviceInfo section therefore still yields a non-null mDevice.
	 */
	public void readDeviceConfig(){
		log(TAG,"readDeviceConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
        String canInput = mUtils.getValue("DeviceInfo", "supportInputMethod", "1");
        log(TAG, "canInput=" + canInput);
        String foucsCanRemoveLR = mUtils.getValue("DeviceInfo", "FoucsCanRemovedLR", "1");
        log(TAG, "foucsCanRemoveLR=" + foucsCanRemoveLR);
        String isTouchDevice = mUtils.getValue("DeviceInfo", "isTouchDevice", "1");
        log(TAG, "isTouchDevice=" + isTouchDevice);
        String isTTSSpeak = mUtils.getValue("DeviceInfo", "isTTSSpeak", "0");
        log(TAG, "isTTSSpeak=" + isTTSSpeak);
        // The four flags are passed as the strings read from the INI, not converted to booleans.
        mDevice = new DeviceBean.AdptDevice(canInput, foucsCanRemoveLR, isTouchDevice, isTTSSpeak);
	}

	/**
	 * Reads three more flags from the same DeviceInfo section. hasLCDDisplay and
	 * LCDDisplayWithActivity default to "0", while isVolAndKnodMultiplex defaults to "1".
	 */
	public void readNoScreenDeviceConfig() {
		log(TAG,"readNoScreenDeviceConfig");
		if(!mUtils.isLoadSucess()){
			log(TAG,"load ini file failed");
			return;
		}
		String canLcdDisplay = mUtils.getValue("DeviceInfo", "hasLCDDisplay", "0");
		log(TAG, "canLcdDisplay=" + canLcdDisplay);
		String isVolAndKnodMultiplex = mUtils.getValue("DeviceInfo", "isVolAndKnodMultiplex", "1");
		log(TAG, "isVolAndKnodMultiplex=" + isVolAndKnodMultiplex);
		String isLcdofActivity = mUtils.getValue("DeviceInfo", "LCDDisplayWithActivity", "0");
		log(TAG, "isLcdofActivity=" + isLcdofActivity);
		mNoScreenDevice = new DeviceBean.NoScreenAdptDevice(canLcdDisplay, isVolAndKnodMultiplex, isLcdofActivity);

	}

	/**
	 * Every PTT key defaults to null, so an absent key passes null into the bean constructor.
	 */
	public void readPTTConfig(){
		log(TAG,"readPTTConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
		String pttdownAction = mUtils.getValue("PTT", "DownBroadcastName", null);
		log(TAG,"pttadownAction="+pttdownAction);
		String pttupAction = mUtils.getValue("PTT", "UpBroadcastName", null);
		log(TAG,"pttupAction="+pttupAction);
		String isKeyEventMethod = mUtils.getValue("PTT", "isKeyEventMethod", null);
		log(TAG,"isKeyEventMethod="+isKeyEventMethod);		
		String valueOfkeycode = mUtils.getValue("PTT", "valueOfKeycode", null);
		log(TAG,"valueOfkeycode="+valueOfkeycode);
		String keyofKeycode = mUtils.getValue("PTT", "keyOfKeyCode", null);
		log(TAG,"keyofKeycode="+keyofKeycode);
		
		String keyofkeyAction = mUtils.getValue("PTT", "keyOfkeyAction", null);
		log(TAG,"keyofkeyAction="+keyofkeyAction);
		// The bean must exist before the two compound keys below are parsed, because their parts
		// are written into its fields afterwards. When a compound value is empty or has too few
		// parts, those fields keep what the constructor set.
		mPttinfo = new PTTKeyBean.PTTBroadCastInfo(pttdownAction, pttupAction, isKeyEventMethod,keyofKeycode,valueOfkeycode,keyofkeyAction);
		// Format is "<keyValueType>:<keyOfIsDownAction>"
		if (!TextUtils.isEmpty(keyofkeyAction)){
			// Example: "1:isDown" splits into ["1","isDown"], giving mKeyValueType 1 and
			// mKeyOfIsDownAction "isDown". Extra parts, as in "1:a:b", are ignored. "1:" yields a
			// single element because String.split drops trailing empty strings, so nothing is set.
			// A non-numeric first part makes parseInt throw NumberFormatException, which nothing
			// here catches.
			String array[] = keyofkeyAction.split(":");
			if (array.length >= 2) {
				mPttinfo.mKeyValueType = Integer.parseInt(array[0].trim());
				mPttinfo.mKeyOfIsDownAction = array[1].trim();
				log(TAG, " " + array[0] + " " + array[1]);
			}
		}
		// Format is "<downValue>,<upValue>"
		String valueOfKyeAction = mUtils.getValue("PTT", "valueOfKeyAction", null);
		log(TAG,"valueOfKyeAction="+valueOfKyeAction);
		if (!TextUtils.isEmpty(valueOfKyeAction)){
			// Example: "1, 0" gives mValueOfKeyDown "1" and mValueOfKeyUp "0" after trimming. A
			// value without a comma has one part and leaves both fields as the constructor set
			// them.
			String array[] = valueOfKyeAction.split(",");
			if (array.length >= 2) {
				mPttinfo.mValueOfKeyDown = array[0].trim();
				mPttinfo.mValueOfKeyUp = array[1].trim();
				log(TAG, " " + array[0]+" "+array[1]);
			}
		}
	}


	/**
	 * Passes the six LED values straight to the bean without parsing; each is null when its key is
	 * absent.
	 */
	public void readLEDConfig(){
		log(TAG,"readLEDConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
		String speakAction = mUtils.getValue("LED", "speakLedBroadcastName", null);
		log(TAG,"speakAction="+speakAction);
		String listenAction = mUtils.getValue("LED", "listenLedBroadcastName", null);
		log(TAG,"listenAction="+listenAction);	
		String speakToidleAction = mUtils.getValue("LED", "speakToIdleLedBroadcastName", null);
		log(TAG,"speakToidleAction="+speakToidleAction);
		String listenToidleAction = mUtils.getValue("LED", "listenToIdleLedBroadcastName", null);
		log(TAG,"listenToidleAction="+listenToidleAction);
		String colorKeyvalue = mUtils.getValue("LED", "colorKeyValue", null);
		log(TAG,"colorKeyvalue="+colorKeyvalue);
		String switcheyvalue = mUtils.getValue("LED", "switchKeyValue", null);
		log(TAG,"switcheyvalue="+switcheyvalue);
		
		
		mledinfo = new LEDBean.LEDBradcastInfo(speakAction, listenAction, speakToidleAction, listenToidleAction,colorKeyvalue,switcheyvalue);		

	}
	/**
	 * Shared reader for every fast-key section: type is both the INI section and the selector of
	 * the target field. The four values are read and logged before the section is matched, so an
	 * unmatched type costs the reads but changes no field.
	 */
	public void readFastKeyConfig(String type){
		log(TAG,"readFastKeyConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
		String receiverType = mUtils.getValue(type, "isBroadcastType", null);
		log(TAG,"receiverType="+receiverType);		
		String broadcastName = mUtils.getValue(type, "BroadcastName", null);
		log(TAG,"broadcastName="+broadcastName);
		String keyOfKeyCode = mUtils.getValue(type, "keyOfKeyCode", null);
		log(TAG,"keyOfKeyCode="+keyOfKeyCode);
		// This key is spelled valueOfKeycode with a lower-case c, unlike keyOfKeyCode above, and
		// the INI must match each spelling exactly.
		String valueOfKeyCode = mUtils.getValue(type, "valueOfKeycode", null);
		log(TAG,"valueOfKeyCode="+valueOfKeyCode);		
		

		// TextUtils.equals treats a null against a string as unequal, so a null type matches no
		// branch. Each match builds a fresh FastKeyInfo, even when all four values are null.
		if (TextUtils.equals(type,"FASTKEYGROUP")){
			mFastKeyGroupInfo = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYGROUPMEMBER")){
			mFastKeyGroupMemberInfo = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYHUNGUPPRIVATE")){
			mFastKeyHungupCallInfo = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYMENU")){
			mFastKeyMenu = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYAUDIOSILENCE")){
			maudiosilence = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYGROUPUP")){
			mChanelUp = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYGROUPDOWN")){
			mChanelDown = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYMAP")){
			mFastKeyMap = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYSOS")){
			mFastKeySos = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYVOLUMEPLUS")){
			mFastKeyVolumePlus = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYVOLUMEMINUS")){
			mFastKeyVolumeMinus = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYBROWSEMODE")){
			mFastKeyBrowse = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYBROWSEMODEUP")){
			mFastKeyBrowseUp = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYBROWSEMODEDOWN")){
			mFastKeyBrowseDown = new FastKeyBean.FastKeyInfo(receiverType,broadcastName,keyOfKeyCode,valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYFN")) {
			mFastKeyFn = new FastKeyBean.FastKeyInfo(receiverType, broadcastName, keyOfKeyCode, valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYSTARTDUPLEXCALL")) {
			mStartDuplexCall = new FastKeyBean.FastKeyInfo(receiverType, broadcastName, keyOfKeyCode, valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTKEYSETTING")) {
			mFastKeySetting = new FastKeyBean.FastKeyInfo(receiverType, broadcastName, keyOfKeyCode, valueOfKeyCode);
		}else if (TextUtils.equals(type,"FASTECHATSETTING")) {
			mFastEchatSetting = new FastKeyBean.FastKeyInfo(receiverType, broadcastName, keyOfKeyCode, valueOfKeyCode);
		}
	}

	/**
	 * Copies the on/off broadcast names and the mode and type key/value pairs into a new mGpsInfo;
	 * absent keys become null.
	 */
	public void readGPSConfig(){
		log(TAG,"readGPSConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
		String onAction = mUtils.getValue("GPS", "GpsOnBroadcastName", null);
		log(TAG,"onAction="+onAction);
		String offAction = mUtils.getValue("GPS", "GpsOffBroadcastName", null);
		log(TAG,"offAction="+offAction);
		String keyOfGPSMode = mUtils.getValue("GPS", "KeyOfGpsMode", null);
		log(TAG,"keyOfGPSMode="+keyOfGPSMode);	
		String valueOfGPSMode = mUtils.getValue("GPS", "ValueOfGpsMode", null);
		log(TAG,"valueOfGPSMode="+valueOfGPSMode);	
		String keyOfGPSType = mUtils.getValue("GPS", "KeyOfGpsType", null);
		log(TAG,"keyOfGPSType="+keyOfGPSType);	
		String valueOfGPSType = mUtils.getValue("GPS", "ValueOfGpsType", null);
		log(TAG,"valueOfGPSType="+valueOfGPSType);	
		
		mGpsInfo = new GPSBean.GPSBroadCastInfo(onAction, offAction, keyOfGPSMode, valueOfGPSMode,keyOfGPSType,valueOfGPSType);

	}
	/**
	 * isStandardInterface defaults to "1" and the other keys to null. The bean receives the path
	 * key before the package-name key, the reverse of the order they are read.
	 */
	public void readOTAConfig(){
		log(TAG,"readOTAConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
		String isNoramalInterface = mUtils.getValue("OTA", "isStandardInterface", "1");
		log(TAG,"isNoramalInterface="+isNoramalInterface);
		String installAction = mUtils.getValue("OTA", "inStallAPKBroadCastName", null);
		log(TAG,"installAction="+installAction);
		String keyOfPkgName = mUtils.getValue("OTA", "KeyOfPkgName", null);
		log(TAG,"keyOfPkgName="+keyOfPkgName);	
		String keyOfPkgPath = mUtils.getValue("OTA", "KeyOfPkgPath", null);
		log(TAG,"keyOfPkgPath="+keyOfPkgPath);
		mOtaInfo = new OTABean.OTABroadCastInfo(isNoramalInterface, installAction, keyOfPkgPath, keyOfPkgName);
	}

	/**
	 * Stores the version in FunctionBean statics rather than in a bean of its own.
	 */
	public void readVersionConfig(){
		log(TAG,"readVersionConfig");
		if(!mUtils.isLoadSucess()){
			log(TAG,"load ini file failed");
			return;
		}
		String versionNum = mUtils.getValue("Version", "versionNum", "0");
		log(TAG,"versionNum="+versionNum);
		FunctionBean.mVersionNum = versionNum;
		// versionDate is read only when DeviceInfo reports isC310Device. On other devices
		// FunctionBean.mVersionDate is left as it was, not reset.
		if (DeviceInfo.getInstance().isC310Device()){
			String versionDate = mUtils.getValue("Version", "versionDate", "0");
			FunctionBean.mVersionDate = versionDate;
		}
	}

	public void readServerConfig(){
		log(TAG,"readServerConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
		// Absent LMS and PDS addresses stay null, while the plain PDS port falls back to "13001"
		// and the two mode keys fall back to "0".
		String isUseIniServerCfg = mUtils.getValue("ServerInfo", "UseIniServerCfg", "0");
		log(TAG,"isUseIniServerCfg="+isUseIniServerCfg);
		String loginType = mUtils.getValue("ServerInfo", "LoginType", "0");
		log(TAG,"loginType="+loginType);
		String lmsip = mUtils.getValue("ServerInfo", "LMSDomain", null);
		log(TAG,"lmsip="+lmsip);
		String lmsPort = mUtils.getValue("ServerInfo", "LMSPort", null);
		log(TAG,"lmsPort="+lmsPort);
		String psdip = mUtils.getValue("ServerInfo", "PDSIp", null);
		log(TAG,"psdip="+psdip);
		String pdsPort = mUtils.getValue("ServerInfo", "PDSPort", "13001");
		log(TAG,"pdsPort="+pdsPort);
        String multiLms = mUtils.getValue("ServerInfo", "MultiLMS", "0");
        log(TAG,"multiLms="+multiLms);
        // The LMS key name is built from the device's current index: an index of 2 reads key LMS2.
        // An absent key yields an empty string, not null as LMSDomain does.
        int index = DeviceInfo.getInstance().getLmsIndex();
		String lms = mUtils.getValue("ServerInfo", "LMS"+index, "");
		log(TAG,"lms="+lms);

		String multiPds = mUtils.getValue("ServerInfo", "MultiPDS", "0");
		log(TAG,"multiPds="+multiPds);
		// Same scheme for PDS: index 0 reads key PDS0, and an absent key gives an empty string.
		int pdsIndex = DeviceInfo.getInstance().getPdsIndex();
		String pds = mUtils.getValue("ServerInfo", "PDS"+pdsIndex, "");
		log(TAG,"pds="+pds);
		// The plain domain/port values, the multi flags and the single indexed entries are all
		// handed over together. This reader does not choose which of them the connection uses.
		mServerInfo = new ServerInfoBean.ServerInfo(isUseIniServerCfg, loginType, lmsip, lmsPort, psdip, pdsPort
                ,multiLms, lms, multiPds, pds);
	}

	/**
	 * Writes each FUNCTION flag straight into a FunctionBean static, with no bean object in
	 * between, so each call overwrites the earlier values key by key. Every value stays a string,
	 * and each key has its own default given in its read call.
	 */
	public void readFunctionConfig(){
		log(TAG,"readFunctionConfig");
        if(!mUtils.isLoadSucess()){
            log(TAG,"load ini file failed");
            return;
        }
		String isSupportMM = mUtils.getValue("FUNCTION", "isSupportMM", "1");
		log(TAG,"isSupportMM="+isSupportMM);
		FunctionBean.mIsSupportMM = isSupportMM;

		String isSupportDuplex = mUtils.getValue("FUNCTION", "isSupportDuplex", "1");
		log(TAG,"isSupportDuplex="+isSupportDuplex);
		FunctionBean.mIsSupportDuplex = isSupportDuplex;

		String isUseLauncher = mUtils.getValue("FUNCTION", "isUseLauncher", "0");
		log(TAG,"isUseLauncher="+isUseLauncher);
		FunctionBean.mIsUseLauncher = isUseLauncher;

		String isRequireToneVolumeLower = mUtils.getValue("FUNCTION", "isRequireToneVolumeLower", "0");
		log(TAG,"isRequireToneVolumeLower="+isRequireToneVolumeLower);
		FunctionBean.mIsRequireToneVolumeLower = isRequireToneVolumeLower;

		String isSupportWriteAccount = mUtils.getValue("FUNCTION", "isSupportWriteAccount", "0");
		log(TAG,"isSupportWriteAccount="+isSupportWriteAccount);
		FunctionBean.mIsSupportWriteAccount = isSupportWriteAccount;

		String voiceCallUseStreamMusic = mUtils.getValue("FUNCTION", "voiceCallUseStreamMusic", "0");
		log(TAG,"voiceCallUseStreamMusic="+voiceCallUseStreamMusic);
		FunctionBean.mVoiceCallUseStreamMusic = voiceCallUseStreamMusic;

		// Unlike the 0/1 flags around it, this default is a multi-valued number string. It is
		// stored unparsed, and any conversion is left to whoever reads
		// FunctionBean.mRecordingSource.
		String recordingSource = mUtils.getValue("FUNCTION", "RecordingSource", "7");
		log(TAG,"recordingSource="+recordingSource);
		FunctionBean.mRecordingSource = recordingSource;

		String audioModeNotUseComunication = mUtils.getValue("FUNCTION", "audioModeNotUseComunication", "0");
		log(TAG,"audioModeNotUseComunication="+audioModeNotUseComunication);
		FunctionBean.mAudioModeNotUseComunication = audioModeNotUseComunication;

		String isSupportOTA = mUtils.getValue("FUNCTION", "isSupportOTA", "1");
		log(TAG,"isSupportOTA="+isSupportOTA);
		FunctionBean.mIsSupportOTA = isSupportOTA;

		String isSupportMDS = mUtils.getValue("FUNCTION", "isSupportMDS", "1");
		log(TAG,"isSupportMDS="+isSupportMDS);
		FunctionBean.mIsSupportMDS = isSupportMDS;

		String isPlayToneDelay = mUtils.getValue("FUNCTION", "isPlayToneDelay", "0");
		log(TAG,"isPlayToneDelay="+isPlayToneDelay);
		FunctionBean.mIsPlayToneDelay = isPlayToneDelay;

		String isShowVPTTKey = mUtils.getValue("FUNCTION", "isShowVirtualPTTKey", "1");
		log(TAG,"isShowVPTTKey="+isShowVPTTKey);
		FunctionBean.mIsShowVirtualPTTKey = isShowVPTTKey;

		String isShowShortcut = mUtils.getValue("FUNCTION", "isShowShortcuticon", "1");
		log(TAG,"isShowShortcut="+isShowShortcut);
		FunctionBean.mIsShowShortcuticonKey = isShowShortcut;

		String isPTTForSelectWG = mUtils.getValue("FUNCTION", "isPressPTTSelectWorkGroup", "1");
		log(TAG,"isPTTForSelectWG="+isPTTForSelectWG);
		FunctionBean.mIsPressPTTSelectWorkGroup = isPTTForSelectWG;

		String onlySupportGroupCall = mUtils.getValue("FUNCTION", "onlySupportGroupCall", "0");
		log(TAG,"onlySupportGroupCall="+onlySupportGroupCall);
		FunctionBean.mOnlySupportGroupCall = onlySupportGroupCall;

		// isSupportAES is stored without a log line, so its value never appears in debug output.
		FunctionBean.mIsSupportAES = mUtils.getValue("FUNCTION", "isSupportAES", "1");

		FunctionBean.mIsSupportPatrol = mUtils.getValue("FUNCTION", "isSupportPatrol", "1");
		log(TAG,"isSupportPatrol="+FunctionBean.mIsSupportPatrol);

		String isShowScreenSwitch = mUtils.getValue("FUNCTION", "isShowScreenSwitch", "0");
		log(TAG,"isShowScreenSwitch="+isShowScreenSwitch);
		FunctionBean.mIsShowScreenSwitch = isShowScreenSwitch;

		FunctionBean.mIsSupportAudioConference = mUtils.getValue("FUNCTION", "isSupportAudioConference", "1");
		log(TAG,"isSupportAudioConference="+FunctionBean.mIsSupportAudioConference);

		String isShowContacts = mUtils.getValue("FUNCTION", "isShowContacts", "1");
		log(TAG,"isShowContacts="+isShowContacts);
		FunctionBean.mIsShowContacts = isShowContacts;

		String isSupportRecording = mUtils.getValue("FUNCTION", "isSupportRecording", "1");
		log(TAG,"isSupportRecording="+isSupportRecording);
		FunctionBean.mIsSupportRecording = isSupportRecording;

		String isSupportMap = mUtils.getValue("FUNCTION", "isSupportMap", "1");
		// This value is logged under the label isSupportGroupLocation, not under its INI key, so
		// search debug output for that label.
		log(TAG,"isSupportGroupLocation="+isSupportMap);
		FunctionBean.mIsSupportMap = isSupportMap;

		String isShowIpc = mUtils.getValue("FUNCTION", "isShowIpc", "0");
		log(TAG,"isShowIpc="+isShowIpc);
		FunctionBean.mIsShowIpc = isShowIpc;

		String isSupportTempGroupCall = mUtils.getValue("FUNCTION", "isSupportTempGroupCall", "1");
		log(TAG,"isSupportTempGroupCall="+isSupportTempGroupCall);
		FunctionBean.mIsSupportTempGroupCall = isSupportTempGroupCall;

		String isSupportSign = mUtils.getValue("FUNCTION", "isSupportSign", "1");
		log(TAG,"isSupportSign="+isSupportSign);
		FunctionBean.mIsSupportSign = isSupportSign;

		String isSupportGather = mUtils.getValue("FUNCTION", "isSupportGather", "1");
		log(TAG,"isSupportGather="+isSupportGather);
		FunctionBean.mIsSupportGather = isSupportGather;

		String isSupportPolice = mUtils.getValue("FUNCTION", "isSupportPolice", "1");
		log(TAG,"isSupportPolice="+isSupportPolice);
		FunctionBean.mIsSupportPolice = isSupportPolice;

		String isPlaySOS = mUtils.getValue("FUNCTION", "isPlaySOS", "1");
		log(TAG,"isPlaySOS="+isPlaySOS);
		FunctionBean.mIsPlaySOS = isPlaySOS;

		String isSupportUeCreateGroup = mUtils.getValue("FUNCTION", "isSupportUeCreateGroup", "0");
		log(TAG,"isSupportUeCreateGroup="+isSupportUeCreateGroup);
		FunctionBean.mIsSupportUeCreateGroup = isSupportUeCreateGroup;

		String isEnterGroupFliterListToCall = mUtils.getValue("FUNCTION", "isEnterGroupFliterListToCall", "0");
		log(TAG,"isEnterGroupFliterListToCall="+isEnterGroupFliterListToCall);
		FunctionBean.mIsEnterGroupFliterListToCall = isEnterGroupFliterListToCall;

		String isCryptoMode = mUtils.getValue("FUNCTION", "isCryptoMode", "0");
		log(TAG,"isCryptoMode="+isCryptoMode);
		FunctionBean.mIsCryptoMode = isCryptoMode;
	}

	/**
	 * Logs at info level only when TestDefine.DEBUG is true. Being static, it works without the
	 * singleton, and its TAG parameter shadows the instance field.
	 */
	public static void log(String TAG, String text){
		if(TestDefine.DEBUG) Log.i(TAG, text);
	}


}
