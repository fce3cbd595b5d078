/*
 * Plays a video URI, passed as the "EXTRA_VIDEO_URI" extra, on a player held by
 * PlayerFactory.Holder.INSTANCE, which is built on the first open and reused after that. In
 * landscape the window goes fullscreen, and in portrait it is restored, both at creation and on
 * each configuration change. The activity holds audio focus while it is open and pauses when a
 * common event reports focus loss. Sensor-driven orientation changes go through applyOrientation,
 * which only acts while no orientation is locked. On destroy only this activity's reference and
 * listener are dropped, and the shared player stays in the factory.
 */
package com.quavidex.ceye.common.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import app.media.PlayerFactory;
import ui.listener.AudioFocusListener;
import ui.listener.VideoBackClickListener;
import ui.listener.VideoMuteClickListener;
import ui.listener.VideoOrientationListener;

import com.quavidex.ceye.common.bean.CommonEvent;
import com.quavidex.ceye.databinding.ActivityVideoBinding;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

public class VideoActivity extends BaseActivity<ActivityVideoBinding> implements Player.EventListener {

    /**
     * This is the same object as the factory's player, so a change made through it affects every
     * later opening.
     */
    public SimpleExoPlayer player;
    public Uri videoUri;

    public int savedOrientation;
    public int requestedOrientation;
    /**
     * -1 means unlocked; any other value makes applyOrientation ignore new orientations.
     */
    public int lockedOrientation = -1;

    public OrientationEventListener orientationListener;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    @Override
    public ActivityVideoBinding createBinding() {
        return ActivityVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        applyTransparentStatusBar();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The orientation at creation decides requestedOrientation and the window flags; if it is
        // neither landscape nor portrait, requestedOrientation keeps its default of 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // The mask clears only the fullscreen bit and keeps every other flag.
            lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        videoUri = getIntent().getParcelableExtra("EXTRA_VIDEO_URI");
        PlayerFactory factory = PlayerFactory.Holder.INSTANCE;
        // Create the shared player on first use
        if (factory.player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            Looper myLooper = Looper.myLooper();
            // The player is bound to the calling thread's looper, falling back to the main looper
            // when that thread has none.
            Looper looper = myLooper == null ? Looper.getMainLooper() : myLooper;
            AnalyticsCollector collector = new AnalyticsCollector(Clock.DEFAULT);
            // The library keeps a single instance under its own lock, so every player built here
            // shares it.
            BandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
            SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(this, renderersFactory, trackSelector,
                    new DefaultMediaSourceFactory(this), loadControl, bandwidthMeter, collector).setLooper(looper).build();
            factory.player = newPlayer;
            newPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        player = factory.player;
        binding.playerView.setPlayer(player);
        // 3600000 ms is one hour, so the controls stay up for an hour without touch.
        binding.playerControl.setShowTimeoutMs(3600000);
        binding.playerControl.setPlayer(player);
        binding.playerControl.show();
        // A fresh source is prepared on each creation, replacing whatever the shared player held
        // before.
        player.prepare(factory.createMediaSource(this, videoUri));
        // The listener is removed in onDestroy, because the shared player outlives this activity.
        player.addListener(this);
        player.setPlayWhenReady(true);
        audioFocusListener = new AudioFocusListener();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        binding.imageCover.setOnClickListener(new VideoBackClickListener(this));
        binding.layoutControls.setOnClickListener(new VideoMuteClickListener(this));
        orientationListener = new VideoOrientationListener(this, this);
        // The listener is enabled here and disabled in onDestroy.
        orientationListener.enable();
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // A gain event is deliberately left without effect, while a loss pauses playback only if
        // it is currently set to play.
        if ("EVENT_AUDIOFOCUS_GAIN".equals(event.getMessage())) {
        } else if ("EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            if (null != player && player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the close happen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window flags follow the same rules as in initViews, but here every non-landscape
        // configuration is treated as portrait and requestedOrientation is left unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onDestroy() {
        if (null != player) {
            player.removeListener(this);
            // Playback is paused and the reference cleared, but the player itself is not released;
            // it remains in the factory.
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
            player = null;
        }
        orientationListener.disable();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assumes player was set by initViews. When the player has ended, the source is
        // rebuilt from videoUri before playback resumes.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            // Setting play-when-ready to false before re-preparing means a finished video comes
            // back paused at the start instead of replaying on its own.
            player.setPlayWhenReady(false);
            player.prepare(PlayerFactory.Holder.INSTANCE.createMediaSource(this, videoUri));
        }
    }

    /**
     * State changes are received but ignored; the listener is registered only to satisfy the
     * interface.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {

    }

    /**
     * Does nothing when newOrientation matches the current request or the orientation is locked, so
     * repeated sensor callbacks do not re-request the same orientation.
     */
    public static void applyOrientation(VideoActivity activity, int newOrientation) {
        if (activity.requestedOrientation != newOrientation && activity.lockedOrientation == -1) {
            activity.requestedOrientation = newOrientation;
            // For example, with requestedOrientation at portrait (1) and lockedOrientation at -1,
            // a landscape value (0) is stored and requested, and a second landscape callback then
            // changes nothing.
            activity.setRequestedOrientation(activity.requestedOrientation);
        }
    }
}
