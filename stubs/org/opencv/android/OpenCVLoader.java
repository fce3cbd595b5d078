// Stand-in for OpenCV's Android OpenCVLoader (see LoaderCallbackInterface for why): loads the natives
// of openpnp's OpenCV jar for this machine. There is no OpenCV Manager service to fall back on.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {
    /** Loads the native library; true on success. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Tries the same load and reports the outcome to the callback. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        boolean loaded = initDebug();
        callback.onManagerConnected(loaded ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return loaded;
    }
}
