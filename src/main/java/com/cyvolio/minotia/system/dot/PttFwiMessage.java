package com.cyvolio.minotia.system.dot;

/**
 * Indication with a type and the caller number.
 */
public class PttFwiMessage {
	/**如果search没有找到即显示p其它显示*，只有指示为p拉流的时候才显示拉流按钮
	- 0:其它
	- 1:P拉流
	*/
	public int mType;
	//主叫的mcptt号码
	public String mNumber;
	
	public String toString() {
		return "mType:" + mType + ",mNumber:" + mNumber;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PttFwiMessage) {
			PttFwiMessage temp = (PttFwiMessage)obj;
			// A null mNumber equals only another null mNumber; for non-PttFwiMessage objects it
			// falls back to identity.
			return (mType == temp.mType && (mNumber == null ? temp.mNumber == null : mNumber.equals(temp.mNumber)));
		} else {
			return super.equals(obj);
		}
	}
}
