// Stand-in for OpenCV's Android loader callback: OpenCV's Android package ships natives for Android
// ABIs only; this build takes org.opencv.core/imgproc from openpnp's jar, which has no org.opencv.android.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
