/*
 * Tracks the device's physical rotation for the media screen. Each reading, in degrees, is stored
 * as savedOrientation. lockedOrientation is reset to -1 once the reading drifts more than 50
 * degrees from it. The angle is mapped onto one of four screen orientations and passed to
 * applyOrientation. The bands leave gaps at 30–50, 130–140, 220–230 and 310–320, inclusive, where
 * nothing is applied, so the last orientation stays.
 */
package ui.listener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.quavidex.ceye.common.activity.MediaActivity;

public class MediaOrientationListener extends OrientationEventListener {
    public final MediaActivity activity;

    public MediaOrientationListener(MediaActivity mediaActivity, Context context) {
        super(context);
        this.activity = mediaActivity;
    }

    @Override // android.view.OrientationEventListener
    public void onOrientationChanged(int orientation) {
        // OrientationEventListener reports -1 when the angle is unknown, for example when the
        // device lies flat; such readings change nothing.
        if (orientation <= -1) {
            return;
        }
        this.activity.savedOrientation = orientation;
        // Release the lock once the device has turned far enough from the locked angle
        if (this.activity.lockedOrientation != -1 && Math.abs(this.activity.lockedOrientation - orientation) > 50) {
            // Example: locked at 270 with a reading of 200 gives 70, so the lock is released. The
            // difference is not wrapped at 360, so a lock at 350 with a reading of 10 gives 340
            // and is released too.
            this.activity.lockedOrientation = -1;
        }
        if (orientation < 30 || orientation > 320) {
            MediaActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation > 50 && orientation < 130) {
            // Example: a reading of 90 lands in this band and requests reverse landscape.
            MediaActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 140 && orientation < 220) {
            MediaActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else if (orientation > 230 && orientation < 310) {
            MediaActivity.applyOrientation(this.activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
