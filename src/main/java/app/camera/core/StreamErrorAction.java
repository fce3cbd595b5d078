package app.camera.core;

import app.camera.callback.StatusHandler;
import app.camera.listeners.ShowMenuConsumer;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Restarts the video stream, stopping it before starting it again. Then it marks the activity busy
 * and shows its menu.
 */
public final class StreamErrorAction implements Consumer {
    public final APCameraManager cameraManager;

    public StreamErrorAction(APCameraManager aPCameraManager) {
        this.cameraManager = aPCameraManager;
    }

    public final void accept(Object obj) {
        APCameraManager aPCameraManager = this.cameraManager;
        aPCameraManager.stopCamera();
        // The running task sends the stop command once it sees the stream stopped; waiting for it
        // lets the new task send the start command again and read the socket alone.
        while (aPCameraManager.udpSession != null && aPCameraManager.udpSession.running.get()) {
            aPCameraManager.sleepMillis(5);
        }
        aPCameraManager.startCamera();
        StatusHandler statusHandler = aPCameraManager.statusHandler;
        if (statusHandler != null) {
            BaseCameraActivity activity = (BaseCameraActivity) statusHandler;
            activity.busy = true;
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShowMenuConsumer(activity));
        }
    }
}
