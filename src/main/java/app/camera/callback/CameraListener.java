/*
 * Listener with two callbacks: one receives an APCamera object, the other signals readiness.
 */
package app.camera.callback;

import com.quavidex.apcamera.bean.APCamera;

public interface CameraListener {

    void onCamera(APCamera mirrorCamera);

    void onReady();
}
