// Stand-in for org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration of linphone's mediastreamer (not available).
package org.linphone.mediastream.video.capture.hwconf;

import android.hardware.Camera;

public class AndroidCameraConfiguration {
    public static class AndroidCamera {
        public int id;
    }

    public static AndroidCamera[] retrieveCameras() {
        AndroidCamera[] cameras = new AndroidCamera[Camera.getNumberOfCameras()];
        for (int i = 0; i < cameras.length; i++) {
            cameras[i] = new AndroidCamera();
            cameras[i].id = i;
        }
        return cameras;
    }
}
