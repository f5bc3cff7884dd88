/*
 * Parses paged group-member listings into member records, either from an XML reply (parseXML) or
 * from a semicolon-delimited text message (parseUdp). Both walk the input once and append each
 * valid entry to a collection the caller supplies. Both return 0 only when the current page number
 * equals the total page count, and -1 otherwise, so a caller can keep asking for pages until 0
 * comes back. parseXML keeps the page counters and member total in static fields that every call
 * shares, while parseUdp uses locals and pushes the page numbers and version into the cache
 * object. Member fields are colon-separated, with a leading name when queryType is 1.
 */
package com.cyvolio.minotia.system.lte.sip;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.cyvolio.common.PubDefine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupMemberInfoParser {
	private static final String LOG_TAG = "GroupMemberInfoParser";
	private static final String ROOT_TAG = "GroupMbrList";
	private static final String TOTALPAGE = "totalpage";
	private static final String CURPAGE = "currentpage";
	private static final String NUM_ATTR = "Num";
	private static final String M_TAG = "M";

	/**
	 * These fields are static, so their values survive between calls. A reply that lacks a
	 * currentpage or totalpage tag is compared using whatever an earlier reply set. Before any
	 * reply both are 0, which counts as the last page.
	 */
	private static int mTotalpage = 0;
	private static int mCurpage = 0;
	private static int mCount = 0;// the total number in all the pages of
									// the group

	/***
	 * parse xml that include current page of group member , total page num of
	 * group information
	 * 
	 * 
	 * @param content
	 *            the xml info return by query
	 * @param queryType
	 *            1: each entry carries name, number and status; otherwise
	 *            each entry carries number and status
	 * @param cache
	 *            Array list to cache the returned info to
	 * @return
	 *         0:success and it's the lastPage
	 *         -1:failure or it's not the lastPage.
	 */
	public static int parseXML(String content, int queryType,
			ArrayList<PubDefine.MemberInfo> cache) {
		Log.d(LOG_TAG, "queryType " + queryType);
		int ret = -1;
		ByteArrayInputStream stream = new ByteArrayInputStream(content.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					// return the Num attribute, which means the total number
					// in the group
					if (ROOT_TAG.equalsIgnoreCase(tagName)) {
						// Takes the root's first attribute by position, not by name. A non-numeric
						// value throws NumberFormatException, which ends the parse with -1.
						mCount = Integer.parseInt(parser.getAttributeValue(0));
						Log.d(LOG_TAG, "count = " + mCount);
					} else if (CURPAGE.equalsIgnoreCase(tagName)) {
						// Advances to the text child to read the number; the shared next() at the
						// bottom of the loop then moves past it to the end tag.
						eventType = parser.next();
						// return the current page num
						if (eventType == XmlPullParser.TEXT) {
							mCurpage = Integer.parseInt(parser.getText());
						}
						Log.d(LOG_TAG, "curpage = " + mCurpage);
					} else if (TOTALPAGE.equalsIgnoreCase(tagName)) {
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT) {
							mTotalpage = Integer.parseInt(parser.getText());
						}
						Log.d(LOG_TAG, "totalpage = " + mTotalpage);
					} else if (M_TAG.equalsIgnoreCase(tagName)) {
						// Each M element holds one entry string. Entries that parseGroupMemberInfo
						// rejects come back null and are skipped.
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT) {
							String info = parser.getText();
							PubDefine.MemberInfo obj = parseGroupMemberInfo(info,
									queryType);
							Log.d(LOG_TAG, "parsed " + obj);
							if (obj != null) {
								cache.add(obj);
							}
						}
					}
				}
				parser.next();
				eventType = parser.getEventType();
			}

			// if all member return, return 0
			if (mCurpage == mTotalpage) {
				ret = 0;
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/***
	 *
	 * @param info
	 *            one member entry, name:number:status when queryType is 1,
	 *            otherwise number:status
	 * @return the parsed member, or null if the entry is invalid
	 */
	private static PubDefine.MemberInfo parseGroupMemberInfo(String info, int queryType) {

		PubDefine.MemberInfo ret = null;
		String name = null;
		String gbCode = null;
		String mdn = null;
		int status = 0;
		int startIndex = 0;
		int endIndex = 0;
		int copyStart = 0, copyEnd = 0;
		String temp = null;
		// check if it's a valid info first
		endIndex = info.indexOf(':');
		if (endIndex < 0) {
			Log.d(LOG_TAG, "invalid info");
			return ret;
		}
		copyEnd = endIndex;
		// With queryType 1 the first field is the name, so the search moves one field further, and
		// a name with no second colon after it is rejected. Example: "Alice:1001:1" gives name
		// "Alice", number "1001", status 1; with any other queryType, "1001:1" gives number
		// "1001", status 1.
		if (queryType == 1) {
			name = info.substring(copyStart, copyEnd);
			startIndex = endIndex + 1;
			copyStart = startIndex;
			endIndex = info.indexOf(':', startIndex);
			if (endIndex < 0) {
				return ret;
			}
			copyEnd = endIndex;
		}
		// start parse info
		mdn = info.substring(copyStart, copyEnd);
		startIndex = endIndex + 1;
		copyStart = startIndex;
		// Status is read only when no further colon follows, so an entry like "1001:1:x" keeps
		// status 0. A non-numeric status throws NumberFormatException out to parseXML, which
		// aborts the whole page.
		if (info.indexOf(':', startIndex) < 0) {
			// which left should be status
			copyEnd = info.length();
			temp = info.substring(copyStart, copyEnd);
			status = Integer.parseInt(temp);
		}
		if (queryType == 1) {
			// This path never fills in gbCode, so it is passed as null.
			ret = new PubDefine.MemberInfo(mdn, name, gbCode, status);
		} else {
			ret = new PubDefine.MemberInfo(mdn, gbCode, status);
		}
		return ret;
	}
	
	/**
	 * Expects num;curPage/totalPage;version;entry;entry..., where num is the member count. Example
	 * with queryType 1: "2;1/1;v3;Bob:1001:1;Ann:1002:0" sets page 1 of 1 and version v3, adds Bob
	 * and Ann, and returns 0. A missing delimiter stops parsing at that point with -1, and
	 * whatever was already set is kept.
	 */
	public static int parseUdp(String message,int queryType,PubDefine.GroupMemberStatusInfo groupMemberCache) {
		Log.d("GroupMemberInfoParser", "msg=" + message + " &queryType=" + queryType);
		int ret=-1;
		int num = 0;
		int curPage = 0;
		int totalpage = 0;
		try {
	        int startIndex = 0;
	        int endIndex = 0;
	        int copyStart = 0;
	        int copyEnd = 0;
	        String version = null;
	        String tmp = null;
			endIndex = message.indexOf(';');
			if(endIndex >= 0) {
				copyEnd = endIndex;
				tmp = message.substring(copyStart, copyEnd);
				if (!TextUtils.isEmpty(tmp)) {
					num = Integer.parseInt(tmp);
				}
				
				startIndex = endIndex + 1;
				endIndex = message.indexOf('/', startIndex);
				if (endIndex >= 0) {
					copyStart = startIndex;
					copyEnd = endIndex;
					tmp = message.substring(copyStart,copyEnd);
					if (!TextUtils.isEmpty(tmp)) {
						curPage = Integer.parseInt(tmp);
					}
					// Set before the total page is parsed, so the cache records the current page
					// even if the rest of the message is malformed.
					groupMemberCache.setCurPage(curPage);
					
					startIndex = endIndex + 1;
					endIndex = message.indexOf(';', startIndex);
					if (endIndex >= 0) {
						copyStart = startIndex;
						copyEnd = endIndex;
						tmp = message.substring(copyStart,copyEnd);
						if (!TextUtils.isEmpty(tmp)) {
							Log.d("GroupMemberInfoParser", "tmp IS NOT NULL");
							totalpage = Integer.parseInt(tmp);
						}
						groupMemberCache.setTotalPage(totalpage);
						
						startIndex = endIndex + 1;
						endIndex   = message.indexOf(';', startIndex);
						if (endIndex >= 0)
						{
							copyStart = startIndex;
							copyEnd = endIndex;
							version = message.substring(copyStart,copyEnd);
							groupMemberCache.setVersion(version);
							int i = 0;
							// Post-increment makes i run from 1 to num inside the body, so i < num
							// holds for every entry except the last, which takes the rest of the
							// message.
							while ((i++) < num) {
								String name = "";
								String mdn = "";
								int status = 0;
								String gbCode = null;
								boolean isFemtoMember = false;
								
								
								String splitLabel=":";
								String memberInfo="";
								startIndex=endIndex+1;
								if(i<num)
								{ 
									int nEndIndex=message.indexOf(";", startIndex);
									memberInfo = message.substring(startIndex, nEndIndex);	
								}
								else
								{
									memberInfo = message.substring(startIndex);
								}
								
								// The split only decides whether an entry carries an extra
								// trailing gbCode field: more than three parts for queryType 1,
								// more than two for queryType 2, and never for any other
								// queryType. Example: "Bob:1001:1:G7" with queryType 1 splits into
								// four parts.
								if(memberInfo.contains(":"))
								{
									String[] arry=memberInfo.split(":");
									if(queryType==1)
									{
										if(arry.length>3)
										{
											isFemtoMember=true;
										}
									}
									else if(queryType == 2)
									{
										if(arry.length>2)
										{
											isFemtoMember=true;
										}
									}
								}
								// The fields are then read from the whole message starting at
								// startIndex, not from memberInfo, so each search has to stop at
								// the right delimiter to stay within the entry.
								endIndex = message.indexOf(':', startIndex);
								if (endIndex < 0) {
									break;
								}
								if (queryType == 1) {
									copyStart = startIndex;
									copyEnd = endIndex;
									if(copyStart < copyEnd) {
										name = message.substring(copyStart, copyEnd);
									} else {
										name = "";
									}
									startIndex = endIndex + 1;
									endIndex = message.indexOf(':', startIndex);
									if(endIndex < 0) {
										break;
									}
								}
								copyStart = startIndex;
								copyEnd = endIndex;
								if (copyStart < copyEnd) {
									mdn = message.substring(copyStart, copyEnd);
								}	
								// With queryType 1, an empty name falls back to the number; for
								// example, ":1001:1" yields name "1001".
								if (!(TextUtils.isEmpty(mdn))&&(queryType==1)&&(TextUtils.isEmpty(name))){
									name= mdn;
								}
								// With a gbCode, the status ends at the next colon; otherwise it
								// ends at the semicolon that closes the entry. For the last entry
								// no delimiter is found, so the status runs to the end of the
								// message.
								if(isFemtoMember)
								{
									splitLabel=":";
								}
								else
								{
									splitLabel=";";
								}
								startIndex = endIndex + 1;
								endIndex = message.indexOf(splitLabel, startIndex);
								if(endIndex < 0) {
									copyStart = startIndex;
									tmp = message.substring(copyStart);
								} else {
									copyStart = startIndex;
									copyEnd = endIndex;
									if(copyStart < copyEnd) {
										tmp = message.substring(copyStart, copyEnd);
									}
								}
								if (!TextUtils.isEmpty(tmp)) {
									status = Integer.parseInt(tmp);
								}
								if(isFemtoMember)
								{
									startIndex = endIndex + 1;
									endIndex = message.indexOf(';', startIndex);
									if(endIndex < 0) {
										copyStart = startIndex;
										gbCode = message.substring(copyStart);
									} else {
										copyStart = startIndex;
										copyEnd = endIndex;
										if(copyStart < copyEnd) {
											gbCode = message.substring(copyStart, copyEnd);
										}
									}
								}
								// Entries are added in message order. Members added before a later
								// failure remain in groupMemberCache.
								PubDefine.MemberInfo memberCache= new PubDefine.MemberInfo(mdn,name,gbCode,status);
								groupMemberCache.add(memberCache);
								Log.d("GroupMemberInfoParser", "add " + memberCache);
							}
						
							if(curPage == totalpage) {
								ret = 0;
							}
						}
					}
					
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(LOG_TAG,"parsed " +num+" members--ret:"+ret+"--totalpage "+totalpage+"--curPage "+curPage);
		return ret;
	}
}
