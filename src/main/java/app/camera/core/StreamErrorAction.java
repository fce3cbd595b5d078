package app.camera.core;

import app.camera.callback.StatusHandler;
import app.camera.listeners.ShowMenuConsumer;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;

/**
 * Restarts the video stream, stopping it before starting it again. Then it marks the activity busy
 * and shows its menu.
 */
public final class StreamErrorAction implements c.a.j.b_2 {
    public final APCameraManager cameraManager;

    public StreamErrorAction(APCameraManager aPCameraManager) {
        this.cameraManager = aPCameraManager;
    }

    public final void accept(Object obj) {
        APCameraManager aPCameraManager = this.cameraManager;
        Long l = (Long) obj;
        aPCameraManager.stopVideoStream();
        aPCameraManager.startVideoStream();
        StatusHandler statusHandler = aPCameraManager.statusHandler;
        if (statusHandler != null) {
            BaseCameraActivity baseCameraActivity2 = (BaseCameraActivity) statusHandler;
            baseCameraActivity2.busy = true;
            c.a.c_2.h(1).i(c.a.g.a.a_2.a()).j(new ShowMenuConsumer(baseCameraActivity2));
        }
    }
}
