/*
 * Holds one process-wide set of video resolution and codec support flags, reached through
 * getVideoParam; callers change the shared flags directly.
 */
package com.cyvolio.minotia.system.lte;

public class SupportedVideoParam {

    public boolean QVGA = true;
    public boolean VGA = false;
    public boolean QCIF = false;
    public boolean CIF = false;
    public boolean SVGA = false;
    public boolean XGA = false;
    public boolean HD720P = false;
    public boolean HD1080P = false;
    public boolean Reserved1 = false;
    public boolean Reserved2 = false;
    public boolean Reserved3 = false;
    public boolean Reserved4 = false;
    public boolean H263 = false;
    public boolean MPEG4 = false;
    public boolean H264 = true;
    public boolean VP8 = false;

    private static SupportedVideoParam sMe = new SupportedVideoParam();

    private SupportedVideoParam() {
        // Runs after the field initializers, so the instance ends with QVGA, VGA, QCIF, CIF and
        // H264 true and all other flags false.
        VGA = true;
        CIF = true;
        QCIF = true;
    }

    public static SupportedVideoParam getVideoParam() {
        return sMe;
    }
}
