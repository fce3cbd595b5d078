/*
 * Binds the activity_video layout to typed fields: a FrameLayout root with a cover image, a
 * controls container, and the ExoPlayer PlayerView and PlayerControlView. inflate passes the root
 * to bind, which looks up the four children in order and gives them to the constructor. getRoot
 * returns the root for the caller to display.
 */
package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quavidex.ceye.R;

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

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the four lookups. The message after a break names the first
    // missing one in the order cover, controls, player control, player view.
    int id;
    missingId: {
      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.layout_controls;
      FrameLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.player_control;
      // The generic lookup takes its type from the assignment. A view with this id of another
      // class therefore fails with ClassCastException here rather than returning null.
      PlayerControlView playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a FrameLayout.
      return new ActivityVideoBinding((FrameLayout) rootView, imageCover, layoutControls,
          playerControl, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
