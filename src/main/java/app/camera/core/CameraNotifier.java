/*
 * Passes a discovered APCamera to every listener in the manager's list, in list order;
 * SnsConnectAction subscribes it on the Android main thread, so listeners run there.
 */
package app.camera.core;

import app.camera.callback.CameraListener;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Consumer;

public final class CameraNotifier implements Consumer {
    public final APCameraManager cameraManager;

    public CameraNotifier(APCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public final void accept(Object obj) {
        APCamera camera = (APCamera) obj;
        for (CameraListener listener : this.cameraManager.listeners) {
            listener.onCamera(camera);
        }
    }
}
