/*
 * Tracks one group-update state, starting at GROUP_STATE_UNUPDATE, with the states numbered 1 to
 * 4. The getter logs the current value each time before returning it.
 */
package com.cyvolio.common;

import android.util.Log;

public class GroupUpdateStatus {
	
	private static final String LOG = "GroupUpdateStatus";
	
	public static final int GROUP_STATE_UNUPDATE = 1;
	public static final int GROUP_STATE_UPDATE_NEED = 2;
	public static final int GROUP_STATE_UPDATING = 3;
	public static final int GROUP_STATE_UPDATED = 4;
			
	private int groupState = GROUP_STATE_UNUPDATE;
	
	public int GetGroupUpdateState()
	{
		Log.d(LOG,"GroupUpdateState, groupState="+groupState);
		return groupState;
	}
}
