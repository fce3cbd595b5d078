/*
 * Empty marker interface, used as the type of CameraSocket's callback field.
 */
package app.camera.callback;

public interface CameraCallback {
}
