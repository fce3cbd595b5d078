/*
 * Lazily created shared holder of camera state: a selected index that starts at -1, and opened and
 * running flags.
 */
package app.camera.core;

public class CameraSettings {

    public static CameraSettings instance;

    public int selectedIndex = -1;
    public boolean opened;
    public boolean running;

    public static CameraSettings getInstance() {
        if (instance == null) {
            instance = new CameraSettings();
        }
        return instance;
    }

}
