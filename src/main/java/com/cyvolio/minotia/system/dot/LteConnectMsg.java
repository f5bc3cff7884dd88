/*
 * Carries a connection result code and an address string. setvalue logs both before storing them,
 * and equals compares them, treating two null addresses as equal.
 */
package com.cyvolio.minotia.system.dot;

import android.util.Log;

public class LteConnectMsg {
	public int suce;
	public String addr;
	
	public String toString(){
		return "[addr]" + addr + "[suce]" + suce;
	}
	
	public void setvalue(int tempsuce, String tempaddr){
		Log.d("LteConnectMsg", "tempsuce[" + tempsuce + "] addr[" + tempaddr + "]");
		suce = tempsuce;
		addr = tempaddr;
	}
	
	/*Define a equals function*/
	public boolean equals( LteConnectMsg in_data ){
		boolean result = (in_data!=null);
		if(result){
			result &= (suce == in_data.suce 
					&& isStringsSame(addr, in_data.addr));
		}
		return result;
	}
	
	private boolean isStringsSame(String s1, String s2) {
	    // Null-safe comparison: both null is a match, and exactly one null is not.
	    boolean result = (s1 == null && s2 == null);
	    if(!result && (s1 != null && s2 != null)){
	        result = s1.equals(s2);   
	    }

	    return result;
	}
	

}
