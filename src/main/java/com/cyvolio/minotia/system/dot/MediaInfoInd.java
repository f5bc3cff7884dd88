/*
 * Bundles the audio and video parameter objects, fetched from their static getters at
 * construction, with two boolean flags that start false; toString reports only the flags.
 */
package com.cyvolio.minotia.system.dot;

import com.cyvolio.minotia.system.lte.SupportedAudioParam;
import com.cyvolio.minotia.system.lte.SupportedVideoParam;

public class MediaInfoInd {
	public SupportedAudioParam ai = SupportedAudioParam.getAudioParam();
	public boolean aiflag = false;
	public SupportedVideoParam vi = SupportedVideoParam.getVideoParam();
	public boolean viflag = false;

	public String toString() {
		return "aiflag:" + aiflag + "viflag:" + viflag;
	}
}
