package ui.listener;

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
        // Configuration values: 2 is landscape and 1 is portrait. Any other value is ignored.
        int orientation = mediaActivity.getResources().getConfiguration().orientation;
        if (orientation == 2) {
            // In landscape, go back to portrait and hold it until the device turns away
            if (mediaActivity.orientation != 1 && mediaActivity.lockedOrientation == -1) {
                // Orientation 1 is ActivityInfo portrait. The request is made only when no lock is
                // already held.
                mediaActivity.orientation = 1;
                mediaActivity.setRequestedOrientation(1);
            }
            // Lock at the current sensor angle. The orientation listener releases it after a turn
            // of more than 50 degrees.
            mediaActivity.lockedOrientation = mediaActivity.savedOrientation;
        } else if (orientation == 1) {
            mediaActivity.finish();
        }
    }
}
