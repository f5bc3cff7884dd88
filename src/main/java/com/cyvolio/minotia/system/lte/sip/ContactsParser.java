/*
 * Parses paged XML server responses into group and address-book lists that the caller passes in,
 * and rewrites edit-page URLs. Each entry is applied as an add, update or remove according to its
 * OprMode value. Both parse methods walk the stream with an XmlPullParser and hold the entry's
 * child-element text in locals. Groups are applied at the GrpInfo end tag, while contacts are
 * applied as soon as their OprMode element is read. Each parse returns true when the page number
 * equals the total page count, and it then sets the static mHasInit flag. The URL helpers keep the
 * address part before the edit page name and append a new page path.
 */
package com.cyvolio.minotia.system.lte.sip;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ContactsParser {
    private static String LOG_TAG = "ContactsParser";


    /**
     * The page-count tags are matched ignoring case, and every other tag name is matched exactly.
     */
    private static String grpinfolist = "GrpInfoList";
    private static String num = "Num";
    private static String currentpage = "Currentpage";
    private static String totalpage = "Totalpage";
    private static String grpInfo = "GrpInfo";
    private static String gid = "GID";
    private static String gnd = "GMDN";
    private static String groupcountryCode = "GroupGountry";
    private static String groupname = "GroupName";
    private static String oprmode = "OprMode";
    private static String groupType = "GrpProperty";
    private static String grpAttr = "GrpAttr";
    private static String gpwd = "GPWD";
    private static String isCreater = "isCreater";
    private static String contatctlist = "ContactList";
    private static String contact = "Contact";
    private static String fleetnum = "FleetNum";
    private static String mdn = "MDN";
    private static String imsi = "IMSI";
    private static String fun = "FUN";
    private static String subscribername = "SubscriberName";
    private static String userType = "UserType";

    /**
     * Each parse call sets this from its argument, so the caller's list object is changed in
     * place, and a later call replaces the reference.
     */
    private static PubDefine.PttReadGroupInfo mGroupInfo = null;
    private static PubDefine.PttReadAddrBookInfo mAddrBookInfo = null;
    private static List<String> mUidList = new ArrayList<String>();
    /**
     * Becomes true once any group or contact page is parsed with Currentpage equal to Totalpage,
     * and nothing here resets it.
     */
    private static boolean mHasInit = false;

    /**
     * Applies one page of group entries to oldGroupInfo and returns whether this page is the last
     * one. If neither page element appears, both counters stay 0 and the result is true.
     * Non-numeric text in a numeric element makes Integer.parseInt throw out of this method.
     */
    public static boolean parse(InputStream is,PubDefine.PttReadGroupInfo oldGroupInfo,LTERIL.RemoveWorkingGroupCallback callback) throws Exception {
        mGroupInfo = oldGroupInfo;
        XmlPullParser parser = Xml.newPullParser();
        // The stream is decoded as UTF-8.
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();

        // Only mGid, mGnd, mGroupName and mGrpType are reset at each GrpInfo start tag. mOprMode,
        // mGrpAttr, mGPWD and mIsCreater carry over, so an entry that lacks one of them reuses the
        // previous entry's value.
        int mCurrentpage =0;
        int mTotalPages = 0;
        String mGid = null;
        String mGnd = null;
        String mGroupName = null;
        int mGrpType = -1;
        int mOprMode = 0;
        // Stays 0 until a GrpInfoList tag is read. A Num of 0 or a missing value sets it to -1,
        // which ends the loop at its next check.
        int mCount = 0;
        int mGrpAttr = 0;
        String mGPWD = null;
        int mIsCreater = 0;

        Log.d(LOG_TAG, "parse begin");

        // Fetched once before the loop. If it is null, the chat-room join and leave calls below
        // are skipped.
        LTERIL.MMSCallback mmsCallback = LTERIL.getInstance().getMMSCallback();
        // A negative count means the list is empty or has no count attribute
        while (eventType != XmlPullParser.END_DOCUMENT && mCount >= 0) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (currentpage.equalsIgnoreCase(name)) {
                        // Moves onto the element's text. The next() at the bottom of the loop then
                        // lands on this element's end tag. If the element is empty, the end tag
                        // returned here is passed over and never reaches the END_TAG case.
                        if (parser.next() == XmlPullParser.TEXT) {
                            mCurrentpage = Integer.parseInt(parser.getText());
                        }
                        Log.d(LOG_TAG, "mCurrentpage = " + mCurrentpage);
                    }else if (totalpage.equalsIgnoreCase(name)) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            mTotalPages = Integer.parseInt(parser.getText());
                        }
                        Log.d(LOG_TAG, "mTotalPages = " + mTotalPages);
                    }else if (grpinfolist.equals(name)) {
                        // The first attribute is read by position, whatever its name.
                        String numval = parser.getAttributeValue(0);
                        Log.d(LOG_TAG, "Num = " + numval);
                        if (numval != null) {
                            mCount = Integer.parseInt(numval);
                            if (mCount == 0)
                                mCount = -1;
                        } else {
                            mCount = -1;
                        }
                    }else if (grpInfo.equals(name)) {
                        mGid = null;
                        mGnd = null;
                        mGroupName = null;
                        mGrpType = -1;
                    }else if (gid.equals(name)) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            mGid = parser.getText();
                        }
                    }else if (gnd.equals(name)) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            mGnd = parser.getText();
                        }
                    }else if (groupcountryCode.equals(name)) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            // The country code is read and dropped.
                            parser.getText();
                        }
                    }else if (groupname.equals(name)) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            mGroupName = parser.getText();
                        }
                    }else if(oprmode.equals(name)){
                        if (parser.next() == XmlPullParser.TEXT) {
                            mOprMode = Integer.parseInt(parser.getText());
                        }
                    }else if(groupType.equals(name)){
                        if (parser.next() == XmlPullParser.TEXT) {
                            mGrpType = Integer.parseInt(parser.getText());
                        }
                        Log.d(LOG_TAG, "mGrpType " + mGrpType);
                    }else if(grpAttr.equals(name)){
                        if(parser.next() == XmlPullParser.TEXT){
                            mGrpAttr = Integer.parseInt(parser.getText());
                        }
                    }else if(gpwd.equals(name)){
                        if(parser.next() == XmlPullParser.TEXT){
                            mGPWD = parser.getText();
                        }
                    }else if(isCreater.equals(name)){
                        if(parser.next() == XmlPullParser.TEXT){
                            mIsCreater = Integer.parseInt(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (grpInfo.equals(name)) {
                        // Adds and updates need GID, GMDN and GroupName to be non-empty, but
                        // removal in mode 2 does not check this.
                        boolean isValid = !TextUtils.isEmpty(mGid) && !TextUtils.isEmpty(mGnd) && !TextUtils.isEmpty(mGroupName);
                        Log.d(LOG_TAG, "oprMode: " + mOprMode + ", mGid: " + mGid + ", mGMDN: " + mGnd + ", mGroupName: " + mGroupName + ", mGroupType:" + mGrpType+", mGrpAttr:"+mGrpAttr + ", mGPWD:" + mGPWD+", mIsCreater:" + mIsCreater);
                        // Mode 1 appends without looking for an existing entry with the same GID,
                        // so a repeated add leaves two entries.
                        if (mOprMode == 1 && isValid) {
                            // Example: GrpProperty 0x21 maps to type 2, and GrpAttr 3 maps to
                            // attribute 1.
                            PubDefine.SYSTEM_GROUP_Info tempinfo = new PubDefine.SYSTEM_GROUP_Info(mGid, mGroupName, mGnd, null,convertGrpType(mGrpType),convertGrpAttr(mGrpAttr),mGPWD,mIsCreater);
                            mGroupInfo.systemGroupList.add(tempinfo);
                            mGroupInfo.count++;

                            boolean isSupprotMM = DeviceInfo.getInstance().isSupportXMPP();
                            Log.d(LOG_TAG, "--ContactsParser--setListForJoinChatRoom:" + isSupprotMM);
                            if (isSupprotMM){
                                if(mmsCallback!=null){
                                    mmsCallback.setListForJoinChatRoom(tempinfo);
                                }
                            }
                        }else if(mOprMode == 3 && isValid){
                            PubDefine.SYSTEM_GROUP_Info tempinfo = new PubDefine.SYSTEM_GROUP_Info(mGid, mGroupName, mGnd, null,convertGrpType(mGrpType),convertGrpAttr(mGrpAttr),mGPWD,mIsCreater);
                            int size =  mGroupInfo.systemGroupList.size();
                            for(int i = 0;i < size;i++){
                                if(TextUtils.equals(mGroupInfo.systemGroupList.get(i).szGroupID,mGid)){
                                    Log.d(LOG_TAG, "update gid " + mGid);
                                    mGroupInfo.systemGroupList.set(i,tempinfo);
                                    break;
                                }
                            }
                        }else if(mOprMode == 2){
                            int size =  mGroupInfo.systemGroupList.size();
                            for(int i=0;i<size;i++){
                                PubDefine.SYSTEM_GROUP_Info e = mGroupInfo.systemGroupList.get(i);

                                if(e != null){
                                    if(TextUtils.equals(e.szGroupID,mGid)){
                                        Log.d(LOG_TAG, "remove gid " + mGid);


                                        boolean isSupprotMM = DeviceInfo.getInstance().isSupportXMPP();
                                        Log.d(LOG_TAG, "--leaveChatRoom--isSupprotMM:"+isSupprotMM);
                                        if(isSupprotMM){
                                            if(mmsCallback!=null){
                                                // Leaving the chat room is attempted only after the
                                                // messaging login has succeeded.
                                                boolean hasloginSuccess = mmsCallback.getLoginState();
                                                Log.d(LOG_TAG, "--leaveChatRoom--hasloginSuccess:"+hasloginSuccess);
                                                if (hasloginSuccess) {
                                                    mmsCallback.leavechatroom(e);
                                                }
                                            }
                                        }


                                        // Finds the group for the current call's number and
                                        // compares its number with the removed entry's. The
                                        // callback fires before the entry leaves the list.
                                        GotaSystem lteSystem = GotaSystem.getInstance();
                                        LTECallInfo curCallInfo =(LTECallInfo)lteSystem.getLTECurrentCallInfo();
                                        if(curCallInfo != null){
                                            SystemGroupInfo groupInfo = GotaGroupHelper.getInstance().getGroupByNumber(curCallInfo.mCallNum);
                                            if(groupInfo != null){
                                                String groupNum = groupInfo.getNumber();
                                                if(!TextUtils.isEmpty(groupNum)) {
                                                    Log.d(LOG_TAG, "--leaveChatRoom--groupNum:" + groupNum + "--szGroupNum:" + e.szGroupNum);

                                                    // The group in the current call was removed
                                                    if(TextUtils.equals(e.szGroupNum,groupNum)){
                                                        callback.onRemove();
                                                    }
                                                }

                                            }

                                        }

                                        // The break that follows stops the loop from reading the
                                        // shifted or out-of-range indices left by this removal.
                                        mGroupInfo.systemGroupList.remove(i);
                                        mGroupInfo.count--;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            // Advances after each event. When a START_TAG branch already consumed the text, this
            // moves to that element's end tag.
            eventType = parser.next();
        }
        // Example: Currentpage 2 with Totalpage 3 returns false and leaves mHasInit as it was,
        // while 3 of 3 sets it and returns true.
        if(mCurrentpage == mTotalPages ){
            Log.d(LOG_TAG, "--parse all ,init end set mHasInit is true");
            mHasInit = true;
        }
        Log.d(LOG_TAG, "parse end");
        return mCurrentpage == mTotalPages;
    }



    /**
     * Applies one page of contacts to oldAddrBookInfo and returns whether Currentpage equals
     * Totalpage. Each contact is applied when its OprMode element is read, not at the Contact end
     * tag. So only fields that come before OprMode in the XML go into the entry.
     */
    public static boolean addrBookParse(InputStream is, PubDefine.PttReadAddrBookInfo oldAddrBookInfo) throws Exception {
        mAddrBookInfo = oldAddrBookInfo;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();

        int mCurrentpage =0;
        int mTotalPages = 0;
        String mFleetNum = null;
        String mMDN = null;
        String mSubscriberName = null;
        String mIMSI = null;
        String mShortNum = null;
        String mUserNumber = null;
        String mUserType = null;
        int mOprMode = 0;
        int mCount = 0;

        Log.d(LOG_TAG, "parse begin");

        while (eventType != XmlPullParser.END_DOCUMENT && mCount >= 0) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();

                    if (currentpage.equalsIgnoreCase(name)) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            mCurrentpage = Integer.parseInt(parser.getText());
                        }
                        Log.d(LOG_TAG, "mCurrentpage = " + mCurrentpage);
                    }else if (totalpage.equalsIgnoreCase(name)) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            mTotalPages = Integer.parseInt(parser.getText());
                        }
                        Log.d(LOG_TAG, "mTotalPages = " + mTotalPages);
                    }else if (contatctlist.equals(name)) {
                        // As in parse, the count is taken from the first attribute by position,
                        // and 0 or no value stops the loop.
                        String numval = parser.getAttributeValue(0);
                        Log.d(LOG_TAG, "Num = " + numval);
                        if (numval != null) {
                            mCount = Integer.parseInt(numval);
                            if (mCount == 0)
                                mCount = -1;
                        } else {
                            mCount = -1;
                        }
                    }else if (contact.equals(name)) {
                        // All per-contact fields are cleared here except mOprMode. That value is
                        // only overwritten when the next OprMode element has text.
                        mFleetNum = null;
                        mMDN = null;
                        mSubscriberName = null;
                        mIMSI = null;
                        mShortNum = null;
                        mUserNumber = null;
                        mUserType = null;
                    }
                    else if(fleetnum.equals(name)){
                        int nextType = parser.next();
                        if(nextType == XmlPullParser.TEXT){
                            mFleetNum = parser.getText();
                        }

                    }else if(mdn.equals(name)){
                        int nextType = parser.next();
                        if(nextType == XmlPullParser.TEXT){
                            mMDN = parser.getText();
                        }

                    }else if(imsi.equals(name)){
                        int nextType = parser.next();
                        if(nextType == XmlPullParser.TEXT){
                            mIMSI = parser.getText();
                        }

                    }else if(fun.equals(name)){
                        int nextType = parser.next();
                        if(nextType == XmlPullParser.TEXT){
                            mShortNum = parser.getText();
                        }

                    }else if(subscribername.equals(name)){
                        int nextType = parser.next();
                        if(nextType == XmlPullParser.TEXT){
                            mSubscriberName = parser.getText();
                        }

                    }else if(userType.equals(name)){
                        int nextType = parser.next();
                        if(nextType == XmlPullParser.TEXT){
                            mUserType = parser.getText();
                        }

                    }else if(oprmode.equals(name)){
                        int nextType = parser.next();
                        if(nextType == XmlPullParser.TEXT){
                            mOprMode = Integer.parseInt(parser.getText());
                        }

                        Log.d(LOG_TAG, "oprMode: " + mOprMode + ", mFleetNum: " + mFleetNum + ", mMDN: " + mMDN +
                                ", mIMSI: " + mIMSI + ", mShortNum: " + mShortNum + ", mSubscriberName: " + mSubscriberName +
                                ", mUserType: " + mUserType);

                        // Mode 1 appends even when a contact with the same MDN is already in the
                        // list.
                        if(mOprMode == 1){
                            PubDefine.SYSTEM_AddrBook_Info tempinfo = new PubDefine.SYSTEM_AddrBook_Info(mFleetNum, mSubscriberName, mMDN, mIMSI,mShortNum,mUserNumber,mUserType);
                            mAddrBookInfo.systemAddrBookList.add(tempinfo);
                            mAddrBookInfo.count ++;
                        }
                        else if(mOprMode == 3){
                            PubDefine.SYSTEM_AddrBook_Info tempinfo = new PubDefine.SYSTEM_AddrBook_Info(mFleetNum, mSubscriberName, mMDN, mIMSI,mShortNum,mUserNumber,mUserType);

                            int size =  mAddrBookInfo.systemAddrBookList.size();
                            for(int i = 0;i < size;i++){
                                if(TextUtils.equals(mAddrBookInfo.systemAddrBookList.get(i).szAddrBookNum,mMDN)){
                                    Log.d(LOG_TAG, "update mMDN " + mMDN);
                                    mAddrBookInfo.systemAddrBookList.set(i,tempinfo);
                                    break;
                                }
                            }
                        }else if(mOprMode == 2){
                            // Removal goes through the iterator so the list can change during the
                            // walk. Only the first matching contact is removed.
                            Iterator<PubDefine.SYSTEM_AddrBook_Info> iter =  mAddrBookInfo.systemAddrBookList.iterator();

                            while(iter.hasNext()) {
                                PubDefine.SYSTEM_AddrBook_Info e= iter.next();
                                if(TextUtils.equals(e.szAddrBookNum,mMDN)){
                                    Log.d(LOG_TAG, "remove mMDN " + mMDN);
                                    iter.remove();
                                    mAddrBookInfo.count--;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // End tags need no work here because contacts are applied at the OprMode
                    // element.
                    break;
            }
            eventType = parser.next();
        }
        if(mCurrentpage == mTotalPages){
            Log.d(LOG_TAG, "--parse all ,init end set mHasInit is true");
            mHasInit = true;
        }
        Log.d(LOG_TAG, "parse end");
        return mCurrentpage == mTotalPages;
    }





    /**
     * Example: -1, meaning no GrpProperty text was read for the entry, gives 0. 0x10 gives 1, and
     * 0x30 gives 2.
     */
    private static int convertGrpType(int mGrpType){
        int type;
        if (mGrpType == -1)
            type = 0;
        else{
            // Bit 0x20 of the group property marks a temporary group
            if((mGrpType & 0x20) == 0x20){
                type = 2;
            }else{
                type = 1;
            }
        }
        Log.d("LOG_TAG", "convertGrpType: "+type);
        return type;
    }

    /**
     * Returns 1 only when bit 0x01 is set, and 0 otherwise. For example, 2 gives 0 and 5 gives 1,
     * so the zero branch gives the same result as any even value.
     */
    private static int convertGrpAttr(int mGrpAttr){
        int type = 0;
        if(mGrpAttr == 0){
            type = 0;
        }else{
            if((mGrpAttr & 0x01) == 0x01){
                type = 1;
            }
        }
        Log.d("LOG_TAG", "convertGrpAttr: "+type);
        return type;
    }

    /**
     * Keeps the text from the first "http" up to the edit page name, then appends that page name,
     * a date parameter holding the current time in milliseconds, and the number parameters.
     * Returns null for null or empty input. Returns an empty string when neither page name appears
     * or the index check fails.
     */
    public static String groupUrlParse(String groupUrl,String mCurrentGroupNumber, String userNumber){

        if(TextUtils.isEmpty(groupUrl)){
            return null;
        }

        Log.d(LOG_TAG, "groupUrlParse Url:" + groupUrl);

        String newGroupUrl = "";

        // The group page is checked first, so a string containing both page names is handled as a
        // group URL.
        if(groupUrl.contains("goEdit_group.do")){
            int startIndex = groupUrl.indexOf("http");
            int endIndex = groupUrl.indexOf("goEdit_group.do");

            // "http" must occur before the page name. Any text before "http" and everything from
            // the page name on is dropped.
            if(startIndex >= 0 && endIndex > 0 && startIndex < endIndex && endIndex < groupUrl.length()){
                String dateLeft = groupUrl.substring(startIndex,endIndex);
                String date = String.valueOf(System.currentTimeMillis());
                // The group and user numbers are appended as they are, with no URL encoding.
                newGroupUrl = dateLeft + "goEdit_group.do?date="+date+"&GMDN="+mCurrentGroupNumber+"&MDN="+userNumber;
            }

        }else if(groupUrl.contains("goEdit_user.do")){
            int startIndex = groupUrl.indexOf("http");
            int endIndex = groupUrl.indexOf("goEdit_user.do");

            if(startIndex >= 0 && endIndex > 0 && startIndex < endIndex && endIndex < groupUrl.length()){
                String dateLeft = groupUrl.substring(startIndex,endIndex);
                String date = String.valueOf(System.currentTimeMillis());
                newGroupUrl = dateLeft + "goEdit_user.do?date="+date+"&MDN="+userNumber;
            }

        }
        Log.d(LOG_TAG, "newGroupUrl:" + newGroupUrl);

        return newGroupUrl;
    }

    /**
     * Uses the same address cut as groupUrlParse but appends setSelfGroup.do or setSelfUser.do
     * with no parameters. Returns null for empty input and an empty string when no edit page name
     * matches.
     */
    public static String getModifyUrlByGrpUrl(String groupUrl){

        if(TextUtils.isEmpty(groupUrl)){
            return null;
        }

        Log.d(LOG_TAG, "groupUrlParse Url:" + groupUrl);

        String newGroupUrl = "";

        if(groupUrl.contains("goEdit_group.do")){
            int startIndex = groupUrl.indexOf("http");
            int endIndex = groupUrl.indexOf("goEdit_group.do");

            if(startIndex >= 0 && endIndex > 0 && startIndex < endIndex && endIndex < groupUrl.length()){
                String dateLeft = groupUrl.substring(startIndex,endIndex);
                newGroupUrl = dateLeft + "setSelfGroup.do";
            }

        }else if(groupUrl.contains("goEdit_user.do")){
            int startIndex = groupUrl.indexOf("http");
            int endIndex = groupUrl.indexOf("goEdit_user.do");

            if(startIndex >= 0 && endIndex > 0 && startIndex < endIndex && endIndex < groupUrl.length()){
                String dateLeft = groupUrl.substring(startIndex,endIndex);
                newGroupUrl = dateLeft + "setSelfUser.do";
            }

        }
        Log.d(LOG_TAG, "newGroupUrl:" + newGroupUrl);

        return newGroupUrl;
    }


}
