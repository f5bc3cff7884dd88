// Stand-in for org.linphone.core.LinphoneCoreFactoryImpl of the linphone SIP/PTT stack (not available): this build has neither the native audio-record nor the crypto module.
package org.linphone.core;

public class LinphoneCoreFactoryImpl {
    public static boolean bBuildAudioRecord = false;
    public static boolean bBuildCrypto = false;
}
