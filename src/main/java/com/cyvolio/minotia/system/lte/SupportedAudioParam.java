/*
 * Holds one process-wide set of audio codec support flags, created at class load and reached
 * through getAudioParam; callers change the shared flags directly.
 */
package com.cyvolio.minotia.system.lte;

public class SupportedAudioParam {

    public boolean TdmaEfr = false;
    public boolean UmtsAmr2 = false;
    public boolean UmtsAmr = true;
    public boolean HrAmr = false;
    public boolean FrAmr = false;
    public boolean GsmEfr = false;
    public boolean GsmHr = false;
    public boolean GsmFr = false;
    public boolean Reserved1 = false;
    public boolean Reserved2 = false;
    public boolean OhrAmrWb = false;
    public boolean OfrAmrWb = false;
    public boolean OhrAmr = false;
    public boolean UtmsAmrWb = false;
    public boolean FrAmrWb = false;
    public boolean PdcEfr = false;

    private static SupportedAudioParam sMe = new SupportedAudioParam();

    /**
     * Private, so sMe is the only instance; every flag except UmtsAmr starts false.
     */
    private SupportedAudioParam() {
    }

    public static SupportedAudioParam getAudioParam() {
        return sMe;
    }
}
