package app.camera.core;

import app.camera.callback.CameraListener;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Consumer;

/**
 * Passes a newly found camera to every listener registered on the manager, in list order.
 */
public final class CameraNotifier implements Consumer {
    public final APCameraManager cameraManager;

    public CameraNotifier(APCameraManager cameraManager2) {
        this.cameraManager = cameraManager2;
    }

    public final void accept(Object obj) {
        APCameraManager cameraManager2 = this.cameraManager;
        APCamera aPCamera = (APCamera) obj;
        for (CameraListener onCamera : cameraManager2.listeners) {
            onCamera.onCamera(aPCamera);
        }
    }
}
