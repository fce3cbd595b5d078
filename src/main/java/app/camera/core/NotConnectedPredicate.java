/*
 * True exactly when the manager holds no udpSession, whatever value is tested; SnsConnectAction is
 * the code shown that creates that session.
 */
package app.camera.core;

import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Predicate;

public final class NotConnectedPredicate implements Predicate {
    public final APCameraManager cameraManager;

    public NotConnectedPredicate(APCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public final boolean test(Object obj) {
        return this.cameraManager.udpSession == null;
    }
}
