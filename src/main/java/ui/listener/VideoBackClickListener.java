/*
 * Back button for the video screen. In portrait it closes the activity. In landscape it requests
 * portrait, unless portrait was already requested or a lock is held. It then stores the current
 * sensor angle as lockedOrientation, which VideoOrientationListener clears once the reading moves
 * more than 50 degrees away.
 */
package ui.listener;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.quavidex.ceye.common.activity.VideoActivity;

public final class VideoBackClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoBackClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoActivity videoActivity = this.activity;
        // Other configuration orientations are ignored.
        int orientation = videoActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, go back to portrait and hold it until the device turns away
            if (videoActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && videoActivity.lockedOrientation == -1) {
                videoActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                videoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // This runs even when no new request was made, so each tap in landscape refreshes the
            // lock to the latest angle.
            videoActivity.lockedOrientation = videoActivity.savedOrientation;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoActivity.finish();
        }
    }
}
