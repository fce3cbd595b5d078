package com.quavidex.ceye.common.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import app.media.PlayerFactory;
import ui.listener.VideoBackClickListener;
import ui.listener.VideoMuteClickListener;
import ui.listener.VideoOrientationListener;
import b.b.a.l.f_2;
import b.e.a.a.f1.g_2;
import b.e.a.a.f1.p;
import b.e.a.a.m0;
import b.e.a.a.s0;
import b.e.a.a.u;
import b.e.a.a.u0.a_2;
import b.e.a.a.w;

import com.quavidex.ceye.common.bean.CommonEvent;
import com.quavidex.ceye.databinding.ActivityVideoBinding;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Plays the URI from EXTRA_VIDEO_URI in a player shared through PlayerFactory. The window goes
 * fullscreen in landscape.
 */
public class VideoActivity extends BaseActivity<ActivityVideoBinding> implements m0.a_2 {
    public static final int UNSET_VALUE = 0;

    public s0 player;
    public Uri videoUri;

    public int reservedCounter;
    public int requestedOrientation;
    /**
     * -1 means not locked. applyOrientation changes orientation only while this stays -1.
     */
    public int lockedOrientation = -1;

    public OrientationEventListener orientationListener;

    @Override
    public ActivityVideoBinding createBinding() {
        return ActivityVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        applyTransparentStatusBar();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // If the orientation is neither landscape nor portrait, requestedOrientation keeps its
        // default of 0 and the window flags are left as they are.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = Configuration.ORIENTATION_LANDSCAPE;
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = Configuration.ORIENTATION_PORTRAIT;
            lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Null when the extra is absent; it is passed to createMediaSource unchanged.
        videoUri = getIntent().getParcelableExtra("EXTRA_VIDEO_URI");
        PlayerFactory factory = PlayerFactory.Holder.INSTANCE;
        // Create the shared player on first use
        if (factory.player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            w renderersFactory = new w(this);
            u loadControl = new u();
            Looper myLooper = Looper.myLooper();
            // Uses the main looper when the calling thread has no looper of its own.
            Looper looper = myLooper == null ? Looper.getMainLooper() : myLooper;
            a_2.a_3 collectorFactory = new a_2.a_3();
            g_2 bandwidthMeter;
            // The check and the assignment happen under one lock, so only a single instance is
            // ever stored and every player built here shares it.
            synchronized (f_2.class) {
                if (f_2.a_5 == null) {
                    p.a_2 meterBuilder = new p.a_2(this);
                    f_2.a_5 = new p(meterBuilder.a, meterBuilder.b_4, meterBuilder.c, meterBuilder.d,
                            meterBuilder.e);
                }
                bandwidthMeter = f_2.a_5;
            }
            s0 newPlayer = new s0(this, renderersFactory, trackSelector, loadControl, null, bandwidthMeter,
                    collectorFactory, looper);
            factory.player = newPlayer;
            newPlayer.P();
            newPlayer.c.p(0);
        }
        // The factory keeps this instance after the activity is gone; onDestroy drops only this
        // activity's reference.
        player = factory.player;
        binding.playerView.setPlayer(player);
        // 3600000 ms is one hour, so the controls stay visible for the whole of a typical viewing.
        binding.playerControl.setShowTimeoutMs(3600000);
        binding.playerControl.setPlayer(player);
        binding.playerControl.k();
        // A fresh source is set every time the screen opens, because the shared player may still
        // hold the previous video.
        player.I(factory.createMediaSource(this, videoUri));
        player.P();
        player.c.h.addIfAbsent(new b.e.a.a.p.a_2(this));
        player.e(true);
        binding.imageCover.setOnClickListener(new VideoBackClickListener(this));
        binding.layoutControls.setOnClickListener(new VideoMuteClickListener(this));
        orientationListener = new VideoOrientationListener(this, this);
        orientationListener.enable();
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        if ("EVENT_AUDIOFOCUS_GAIN".equals(event.getMessage())) {
        } else if ("EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            // The player is null after onDestroy, so late events must be guarded.
            if (null != player && player.G()) {
                player.e(false);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // (0, 0) turns off the exit animation for this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Mirrors the window setup in initViews, except that anything other than landscape is
        // treated as portrait. requestedOrientation is not updated here.
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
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
            player.P();
            player.c.z(this);
            if (player.G()) {
                player.e(false);
            }
            player = null;
        }
        orientationListener.disable();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assumes player was set by initViews. When the state check returns 4, the source is
        // rebuilt from videoUri before playback resumes.
        if (player.m() == 4) {
            player.e(false);
            player.I(PlayerFactory.Holder.INSTANCE.createMediaSource(this, videoUri));
        }
    }

    @Override
    public void f(boolean playWhenReady, int state) {

    }

    /**
     * Does nothing when the action matches the current request or the orientation is locked, so
     * repeated sensor callbacks do not re-request the same orientation.
     */
    public static void applyOrientation(VideoActivity activity, int action) {
        if (activity.requestedOrientation != action && activity.lockedOrientation == -1) {
            activity.requestedOrientation = action;
            activity.setRequestedOrientation(activity.requestedOrientation);
        }
    }
}
