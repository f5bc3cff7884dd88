/*
 * Abstract Handler base for LTE trackers; subclasses implement init with a RIL and callback, and
 * dispose.
 */
package com.cyvolio.minotia.system.lte;

import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public abstract class LTETrackerBase extends HandlerBase{
	public interface TrackerCallback{
		
	};

	public abstract void init(LTERIL rilObj,TrackerCallback tcb);
	public abstract void dispose();		
}
