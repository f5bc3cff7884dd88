/*
 * Holds a scan-group result: a cause code, a count and at most MAX_GROUP_COUNT names.
 * writeToParcel writes the cause, the count and then the first count names, and toString joins
 * those same names with spaces.
 */
package com.cyvolio.common;

import android.os.Parcel;

public class GotaScanGroupInfo {

	public static final int MAX_GROUP_COUNT = 20;
	public int cause;
	public int count;
	public String scangroup[] = new String[MAX_GROUP_COUNT];
	
	public void writeToParcel(Parcel p) 
	{
		p.writeInt(cause);
		p.writeInt(count);
		
		// A count above 20 overruns the array and throws. Slots never filled are null.
		for(int i =0; i  <  count; i++)
		{
			p.writeString(scangroup[i]);
		}
	}
	
	public String toString()
	{
		 int loop = 0;
		 StringBuffer gotagroup = new StringBuffer("");
		 for (loop = 0; loop < count; loop++)
		 {
			 gotagroup.append(scangroup[loop]);
			 gotagroup.append(" ");
		 }

		 String strL = "count:" + count  + ","+ gotagroup.toString()  ;

		 return strL;
	}
	
}
