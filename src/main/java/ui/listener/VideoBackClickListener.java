package ui.listener;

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
        // Configuration values: 2 is landscape and 1 is portrait. Other values are ignored.
        int orientation = videoActivity.getResources().getConfiguration().orientation;
        if (orientation == 2) {
            // In landscape, go back to portrait and hold it until the device turns away
            if (videoActivity.requestedOrientation != 1 && videoActivity.lockedOrientation == -1) {
                videoActivity.requestedOrientation = 1;
                videoActivity.setRequestedOrientation(1);
            }
            // The lock angle comes from the latest sensor reading and is cleared after a turn of
            // more than 50 degrees.
            videoActivity.lockedOrientation = videoActivity.savedOrientation;
        } else if (orientation == 1) {
            videoActivity.finish();
        }
    }
}
