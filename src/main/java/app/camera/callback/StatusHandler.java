package app.camera.callback;

/**
 * Marker type with no methods; APCameraManager keeps the camera screen as a reference of this type.
 */
public interface StatusHandler {
}
