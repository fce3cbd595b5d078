/*
 * OpenCV manager loader callback. On SUCCESS it only logs. Any other status goes to
 * BaseLoaderCallback's default handling.
 */
package app.camera.core;

import android.content.Context;
import android.util.Log;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;

public class OpenCvLoaderCallback extends BaseLoaderCallback {
    public OpenCvLoaderCallback(CameraSettings settings, Context appContext) {
        super(appContext);
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != LoaderCallbackInterface.SUCCESS) {
            super.onManagerConnected(status);
        } else {
            Log.i("dev", "OpenCV loaded successfully");
        }
    }
}
