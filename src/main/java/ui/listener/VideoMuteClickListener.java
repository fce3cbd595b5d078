/*
 * Click handler that toggles playback of the video activity's ExoPlayer. A playing video is
 * paused; otherwise play-when-ready is set, so playback starts once the player is ready.
 */
package ui.listener;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.quavidex.ceye.common.activity.VideoActivity;

public final class VideoMuteClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoMuteClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SimpleExoPlayer player = this.activity.player;
        // isPlaying is false while buffering, so a tap during buffering sets play-when-ready to
        // true again.
        player.setPlayWhenReady(!player.isPlaying());
    }
}
