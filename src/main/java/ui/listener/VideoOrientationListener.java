/*
 * Follows the device's physical angle on the video screen. Each valid reading is written to
 * savedOrientation. When the reading moves more than 50 degrees from lockedOrientation, the lock
 * is reset to -1. The angle is then sorted into one of four bands and the matching screen
 * orientation is applied. Readings in the gaps 30–50, 130–140, 220–230 and 310–320, bounds
 * included, apply nothing and keep the current orientation.
 */
package ui.listener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.quavidex.ceye.common.activity.VideoActivity;

public class VideoOrientationListener extends OrientationEventListener {
    public final VideoActivity activity;

    public VideoOrientationListener(VideoActivity videoActivity, Context context) {
        super(context);
        this.activity = videoActivity;
    }

    @Override // android.view.OrientationEventListener
    public void onOrientationChanged(int orientation) {
        // -1 is the listener's unknown-angle value, reported for example when the device lies
        // flat.
        if (orientation <= -1) {
            return;
        }
        this.activity.savedOrientation = orientation;
        // Release the lock once the device has turned far enough from the locked angle
        if (this.activity.lockedOrientation != -1 && Math.abs(this.activity.lockedOrientation - orientation) > 50) {
            // Example: a lock at 90 with a reading of 150 differs by 60, so the lock is cleared.
            // The distance is not wrapped, so 5 against 355 counts as 350.
            this.activity.lockedOrientation = -1;
        }
        if (orientation < 30 || orientation > 320) {
            VideoActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation > 50 && orientation < 130) {
            VideoActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 140 && orientation < 220) {
            VideoActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else if (orientation > 230 && orientation < 310) {
            // Example: a reading of 270 requests landscape.
            VideoActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
