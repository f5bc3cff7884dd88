/*
 * Routes phone and group events from the code that reports them to Android Handlers that have
 * asked for them. Each event kind has its own RegistrantList, and many kinds have a local and a
 * remote list. A register method files a handler by its class name, an unregister method removes
 * it from every list of that kind, and a notify method delivers an AsyncResult to one list chosen
 * by the current remote-mode flag. A handler therefore hears an event only while the mode matches
 * the list it was filed in.
 */
package com.cyvolio.minotia.system;

import android.content.Context;
import android.os.Handler;

import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.RegistrantList;

public class PhoneResponse {

	// *********************** Instance variables ************************
   
    private Context  mContext = null;
    /**
     * The flag starts false, so until setRemoteMode(true) is called every mode-switched notify
     * reaches only the local lists, and handlers filed as remote get nothing.
     */
    private boolean mRemoteMode = false;
    
    
    /**
     * Local lists hold handlers whose class name fails the remote test in isRemoteHandler,
     * including a null handler. The two AC lists that follow have no remote counterpart and are
     * used whatever the mode.
     */
    private final RegistrantList mLocalSingalRegistrants = new RegistrantList(); 
    private final RegistrantList mLocalCallStatusRegistrants = new RegistrantList();
    private final RegistrantList mLocalCallTempRegistrants = new RegistrantList();
    private final RegistrantList mLocalMdsCallStatusRegistrants = new RegistrantList();
    private final RegistrantList mLocalMdsCallTempRegistrants = new RegistrantList();
    private final RegistrantList mLocalACCallStatusRegistrants = new RegistrantList();
    private final RegistrantList mLocalACCallTempRegistrants = new RegistrantList();
    
    
    private final RegistrantList mLocalServiceStatusRegistrants = new RegistrantList();
    private final RegistrantList mLocalServiceTempRegistrants = new RegistrantList();
    private final RegistrantList mLocalLTELCStateRegistrants = new RegistrantList();
    private final RegistrantList mLocalEMCIDetailRegistrants = new RegistrantList();
    private final RegistrantList mLocalUimStateRegistrants = new RegistrantList();
    
    private final RegistrantList mLocalMessageRegistrants = new RegistrantList();
    
    
    
    /**
     * Remote counterparts of the local lists above, one per event kind except the AC kinds. A
     * notify method reads them only while mRemoteMode is true.
     */
    private final RegistrantList mRemoteSingalRegistrants = new RegistrantList(); 
    private final RegistrantList mRemoteCallStatusRegistrants   = new RegistrantList(); 
    private final RegistrantList mRemoteMdsCallStatusRegistrants   = new RegistrantList(); 
    private final RegistrantList mRemoteCallTempRegistrants      = new RegistrantList(); 
    private final RegistrantList mRemoteMdsCallTempRegistrants      = new RegistrantList(); 
    private final RegistrantList mRemoteServiceStatusRegistrants = new RegistrantList(); 
    private final RegistrantList mRemoteServiceTempRegistrants    = new RegistrantList(); 
    private final RegistrantList mRemoteLTELCStateRegistrants       = new RegistrantList(); 
    private final RegistrantList mRemoteEMCIDetailRegistrants		= new RegistrantList(); 
    private final RegistrantList mRemoteUimStateRegistrants		= new RegistrantList(); 
    private final RegistrantList mRemoteMessageRegistrants = new RegistrantList();
    
    /**
     * These lists, and the four after them, have no local or remote split. Their register,
     * unregister and notify methods use the list directly, so delivery does not depend on the mode
     * or on the handler's class.
     */
    private final RegistrantList mReadGroupInfoRegistrants       = new RegistrantList(); 
    private final RegistrantList mGroupInfoUpdatedRegistrants       = new RegistrantList(); 
    private final RegistrantList mReadAddrBookInfoRegistrants       = new RegistrantList(); 
    private final RegistrantList mAddrBookInfoUpdatedRegistrants       = new RegistrantList(); 
    private final RegistrantList mRegisterStatusRegistrants       = new RegistrantList(); 
    
    private final RegistrantList mUserInfoUpdateRegistrants    = new RegistrantList(); 
    private final RegistrantList mGroupMemberInfoRegistrants    = new RegistrantList(); 
    private final RegistrantList mAlarmMessageRegistrants    = new RegistrantList(); 
    private final RegistrantList mRecordStateRegistrants    = new RegistrantList(); 
   
    
    
    public PhoneResponse(Context context){
        mContext = context;
    }
    
    /**
     * Like the other register methods, this one files the handler in the remote or local list
     * according to its origin.
     */
    public void registerForSignalEvent(Handler h, int what, Object obj,int level){
        // The list is chosen from the handler's class name, not from the current mode.
        addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteSingalRegistrants:mLocalSingalRegistrants, h, what, obj);
        // The current level is pushed at once through notifySignalEvent, which picks its list by
        // mode. Example: with remote mode off, a remote handler is filed in the remote list, but
        // this push goes to the local list. The new handler then gets nothing, while every local
        // handler gets the level again.
        notifySignalEvent(new AsyncResult(null, level, null));
    }
    
    public void unregisterForSignalEvent(Handler h){
        // Removing from both lists means the caller need not know which list the handler was filed
        // in, and a mode change between register and unregister does not leave it behind.
        mLocalSingalRegistrants.remove(h);
        mRemoteSingalRegistrants.remove(h);
    }
    
    public boolean isRemoteMode() {
        return mRemoteMode;
    }

    /**
     * Only the flag changes. Registrations stay in their lists, and later notify calls switch to
     * the other set of lists.
     */
    public void setRemoteMode(boolean mode) {
        this.mRemoteMode = mode;
    }

    
    /**
     * A handler counts as remote only when its runtime class name contains the "com.cyvolio.atj"
     * package string; null is local. Renaming or moving that class silently moves its
     * registrations into the local lists.
     */
    private boolean isRemoteHandler(Handler h){
    	boolean bRet = (h != null);
    	if(bRet){
    		bRet = h.getClass().getName().contains("com.cyvolio.atj");
    	}
    	return bRet;
    }
    
    /**
     * Every list passed in here is a final field set when the object is built, so the null check
     * never skips one of them. The remote or local choice is made by the caller before this method
     * runs.
     */
    private void notifyByMode(RegistrantList rl,AsyncResult ar){
    	if(rl != null){
    		rl.notifyRegistrants(ar);
    	}
    }
    
    /**
     * Every call site passes a final, already built list, so the add always runs.
     */
    private void addUniqueToRegistrantList(RegistrantList rl, Handler h, int what, Object obj){
    	if(rl != null){
    		rl.addUnique(h, what, obj);
    	}
    }
    public void notifySignalEvent(AsyncResult ar){
    	// The same pattern holds for every mode-switched notify method: one list is chosen per
    	// call, so local and remote handlers never both receive the same event from it.
    	notifyByMode(isRemoteMode()?mRemoteSingalRegistrants:mLocalSingalRegistrants,ar);
    }
    
    
    
     /**
     * Callback for call status change
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForCallStatusEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteCallStatusRegistrants:mLocalCallStatusRegistrants, h, what, obj);
    }
    
    public void unregisterForCallStatusEvent(Handler h) {
    	mLocalCallStatusRegistrants.remove(h);
    	mRemoteCallStatusRegistrants.remove(h);
    }
    
    public void notifyCallStatusEvent(AsyncResult ar){
    	// The result goes only to the list of the current mode, even if handlers sit in the other
    	// list.
    	notifyByMode(isRemoteMode()?mRemoteCallStatusRegistrants:mLocalCallStatusRegistrants,ar);
    }
    
    
    
    /**
     * Callback for call mid status change
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForCallTempEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteCallTempRegistrants:mLocalCallTempRegistrants, h, what, obj);
    }
    
    public void unregisterForCallTempEvent(Handler h) {
    	mLocalCallTempRegistrants.remove(h);
    	mRemoteCallTempRegistrants.remove(h);
    }
    
    public void notifyCallTempEvent(AsyncResult ar){
    	// Like the call status pair, call temp events reach remote handlers only in remote mode.
    	notifyByMode(isRemoteMode()?mRemoteCallTempRegistrants:mLocalCallTempRegistrants,ar);
    }
 
    /**
     * Callback for MDS call status change
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForMDSCallStatusEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteMdsCallStatusRegistrants:mLocalMdsCallStatusRegistrants, h, what, obj);
    }
    
    public void unregisterForMDSCallStatusEvent(Handler h) {
    	mLocalMdsCallStatusRegistrants.remove(h);
    	mRemoteMdsCallStatusRegistrants.remove(h);
    }
    
    public void notifyMDSCallStatusEvent(AsyncResult ar){
    	// MDS call status has its own pair of lists, separate from ordinary call status, so a
    	// handler must register for each kind it wants.
    	notifyByMode(isRemoteMode()?mRemoteMdsCallStatusRegistrants:mLocalMdsCallStatusRegistrants,ar);
    }
    
    /**
     * Callback for MDS call mid status change
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForMDSCallTempEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteMdsCallTempRegistrants:mLocalMdsCallTempRegistrants, h, what, obj);
    }
    
    public void unregisterForMDSCallTempEvent(Handler h) {
    	mLocalMdsCallTempRegistrants.remove(h);
    	mRemoteMdsCallTempRegistrants.remove(h);
    }
    
    
    public void notifyMDSCallTempEvent(AsyncResult ar){
    	notifyByMode(isRemoteMode()?mRemoteMdsCallTempRegistrants:mLocalMdsCallTempRegistrants,ar);
    }
    
    /**
     * AC call events always use the local list. Handlers whose class name would count as remote
     * are still filed here and still notified, whatever the mode.
     */
    public void notifyACCallStatusEvent(AsyncResult ar){
    	notifyByMode(mLocalACCallStatusRegistrants,ar);
    }
    public void registerForACCallStatusEvent(Handler h, int what, Object obj) {
    	// No isRemoteHandler test is made here, unlike the other call registrations.
    	addUniqueToRegistrantList(mLocalACCallStatusRegistrants, h, what, obj);
    }
    public void unregisterForACCallStatusEvent(Handler h) {
    	mLocalACCallStatusRegistrants.remove(h);
    }
    
    public void notifyACCallTempEvent(AsyncResult ar){
    	notifyByMode(mLocalACCallTempRegistrants,ar);
    }
    public void registerForACCallTempEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(mLocalACCallTempRegistrants, h, what, obj);
    }
    public void unregisterForACCallTempEvent(Handler h) {
    	// Only the local AC temp list exists, so one remove covers every AC temp registration.
    	mLocalACCallTempRegistrants.remove(h);
    }
    
    /**
     * Callback for service status  change
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForServiceStatusEvent(Handler h, int what, Object obj,int state) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteServiceStatusRegistrants:mLocalServiceStatusRegistrants, h, what, obj);
    	// As with the signal event, the state is pushed at once to the list of the current mode
    	// rather than to the list the handler just joined.
    	notifyServiceStatusEvent(new AsyncResult(null, state, null));
    }
    
    public void unregisterForServiceStatusEvent(Handler h) {
    	mLocalServiceStatusRegistrants.remove(h);
    	mRemoteServiceStatusRegistrants.remove(h);
    }
    
    public void notifyServiceStatusEvent(AsyncResult ar){
    	notifyByMode(isRemoteMode()?mRemoteServiceStatusRegistrants:mLocalServiceStatusRegistrants,ar);
    }
    
    
    /**
     * Callback for service status mid  change
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForServiceTempEvent(Handler h, int what, Object obj,int level) {
    	// Nothing is pushed on registration here, unlike the signal and service status
    	// registrations.
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteServiceTempRegistrants:mLocalServiceTempRegistrants, h, what, obj);
    }
    
    public void unregisterForServiceTempEvent(Handler h) {
    	mLocalServiceTempRegistrants.remove(h);
    	mRemoteServiceTempRegistrants.remove(h);
    }
    

    public void notifyServiceTempEvent(AsyncResult ar){
    	notifyByMode(isRemoteMode()?mRemoteServiceTempRegistrants:mLocalServiceTempRegistrants,ar);
    	
    }
    
    /**
     * Message events use the same mode-switched pair of lists that registerMessageTempEvent and
     * unregisterMessageTempEvent manage.
     */
    public void notifyMessageEvent(AsyncResult ar){
	notifyByMode(isRemoteMode()?mRemoteMessageRegistrants:mLocalMessageRegistrants,ar);
    }
     
    
    /**
     * Callback for message indicate
     * @param h
     * @param what
     * @param obj
     */
    public void registerMessageTempEvent(Handler h, int what, Object obj) {
	// The method name says Temp, but the handler goes into the same message lists that
	// notifyMessageEvent reads.
	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteMessageRegistrants:mLocalMessageRegistrants, h, what, obj);
    }
    
    public void unregisterMessageTempEvent(Handler h)
    {
    	mLocalMessageRegistrants.remove(h);
    	mRemoteMessageRegistrants.remove(h);
    }

    /**
     * Callback for LTE and LC status update
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForLTELCStateEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteLTELCStateRegistrants:mLocalLTELCStateRegistrants, h, what, obj);
    }
    
    public void unregisterForLTELCStateEvent(Handler h) {
    	mLocalLTELCStateRegistrants.remove(h);
    	mRemoteLTELCStateRegistrants.remove(h);
    }
    

    public void notifyLTELCStateEvent(AsyncResult ar){
    	// LTE and LC state follow the same rule as the other paired kinds: handlers are filed by
    	// class name, and delivery follows the mode.
    	notifyByMode(isRemoteMode()?mRemoteLTELCStateRegistrants:mLocalLTELCStateRegistrants,ar);
    }
    

    /**
     * Callback for EMCI detail
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForEMCIDetailEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteEMCIDetailRegistrants:mLocalEMCIDetailRegistrants, h, what, obj);
    }
    
    public void unregisterForEMCIDetailEvent(Handler h) {
    	mLocalEMCIDetailRegistrants.remove(h);
    	mRemoteEMCIDetailRegistrants.remove(h);
    }
    

    public void notifyEMCIDetailEvent(AsyncResult ar){
    	// EMCI detail results reach only the list of the current mode.
    	notifyByMode(isRemoteMode()?mRemoteEMCIDetailRegistrants:mLocalEMCIDetailRegistrants,ar);
    }
    
    /**
     * Callback for UIM  update
     *
     * @param h
     * @param what
     * @param obj
     */
    public void registerForUimStateEvent(Handler h, int what, Object obj) {
    	addUniqueToRegistrantList(isRemoteHandler(h)?mRemoteUimStateRegistrants:mLocalUimStateRegistrants, h, what, obj);
    }
    
    public void unregisterForUimStateEvent(Handler h) {
    	mLocalUimStateRegistrants.remove(h);
    	mRemoteUimStateRegistrants.remove(h);
    }
    
    public void notifyUimStateEvent(AsyncResult ar){
    	// UIM state delivery picks its list by the same mode flag as the other paired kinds.
    	notifyByMode(isRemoteMode()?mRemoteUimStateRegistrants:mLocalUimStateRegistrants,ar);
    }
    
    public void registerForReadGroupInfo(Handler h, int what, Object obj) {
    	// This goes straight to the list and skips addUniqueToRegistrantList and isRemoteHandler,
    	// so local and remote handlers share one list.
    	mReadGroupInfoRegistrants.addUnique(h, what, obj);
    }
    
    public void unregisterForReadGroupInfo(Handler h) {
    	mReadGroupInfoRegistrants.remove(h);
    }
    
    public void notifyReadGroupInfo(AsyncResult ar){
    	 // Every handler in the list is notified, with no mode check.
    	 mReadGroupInfoRegistrants.notifyRegistrants(ar);
    }
    
    
    public void registerForReadAddrBookInfo(Handler h, int what, Object obj) {
    	mReadAddrBookInfoRegistrants.addUnique(h, what, obj);
    }
    
    public void unregisterForReadAddrBookInfo(Handler h) {
    	mReadAddrBookInfoRegistrants.remove(h);
    }
    
    public void notifyReadAddrBookInfo(AsyncResult ar){
    	// As with group info, address book reads reach all their registrants whatever the mode.
    	mReadAddrBookInfoRegistrants.notifyRegistrants(ar);
    }
    
    public void registerReadGroupInfoUpdated(Handler h,int what,Object obj){
		// This list is separate from the read group info list, so a handler that wants both the
		// read result and later updates must register for each.
		mGroupInfoUpdatedRegistrants.addUnique(h,what,obj);
	}
	
	public void unregisterReadGroupInfoUpdated(Handler h){
		mGroupInfoUpdatedRegistrants.remove(h);
	}
	
	public void notifyReadGroupInfoUpdated(AsyncResult asyncResult){
		mGroupInfoUpdatedRegistrants.notifyRegistrants(asyncResult);
	}
	
	public void registerReadAddrBookInfoUpdated(Handler h,int what,Object obj){
		mAddrBookInfoUpdatedRegistrants.addUnique(h,what,obj);
	}
	
	public void unregisterReadAddrBookInfoUpdated(Handler h){
		mAddrBookInfoUpdatedRegistrants.remove(h);
	}
	
	public void notifyReadAddrBookInfoUpdated(AsyncResult asyncResult){
		mAddrBookInfoUpdatedRegistrants.notifyRegistrants(asyncResult);
	}
    
    public void registerForRegisterStatusEvent(Handler h, int what, Object obj) {
    	// Register status has a single list, so the result reaches every registrant whatever the
    	// mode.
    	mRegisterStatusRegistrants.addUnique(h, what, obj);
    }
    
    public void unregisterForRegisterStatusEvent(Handler h) {
    	mRegisterStatusRegistrants.remove(h);
    }
    
    public void notifyRegisterStatusEvent(AsyncResult ar){
    	mRegisterStatusRegistrants.notifyRegistrants(ar);
    }
    
    public void registerForUserInfoUpdateState(Handler h, int what, Object obj) {
    	mUserInfoUpdateRegistrants.addUnique(h, what, obj);
    }
    
    public void unregisterForUserInfoUpdateState(Handler h) {
    	mUserInfoUpdateRegistrants.remove(h);
    }
    
    public void notifyUserInfoUpdateState(AsyncResult ar){
    	// Every user info registrant is notified, whatever the mode.
    	mUserInfoUpdateRegistrants.notifyRegistrants(ar);
    }
    
    public void registerForGroupMemberInfoResponse(Handler h, int what, Object obj) {
    	mGroupMemberInfoRegistrants.addUnique(h, what, obj);
    }
    
    public void unregisterForGroupMemberInfoResponse(Handler h) {
    	mGroupMemberInfoRegistrants.remove(h);
    }
    
    public void notifyGroupMemberInfoResponse(AsyncResult ar){
    	// This calls notifyRegistrants_group_member instead of the plain notifyRegistrants used
    	// for the other lists.
    	mGroupMemberInfoRegistrants.notifyRegistrants_group_member(ar);
    }
    
    public void registerForAlarmMessageReceiver(Handler h, int what, Object obj){
    	mAlarmMessageRegistrants.addUnique(h, what, obj);
    }
    
    public void unregisterForAlarmMessageReceiver(Handler h){
    	mAlarmMessageRegistrants.remove(h);
    }
    
    public void notifyAlarmMessageReceiver(AsyncResult ar){
    	// This calls the list's notifyRegistrants_alarm_message method rather than the plain
    	// notifyRegistrants.
    	mAlarmMessageRegistrants.notifyRegistrants_alarm_message(ar);
    }
    
    public void registerForRecordStateReceiver(Handler h, int what, Object obj){
    	mRecordStateRegistrants.addUnique(h, what, obj);
    }
    
    public void unregisterForRecordStateReceiver(Handler h){
    	mRecordStateRegistrants.remove(h);
    }
    
    public void notifyRecordSatateReceiver(AsyncResult ar){
    	// Record state goes through the list's notifyRegistrants_record_state method, the last of
    	// the three kinds that do not use plain notifyRegistrants.
    	mRecordStateRegistrants.notifyRegistrants_record_state(ar);
    }
    
    
    
}
