/*
 * Passes values while the manager's enabled flag is set; ImageStreamTask sets it at stream start,
 * clears it per frame and sets it after 2000 ms without frames.
 */
package app.camera.core;

import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Predicate;

public final class StreamingPredicate implements Predicate {
    public final APCameraManager cameraManager;

    public StreamingPredicate(APCameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public final boolean test(Object obj) {
        return this.cameraManager.enabled;
    }
}
