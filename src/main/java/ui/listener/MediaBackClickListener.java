package ui.listener;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.quavidex.ceye.common.activity.MediaActivity;

public final class MediaBackClickListener implements View.OnClickListener {
    public final MediaActivity activity;

    public MediaBackClickListener(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaActivity mediaActivity = this.activity;
        // Any other configuration orientation is ignored.
        int orientation = mediaActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, go back to portrait and hold it until the device turns away
            if (mediaActivity.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mediaActivity.lockedOrientation == -1) {
                // The request is made only when no lock is already held.
                mediaActivity.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                mediaActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Lock at the current sensor angle. The orientation listener releases it after a turn
            // of more than 50 degrees.
            mediaActivity.lockedOrientation = mediaActivity.savedOrientation;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mediaActivity.finish();
        }
    }
}
