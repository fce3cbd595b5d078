package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds references to the video screen's cover image, player view and control views.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final FrameLayout layoutControls;

  @NonNull
  public final PlayerControlView playerControl;

  @NonNull
  public final PlayerView playerView;

  /**
   * rootView and layoutControls are both FrameLayouts. Pass the outer root first, because getRoot
   * returns it.
   */
  public ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageCover,
      @NonNull FrameLayout layoutControls,
      @NonNull PlayerControlView playerControl, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.layoutControls = layoutControls;
    this.playerControl = playerControl;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
