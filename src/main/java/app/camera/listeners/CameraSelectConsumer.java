/*
 * Takes a camera from an RxJava stream and, when no camera is set yet or the new one has the same
 * model, makes it the activity's current camera, marks it connected and starts the camera.
 */
package app.camera.listeners;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class CameraSelectConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public CameraSelectConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity baseCameraActivity = this.activity;
        APCamera aPCamera = (APCamera) obj;
        // While a camera is set, one of another model is dropped and connected stays as it was.
        if (baseCameraActivity.currentCamera == null || baseCameraActivity.currentCamera.getModel().equals(aPCamera.getModel())) {
            baseCameraActivity.currentCamera = aPCamera;
            baseCameraActivity.connected = true;
            APCameraManager.getInstance().startCamera();
        }
    }
}
