/*
 * Receives call-status events from GotaSystem on this Handler, records the last old and new state
 * with their call info, and forwards each change to the registered CallStateListener objects. A
 * change from LISTEN to IDLE reaches listeners only after 800 ms, and any newer change cancels it.
 * makeCall runs the checks in canPlaceCall first. If a call already exists, makeCall hangs it up
 * and caches the new number, and handleMessage dials that number once a default or undefined state
 * arrives. Hangups happen at once, or 500 ms later when the existing call was built from
 * incoming-call info. registerToSystem supplies mGotaSystem, which the hangup and dialing paths
 * use without a null check.
 */
package com.minotia.main.call;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.minotia.main.call.CallStateObserver.CallStateListener;
import com.minotia.main.call.CallStateObserver.CallTempListener;
import com.cyvolio.common.CallStatusChangeInfo;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.minotia.GotaSDK;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.call.Converter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图标状态的变化有如下几大类：
 * <p>
 * 1. AC 变化，来自BTC的呼叫状态
 * 2. PTT 变化，来自于自身的呼叫状态，
 * 3. 停留在空闲界面，前面的事件可以在多个界面发生
 * 4. 切到其他界面，可能产生多个控件的叠加，如open ptt界面与idle界面叠加，显示open ptt的可能性极小
 * 5. 各个界面本身都可以处理相应的changebtn事件，这里的状态切换与参数，状态改变前及改后的界面有关
 * </p>
 */
public class CallReceiverBase extends Handler {

	//状态信号，来自PTT消息，对应SDK各Gota状态
	public static final int CALL_STAE_EVENT = 1;
	//状态信号，来自PTT消息，对应SDK各临时组Gota状态
	public static final int CALL_TEMP_EVENT = 2;
	//停止通话多少时间后进入IDLE状态
	public final int SWITCH_TO_IDLE_TIMEOUT = 800;

	/**
	 * Posted by notifyStateChangedAll for a LISTEN to IDLE change; when handled, it delivers that
	 * change to every listener SWITCH_TO_IDLE_TIMEOUT ms later.
	 */
	public static final int SWITCH_TO_IDLE_DELAY_EVENT = 3;

	/**
	 * Registered for alarm-message events in registerToSystem, but only when DeviceInfo reports
	 * alarm-text support.
	 */
	public static final int ALARM_MESSAGE_SPEAK_EVENT = 4;

	public static final int ALARM_SPEAK_EXCEPTION_EVNET = 5;

	public static final int SHOW_ALARM_SPEAK_DIALOG_EVNET = 6;

	/**
	 * Posted by hangupCurrentCall(int) with arg1 holding the call type; a CALL_STAE_EVENT with a
	 * call still cached drops any pending copy.
	 */
	public static final int HANGUP_CALL_DELAY_EVNET = 7;

	/**
	 * Re-armed by resetLoneWorkerTimer, so at most one is pending.
	 */
	public static final int MSG_LONG_WORKER_OUT = 8;
	//状态信号，来自BTC的状态消息
	public static final int AC_CALL_STAE_EVENT = 9;
	//状态信号，来自BTC的临时消息
	public static final int AC_CALL_TEMP_EVENT = 10;

	/**
	 * 1 * 60 * 1000 = 60000 ms.
	 */
	public static final int MSG_LONG_WORKER_TIME_OUT = 1 * 60 * 1000;

	/**
	 * 10 characters give 10 * 280 = 2800 ms in calculateSpeakTimeWithContent.
	 */
	public static final int SPEAK_TIME_PER_WORD = 280;// ms

	public static String mAlarmText;

	/**
	 * The first instance built, whether by the constructor or by getInstance.
	 */
	public static CallReceiverBase sMe = null;

	public Context mContext = null;
	public GotaSystem mGotaSystem = null;

	/**
	 * mLteCallInfo, mNewState and mOldState keep the last CALL_STAE_EVENT and are replayed to each
	 * new listener; before any event they are null, 0 and 0.
	 */
	public LTECallInfo mLteCallInfo = null;

	public int mNewState;
	public int mOldState;

	/**
	 * Type codes for startEvent; endCall passes TYPE_DELAY_DETECT.
	 */
	public static int TYPE_CHANGE_SPEAKER = 0;
	public static int TYPE_PLAY_TONE = 1;
	public static int TYPE_DELAY_DETECT = 2;

	/**
	 * Field initializers run before this body, so both listener lists exist when they are wrapped.
	 * This object also holds the lists strongly, so get() returns them for as long as the object
	 * lives.
	 */
	public CallReceiverBase() {
		super();
		//CallReceiverBase本身是个静态对象，最好只产生一个实例。

		if (sMe == null){
			sMe = this;
		}

		//使用弱引用，不会阻止GC的回收。
		mStateReference =  new WeakReference<>(mCallStateListenerList);
		mTempReference =  new WeakReference<>(mTempMsgListenerList);
		BTrunCCommonCause.combinCauseHintList(CauseHintList.getInstance());
		// Read by canPlaceCall to refuse a PTT call while a telephony call is not idle.
		tm = (TelephonyManager) GotaSystem.getGlobalContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Creates the shared instance on first use, with no locking.
	 */
	public static CallReceiverBase getInstance(){
		if(sMe == null){
			sMe = new CallReceiverBase();
		}
		return sMe;
	}

	/**
	 * Context used for the toasts shown by canPlaceCall.
	 */
	public void init(Context c){
		mContext = c;
	}

	/**
	 * Subscribes this handler to status and temp events and keeps sys for dialing and hangup; a
	 * null sys is only logged and leaves mGotaSystem unchanged.
	 */
	public void registerToSystem(GotaSystem sys){
		if (sys != null) {
			Log.d(TAG, "registerToSystem");
			sys.registerForCallStatusEvent(this, CALL_STAE_EVENT, null);
			sys.registerForCallTempEvent(this, CALL_TEMP_EVENT, null);
			if (DeviceInfo.getInstance().isSupportAlarmText()) {
				sys.registerForAlarmMessageReceiver(this, ALARM_MESSAGE_SPEAK_EVENT, null);
			}
			mGotaSystem = sys;
		} else {
			Log.e(TAG,"GotaSystem is null");
		}
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case CALL_STAE_EVENT: {
				AsyncResult ar = (AsyncResult) msg.obj;
				CallStatusChangeInfo cgnInfo = (CallStatusChangeInfo) ar.result;
				int oldStatus = cgnInfo.mOldCallStatus.ordinal();
				int newStatus = cgnInfo.mNewCallStatus.ordinal();
				LTECallInfo callInfo = cgnInfo.mLTECallInfo;
				log("received CallStatusEvent: oldState:" + oldStatus + ",newState:"+newStatus +",callInfo:"
						+ callInfo);

				// Returns before any state is stored, so listeners and the cached call see nothing
				// of this event.
				if (callInfo == null) {
					log("callInfo==null !!!!!!!!!!!!!!");
					return;
				}

				mOldState = oldStatus;
				mNewState = newStatus;
				mLteCallInfo = callInfo;

				// Listeners see the new state before any cached call is dialed or the old call is
				// hung up.
				notifyStateChangedAll(oldStatus, newStatus, callInfo);

				// The flag is cleared before dialing, so a later idle event does not dial the same
				// cached number a second time.
				if (newStatus == CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal()
						|| newStatus == CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal()) {
					// 当前为idel状态
					if(mIsNeedStartCall) {
						mIsNeedStartCall = false;
						log("~~~~~restart cache call");
						makeCall(mPrivateCallInfo.callnum, mPrivateCallInfo.callmode, 0);
					}
				} else {
					// The previous call is still running, so any delayed hangup is dropped and
					// hangupCurrentCall() ends the call based on its current mode.
					if(mIsNeedStartCall) {
						log("~~~~~mIsNeedStartCall is true, but hungup now!");
						removeMessages(HANGUP_CALL_DELAY_EVNET);
						hangupCurrentCall();
					}
				}
				break;
			}
			// 延迟切换到空闲状态
			case SWITCH_TO_IDLE_DELAY_EVENT: {
				LTECallInfo callInfo = (LTECallInfo) msg.obj;

				// A copy is iterated so that listeners adding or removing themselves during a
				// callback do not disturb the loop.
				ArrayList<CallStateListener> statusListenersTemp = new ArrayList<>();
				statusListenersTemp.addAll(mStateReference.get());

				for (CallStateListener l : statusListenersTemp) {
					// Delivered as LISTEN to IDLE with the call info captured when the message was
					// queued.
					notifyStateChanged(l,
							CallStatusDefine.CallStatusIDEnum.LTELISTEN.ordinal(),
							CallStatusDefine.CallStatusIDEnum.LTEIDLE.ordinal(),
							callInfo);
				}
				break;
			}
			case HANGUP_CALL_DELAY_EVNET:
				// arg1 is TYPE_GROUP_CALL, TYPE_PRIVATE_CALL or TYPE_TEMP_GROUP_CALL.
				int calltype = msg.arg1;
				hangupImmediately(calltype);
				break;
			default:
				break;
		}
	}

	/**
	 * 挂掉当前存在的各种电话
	 */
	public void endCall(){
		// hangup current private call or temp group call
		LTECallInfo callInfo = (LTECallInfo) GotaSystem.getInstance()
				.getLTECurrentCallInfo();
		int callState = GotaSystem.getInstance().getCurrentCallState();

		// Acts only when the state is neither LTEDEFAULT nor UNDEFINE; modes 0 and 3 end the call
		// through the private-call hangup.
		if (callState != CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal()
				&& callState != CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal()){
			if (callInfo.mCallMode == 0
					|| callInfo.mCallMode == 3) {

				log("endCall(): begin to hangupLTEPrivateCall");
					GotaSystem.getInstance().hangupLTEPrivateCall();

			}

			// Mode 4 is hung up only on the QVGA model, and only when mCallDe is 0 or mHangUpFlag
			// is 1.
			if (DeviceInfo.getInstance().isUseQVGAModel() && callInfo.mCallMode == 4) {
				boolean bstartDuplexCall = callInfo.mCallDe == 0
						|| callInfo.mHangUpFlag == 1;
				if (bstartDuplexCall) {
					log("endCall(): begin to hangupLTETempGrpCall");
					GotaSystem.getInstance().hangupLTETempGrpCall();
				}
			}
		}

		// Runs with TYPE_DELAY_DETECT whether or not anything was hung up.
		startEvent(TYPE_DELAY_DETECT);
	}

	/**
	 * Does nothing unless isIncalling() is true. It picks the hangup from the mode: 1 is group, 0
	 * or 3 is private, and 4 is temp group. Any other mode hangs up nothing.
	 */
	public void hangupCurrentCall(){
		GotaSystem gs = GotaSystem.getInstance();
		if (gs == null || !isIncalling()){
			return;
		}

		LTECallInfo callinfo = (LTECallInfo) gs.getLTECurrentCallInfo();
		if (callinfo.mCallMode == 1) {
			gs.hangupLTEGroupCall();
		} else if (callinfo.mCallMode == 0 ||
				callinfo.mCallMode == 3) {
			gs.hangupLTEPrivateCall();
		} else if (callinfo.mCallMode == 4) {
			gs.hangupLTETempGrpCall();
		}
	}

	/**
	 * Applies only when the service state is 0; with no fast group, the work group number is set
	 * to an empty string.
	 */
	public void SetWorkGroup(){
		GotaGroupHelper groupHelper = GotaGroupHelper.getInstance();
		PubDefine.FastGroupInfo fastGroup = groupHelper.getFastGroup();
		if (mGotaSystem == null){
			return;
		}

		if (mGotaSystem.getCurrentServiceState() == 0) {
			mGotaSystem.setWorkGroupNumber(fastGroup == null ? "" : fastGroup.getNumber());
		}
	}

	/**
	 * For example, text "A" with speaktimes 2 gives "A , . A , . ". It returns null for empty text
	 * or a count below 1, and 2048 is only the starting capacity.
	 */
	public String buildSpeakString(String text, int speaktimes) {
		if (TextUtils.isEmpty(text) || speaktimes < 1)
			return null;
		StringBuffer sb = new StringBuffer(2048);

		for (int i = 1; i <= speaktimes; i++) {

			sb.append(text);
			sb.append(" , . ");

		}
		return sb.toString();
	}

	/**
	 * "Hello" has 5 characters, so it gives 5 * 280 = 1400 ms; empty or null text gives 0.
	 */
	public int calculateSpeakTimeWithContent(String text) {
		int time = 0;
		if (TextUtils.isEmpty(text))
			return time;
		int words = text.length();
		log("calculateSpeakTimeWithContent words=" + words);
		time = words * SPEAK_TIME_PER_WORD;
		return time;
	}

	/**
	 * Removing first keeps one timer pending, which fires time ms after the latest reset.
	 */
	protected void resetLoneWorkerTimer(int time) {
		removeMessages(MSG_LONG_WORKER_OUT);
		sendEmptyMessageDelayed(MSG_LONG_WORKER_OUT, time);
	}

	/**
	 * These lists are the strong owners of the listeners; the weak references point at these same
	 * lists.
	 */
	private ArrayList<CallStateListener> mCallStateListenerList = new ArrayList<>();
	private ArrayList<CallTempListener> mTempMsgListenerList = new ArrayList<>();
	private WeakReference<ArrayList<CallStateListener>> mStateReference;
	private WeakReference<ArrayList<CallTempListener>> mTempReference;


	/**
	 * A listener already present, by equals, is not added again.
	 */
	public void setTempMsgListener(CallTempListener listener) {

		if (!mTempReference.get().contains(listener)) {

			mTempReference.get().add(listener);
			log("setTempMsgListener add " + listener + ", list size " + mTempReference.get().size());

		}

	}

	public void reMoveTempMsgListener(CallTempListener listener) {

		if (mTempReference.get().contains(listener)) {

			mTempReference.get().remove(listener);
			log("reMoveTempMsgListener remove " + listener);

		}

	}

	/**
	 * Calls onTempMsg on each listener in registration order, reading the live list by index.
	 */
	public void notifyTempMsgListener(LTECallInfo info, int msgcode) {
		for (int i = 0; i < mTempReference.get().size(); i++) {

			CallTempListener l = mTempReference.get().get(i);
			l.onTempMsg(info, msgcode);

		}
	}

	/**
	 * 初始化时，获取当前PTT呼叫的状态。与状态变化时，做出相应的反应。
	 */
	public void setCallStateLitener(CallStateListener l) {
		// A new listener gets the last recorded state right away so it can catch up; a duplicate
		// is ignored and gets no replay.
		if( ! mStateReference.get().contains( l ) ) {
			mStateReference.get().add(l);
			notifyStateChanged(l, mOldState, mNewState, mLteCallInfo);
		}
	}

	/**
	 * A null listener is ignored, and removing one that is absent changes nothing.
	 */
	public void removeCallStateListener(CallStateListener listener) {
		if (listener != null){
			mStateReference.get().remove(listener);
		}
	}

	public void voiceControl() {

	}

	/**
	 * Any newer change cancels a pending delayed idle. For example, LISTEN to IDLE at 0 ms, then
	 * IDLE to SPEAK at 300 ms, means listeners see only IDLE to SPEAK.
	 */
	public void notifyStateChangedAll(int oldState, int newState, LTECallInfo callInfo){
		removeMessages(SWITCH_TO_IDLE_DELAY_EVENT);
		if (oldState == CallStatusDefine.CallStatusIDEnum.LTELISTEN.ordinal()
				&& newState == CallStatusDefine.CallStatusIDEnum.LTEIDLE.ordinal()) {
			// realized delay event to swith idle status
			Message msg = obtainMessage(SWITCH_TO_IDLE_DELAY_EVENT);
			msg.obj = callInfo;

			sendMessageDelayed(msg, SWITCH_TO_IDLE_TIMEOUT);
		} else {

			ArrayList<CallStateListener> statusListenersTemp = new ArrayList<>();
			statusListenersTemp.addAll(mStateReference.get());
			for (CallStateListener l : statusListenersTemp) {
				notifyStateChanged(l, oldState, newState, callInfo);
			}
		}
	}

	/*
	*更换界面需要调用的状态变化,需要改到各个对应的fragment
	 */
	public void notifyStateChanged(CallStateListener l,
									int oldState, int newState, LTECallInfo callInfo) {

		if(null == l) {
			Log.d(TAG, "but now listener is null.");

			return;
		}

		Log.d(TAG, "notifyStateChanged listener is "+ l.getClass().getSimpleName() + ", oldState=" + oldState + ", newState=" + newState
				+ ", listener size:" + mStateReference.get().size());
		// Maps the new state to one callback, and DEFAULT also clears mIsMute. A state with no
		// branch here, such as UNDEFINE, produces no callback.
		if (newState == CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal()) {
			mIsMute = false;
			l.onDefaultStatus(oldState, callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.LTEWAITING.ordinal()) {
			l.onWaitingStatus(callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.LTECONNECT.ordinal()) {

			l.onConnectStatus(callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.LTEIDLE.ordinal()) {

			l.onFloorIdleStatus(oldState, callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.LTELISTEN.ordinal()) {

			l.onListenStatus(oldState, callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.LTESPEAK.ordinal()) {

			l.onSpeakStatus(oldState, callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.CONFDEFAULT.ordinal()){

			l.onConfDefaultStatus(oldState, callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.CONFWAITING.ordinal()){

			l.onConfWaitingStatus(oldState,callInfo);
		} else if (newState == CallStatusDefine.CallStatusIDEnum.CONFCONNECT.ordinal()){

			l.onConfConnectStatus(oldState,callInfo);
		}
	}

	public void speakAlarmText(String text) {

	}

	/**
	 * Each number is followed by a comma, so ["100","200"] becomes "100,200,". Even a single
	 * number therefore takes the temp-group path in makeCallBase, and an empty list gives "",
	 * which canPlaceCall rejects.
	 */
	public void makeCall(ArrayList<String> numList, int mode, int service) {

		String num = listToString(numList);
		log("wy--num =" + num);

		makeCall(num, mode, service);
	}

	/**
	 * callAttr is always 0. When an existing call has mode 1, 0/3 or 4, it is hung up and the
	 * number is cached for dialing on the next idle event. With any other existing mode, nothing
	 * is hung up or dialed.
	 */
	public void makeCall(String num, int mode, int service) {

		int callAttr = 0;

		if (canPlaceCall(num, mode, callAttr)) {

			LTECallInfo callInfo = getExistCallInfo();

			if (callInfo != null) {

				if (callInfo.mCallMode == 1){

					hangupCurrentCall(TYPE_GROUP_CALL);
					cacheCall(num, mode);
				} else if (callInfo.mCallMode == 0 ||
						callInfo.mCallMode == 3){

					hangupCurrentCall(TYPE_PRIVATE_CALL);
					cacheCall(num, mode);
				} else if (callInfo.mCallMode == 4){
					hangupCurrentCall(TYPE_TEMP_GROUP_CALL);
					cacheCall(num, mode);
				}

			} else {

				makeCallBase(num, mode, callAttr, service, false);

			}

		}

	}

	/**
	 * bGetExitCallFromInComing comes from the most recent getExistCallInfo call; when it is true,
	 * the hangup is posted to run 500 ms later.
	 */
	public void hangupCurrentCall(int type){
		Log.i(TAG,"~~~mingxx hangupCurrentCall type: "+type+"  bGetExitCallFromInComing ="+bGetExitCallFromInComing);
		if (bGetExitCallFromInComing){
			Message msg = obtainMessage();
			msg.what = HANGUP_CALL_DELAY_EVNET;
			msg.arg1 = type;
			sendMessageDelayed(msg,500);
		}else {
			hangupImmediately(type);
		}
	}

	/**
	 * An unknown type hangs up nothing.
	 */
	public void hangupImmediately(int type){
		Log.i(TAG,"~~~mingxx huangup call type is: "+type);

		if (type == TYPE_GROUP_CALL){
			mGotaSystem.hangupLTEGroupCall();
		} else if (type == TYPE_PRIVATE_CALL){
			mGotaSystem.hangupLTEPrivateCall();
		} else if (type == TYPE_TEMP_GROUP_CALL){
			mGotaSystem.hangupLTETempGrpCall();
		}
	}

	/**
	 * 得到当前正在进行的通话
	 * @return
	 */
	public LTECallInfo getExistCallInfo(){
		LTECallInfo callinfo = (LTECallInfo)mGotaSystem.getLTECurrentCallInfo();
		// A current call clears the incoming flag, so hangups of this call run at once.
		if (callinfo != null){
			Log.i(TAG,"getExistCallInfo from getLTECurrentCallInfo");
			bGetExitCallFromInComing = false;
			return callinfo;
		}

		//当前还不能获取呼叫信息时，尝试从来电信息中获取。
		PubDefine.PttCallProceed proceedingInfo = mGotaSystem.getInComingCallInfo();
		if (proceedingInfo != null) {
			// Only the mode, converted from the incoming call type, and mCallDe 0 are filled in;
			// the flag makes later hangups wait 500 ms.
			LTECallInfo info = new LTECallInfo();

			info.mCallMode = Converter.convertCallModeByBTCCallType(proceedingInfo.callType);
			info.mCallDe = 0;
			Log.i(TAG,"getExistCallInfo from getInComingCallInfo");
			bGetExitCallFromInComing = true;
			return info;
		}
		Log.i(TAG,"getExistCallInfo is null");

		// No current or incoming call: returns null.
		bGetExitCallFromInComing = false;
		return callinfo;
	}
	/**
	 * A number containing a comma is split into a temp-group XML body with utype 1 and the
	 * temp-group content type; any other number is dialed directly. The last constructor argument
	 * is 0 in both cases.
	 */
	private void makeCallBase(String num, int mode, int attr, int service,
							  boolean isAutoCall) {

		log("start lte call, num:" + num + ",call attr:" + attr + ", service:"
				+ service+", mode:"+mode);

		LTECallInfo callInfo;

		if (num.contains(",")) {
			log("temp group call");
			String xml = setXml(StringToList(num), 1);
			String contentType = "application/ptttempgroupcall+xml";
			callInfo = LTECallInfo.contruct(xml, contentType, null, mode, attr, service, 0);
		} else {
			log("other call, mode is :"+mode);
			callInfo = LTECallInfo.contruct(num, mode, attr, service, 0);
		}

		callInfo.mIsAutoCall = isAutoCall;

		mGotaSystem.makeLTECall(callInfo);

	}

	///单个私密呼叫时的缓存呼叫
	private class PrivateCallInfo{
		public String callnum;
		public int callmode;
	}
	/**
	 * Holds only one pending call; each cacheCall overwrites it.
	 */
	private PrivateCallInfo mPrivateCallInfo = new PrivateCallInfo();

	/**
	 * Resetting mLastPlaceCallClock to 0 lets the redial from handleMessage pass verifyTime's
	 * one-second check.
	 */
	private void cacheCall(String num, int mode) {
		mPrivateCallInfo.callnum = num;
		mPrivateCallInfo.callmode = mode;

		log("cacheCall, num is :"+num+"call mode is: "+mode);

		mIsNeedStartCall = true;
		mLastPlaceCallClock = 0;
	}

	/**
	 * ["100","200"] with utype 1 gives an XML header, <ptttempgrpinfolist Num="2">, then one <UDN
	 * utype="1"> element per number, with lines ended by CRLF.
	 */
	private String setXml(List<String> callNum, int utype) {
		int Num = callNum.size();
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\"?>");
		xml.append("\r\n");
		xml.append("<ptttempgrpinfolist Num=\"");
		xml.append(Num);
		xml.append("\">");
		xml.append("\r\n");
		for (int i = 0; i < Num; i++) {
			xml.append("<UDN utype=\"");
			xml.append(utype);
			xml.append("\">");
			xml.append(callNum.get(i));
			xml.append("</UDN>");
			xml.append("\r\n");
		}
		xml.append("</ptttempgrpinfolist>");
		log("xml: " + xml.toString());
		return xml.toString();
	}

	private String listToString(ArrayList<String> list) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			buf.append(list.get(i));
			buf.append(",");
		}
		log("string: " + buf.toString());
		return buf.toString();
	}

	/**
	 * String.split drops trailing empty strings, so "100,200," yields ["100","200"]; the list from
	 * Arrays.asList is fixed-size.
	 */
	private List<String> StringToList(String str) {
		List<String> list = Arrays.asList(str.split(","));
		log("list: " + list);
		return list;
	}

	/**
	 * Returns true only when it accepted a waiting duplex incoming call.
	 */
	public boolean acceptCall() {
		if (isDuplexInComingCall()) {
			Log.d(TAG,"acceptCall() :  isDuplexInComingCall true!!");
			GotaSystem.getInstance().acceptLTECall();
			return true;
		}
		Log.d(TAG,"acceptCall() :  isDuplexInComingCall false!!");

		return false;
	}

	/**
	 * True only for mode 3 with mCallDe 1 while the state is LTEWAITING; with no current call
	 * info, it is false.
	 */
	public boolean isDuplexInComingCall() {
		LTECallInfo callInfo = (LTECallInfo)GotaSystem.getInstance().getLTECurrentCallInfo();
		if (callInfo == null){
			Log.e(TAG,"callInfo is NULL ");
			return false;
		}
		int callState = GotaSystem.getInstance().getCurrentCallState();

		return (callInfo.mCallMode == 3
				&& callInfo.mCallDe == 1) &&
				callState == CallStatusDefine.CallStatusIDEnum.LTEWAITING.ordinal();
	}


	/**
	 * Checks run in a fixed order and the first failure returns false, usually with a toast.
	 * Because verifyTime runs before the existing-call rules, a call refused there still uses up
	 * the one-second window.
	 */
	private boolean canPlaceCall(String num, int mode, int attr) {
		if (mGotaSystem == null)
			mGotaSystem = GotaSystem.getInstance();
		// GotaSystem is still missing, so the SDK service is started and this attempt is refused.
		if (mGotaSystem == null) {
			GotaSDK.getInstance().startService();

			PubFunction.showToast(mContext, ResouceUtils
					.getStringId("pttcall_lte_service_fail"));
			return false;
		}

		int systemState = mGotaSystem.getCurrentServiceState();

		// Service state must be 0 and the system must be registered.
		if (systemState != 0 || !(GotaSystem.getInstance().isRegistered())) {
			PubFunction.showToast(mContext,ResouceUtils.getStringId("pttcall_lte_unregister"), 0);
			log("gota not register.");
			return false;
		}

		if (GotaSystem.getInstance().getAlarmSpeakTag()) {
			log("alarm message speaking，cann't make call");
			return false;
		}

		if (num == null || num.isEmpty()) {
			log("mode: " + mode);

			if(mode == 1){
				PubFunction.showToast(mContext,ResouceUtils.getStringId("no_group_num"), 0);
			} else {
				PubFunction.showToast(mContext,ResouceUtils.getStringId("person_num_is_empty"), 0);
			}

			log("num is null");
			return false;
		}

		if (tm.getCallState()!= TelephonyManager.CALL_STATE_IDLE){
			PubFunction.showToast(mContext, ResouceUtils
					.getStringId("pttcall_in_telephony_call"), 0);
			log("in telephony call");
			return false;
		}

		if (!verifyTime()) {
			PubFunction.showToast(mContext,
					ResouceUtils.getStringId("pttcall_lte_time_interval"), 0);
			log("time is too short.");
			return false;
		}

		// Against an existing call: private (0 or 3) allows only mode 4, and group rejects mode 1
		// without a toast. Temp with mCallDe 0 rejects every mode; otherwise temp rejects modes 4
		// and 1. Other existing modes allow the call, which makeCall then handles by hanging up
		// and caching.
		LTECallInfo callInfo = getExistCallInfo();

		if (callInfo != null) {

			if (callInfo.mCallMode == 0 ||
					callInfo.mCallMode == 3) {

				log("current is in private call");
				if (mode != 4) {
					PubFunction.showToast(mContext, ResouceUtils
							.getStringId("pttcall_lte_conversation"), 0);
					return false;
				}
			} else if (callInfo.mCallMode == 1) {

				log("current is in group call");
				if (mode == 1) {
					log("current is in group call, can not make a group call");
					return false;
				}

			} else if (callInfo.mCallMode == 4) {
				if (callInfo.mCallDe == 0) {
					PubFunction.showToast(mContext,
							ResouceUtils.getStringId("pttcall_lte_temp"), 0);

					return false;
				}

				if (mode == 4 || mode == 1) {
					PubFunction.showToast(mContext,
							ResouceUtils.getStringId("pttcall_lte_temp"), 0);

					return false;
				}
			}

		}

		return true;
	}

	/**
	 * In SystemClock.elapsedRealtime milliseconds, with 0 after cacheCall.
	 */
	private long mLastPlaceCallClock = 0;
	public void startEvent(int type) {
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * With last = 5000: now = 5800 gives a delta of 800, so it returns false and keeps 5000. Now =
	 * 6200 gives a delta of 1200, so it returns true and stores 6200. A delta of exactly 1000
	 * fails.
	 */
	private boolean verifyTime() {
		boolean bRet = false;
		long curClock = SystemClock.elapsedRealtime();
		long deltaClock = curClock - mLastPlaceCallClock;

		if (deltaClock > 1000) {
			bRet = true;
		}

		if(bRet){
			mLastPlaceCallClock = curClock;
		}

		log("verifyTime mLastPlaceCallClock clock: "+mLastPlaceCallClock);
		log("verifyTime curClock clock: "+curClock);
		log("verifyTime delta clock: "+deltaClock);

		return bRet;
	}


	//获取组呼还是私密呼叫呼叫状态
	private boolean isPttCall = false;
	public void setPttCall(boolean ptt) {

		isPttCall = ptt;

	}
	public boolean isPttCall() {

		return isPttCall;

	}

	//获取mute状态
	private boolean mIsMute = false;

	/**
	 * Cleared by notifyStateChanged whenever the new state is LTEDEFAULT.
	 */
	public boolean isMute(){
		return mIsMute;
	}

	public void setIsMute(boolean mute) {
		mIsMute = mute;
	}

	//是否处于in calling状态
	public boolean isIncalling(){
		CallStatusDefine.CallStatusIDEnum callStatus = CallStatusDefine.CallStatusIDEnum.
				fromInt(GotaSystem.getInstance().getCurrentCallState());

		return callStatus == CallStatusDefine.CallStatusIDEnum.LTESPEAK ||
				callStatus == CallStatusDefine.CallStatusIDEnum.LTELISTEN ||
				callStatus == CallStatusDefine.CallStatusIDEnum.LTEIDLE ||
				callStatus == CallStatusDefine.CallStatusIDEnum.LTECONNECT ||
				callStatus == CallStatusDefine.CallStatusIDEnum.LTEWAITING ;
	}

	/**
	 * Uses the AC call state; only CONFWAITING or CONFCONNECT count.
	 */
	public boolean isInACcalling(){
		CallStatusDefine.CallStatusIDEnum callStatus = CallStatusDefine.CallStatusIDEnum.
				fromInt(GotaSystem.getInstance().getCurrentACCallState());
		return callStatus == CallStatusDefine.CallStatusIDEnum.CONFWAITING ||
				callStatus == CallStatusDefine.CallStatusIDEnum.CONFCONNECT;
	}

	/**
	 * With no GotaSystem, both states default and the result is false. Unlike isIncalling, IDLE
	 * and WAITING do not count as a running stream; only AC CONFCONNECT or PTT SPEAK, LISTEN or
	 * CONNECT do.
	 */
	public boolean isCallAudioStreamRunning(){

		CallStatusDefine.CallStatusIDEnum callStatus = CallStatusDefine.CallStatusIDEnum.
				fromInt(GotaSystem.getInstance() != null ? GotaSystem.getInstance().getCurrentCallState() : CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal());
		CallStatusDefine.CallStatusIDEnum acCallStatus = CallStatusDefine.CallStatusIDEnum.
				fromInt(GotaSystem.getInstance() != null ? GotaSystem.getInstance().getCurrentACCallState() : CallStatusDefine.CallStatusIDEnum.CONFDEFAULT.ordinal());
		Log.e(TAG,"callStatus is "+ callStatus + " acCallstate is "+ acCallStatus);
		boolean isinACCall = acCallStatus == CallStatusDefine.CallStatusIDEnum.CONFCONNECT;
		boolean isinPTTCall = callStatus == CallStatusDefine.CallStatusIDEnum.LTESPEAK ||
				callStatus == CallStatusDefine.CallStatusIDEnum.LTELISTEN ||
				callStatus == CallStatusDefine.CallStatusIDEnum.LTECONNECT;
		return isinACCall || isinPTTCall;
	}

	private TelephonyManager tm = null;
	/**
	 * Set by cacheCall and cleared by handleMessage just before it dials the cached call.
	 */
	private boolean mIsNeedStartCall = false;
	private boolean bGetExitCallFromInComing = false;

	//呼叫号码
	private String mCallNum;
	/**
	 * These hangup types map from mCallMode in makeCall: mode 1 is group, 0 or 3 is private, and 4
	 * is temp group.
	 */
	private static final int TYPE_GROUP_CALL = 1;
	private static final int TYPE_PRIVATE_CALL = 2;
	private static final int TYPE_TEMP_GROUP_CALL = 3;

	public void setCallNum(String number){
		mCallNum = number;
	}
	public String getCallNum(){
		return mCallNum;
	}

	private static final String TAG = "CallReceiverBase";

}
