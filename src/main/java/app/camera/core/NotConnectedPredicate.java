package app.camera.core;

import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Predicate;

/**
 * True while no camera session exists; the tick value is ignored.
 */
public final class NotConnectedPredicate implements Predicate {
    public final APCameraManager cameraManager;

    public NotConnectedPredicate(APCameraManager aPCameraManager) {
        this.cameraManager = aPCameraManager;
    }

    public final boolean test(Object obj) {
        APCameraManager aPCameraManager = this.cameraManager;
        Long l = (Long) obj;
        return aPCameraManager.udpSession == null;
    }
}
