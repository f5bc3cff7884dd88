/*
 * Holds a result code and an address. equals overloads rather than overrides Object.equals and
 * treats two null addresses as equal but one null as different.
 */
package com.cyvolio.minotia.system.dot;

public class PPPMessage{
	public int suce;
	public String addr;
	
	public String toString(){
		return "[addr]" + addr + "[suce]" + suce;
	}
	
	/*Define a equals function*/
	public boolean equals( PPPMessage in_data ){
		// A null argument is never equal.
		boolean result = (in_data!=null);
		if(result){
			result &= (suce == in_data.suce 
					&& isStringsSame(addr, in_data.addr));
		}
		return result;
	}
	
	private boolean isStringsSame(String s1, String s2) {
	    boolean result = (s1 == null && s2 == null);
	    if(!result && (s1 != null && s2 != null)){
	        result = s1.equals(s2);   
	    }

	    return result;
	}
	

}
