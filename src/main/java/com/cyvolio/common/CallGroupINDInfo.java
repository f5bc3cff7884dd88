/*
 * Wraps a list of group name strings, giving its size, lookup by index and a count-prefixed text
 * form.
 */
package com.cyvolio.common;

import java.util.ArrayList;

public class CallGroupINDInfo {

	private ArrayList<String> mGroupList = new ArrayList<String>();

	public CallGroupINDInfo(ArrayList<String> grouplist) {
	    // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
	    this.mGroupList = grouplist;
	}
	
	public int getGroupCount(){
		return mGroupList.size();
	}
	
	public String getGroupString(int groupNo){
		return mGroupList.get(groupNo);
	}
	
	public String toString() {
		return "count:" + getGroupCount() + ", " + mGroupList.toString();
	}
	

}
