/*
 * Gives typed access to the activity_drive_camera layout: a FrameLayout root plus sixteen child
 * views held in final fields. inflate builds the view tree and passes it to bind, and bind can
 * also be called on a tree inflated elsewhere. bind checks the ids in a fixed order and constructs
 * the binding only when every view is present. The first missing id ends the call with a
 * NullPointerException that carries that id's resource name. The object holds only these
 * references and never changes them.
 */
package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.widget.MJPEGView;

/**
 * Holds references to the views of the drive camera screen. Like the other bindings, each field
 * is named after the id of the view it holds in activity_drive_camera.
 */
public final class ActivityDriveCameraBinding implements ViewBinding {
  /**
   * Top element of the layout, taken from bind's argument by a cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final ImageView clickEffectBtn;

  @NonNull
  public final ImageView zoomInBtn;

  @NonNull
  public final ImageView lockFullscreenBtn;

  @NonNull
  public final ImageView mirrorBtn;

  @NonNull
  public final ImageView zoomOutBtn;

  @NonNull
  public final ImageView roundBtn;

  @NonNull
  public final ImageView takeVideoBtn;

  @NonNull
  public final LinearLayout topMenuLayout;

  /**
   * Typed LinearLayout despite its name, so the start_video_btn element in the layout must be a
   * LinearLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout startVideoBtn;

  @NonNull
  public final LinearLayout bottomMenuLayout;

  @NonNull
  public final LinearLayout videoTimeLayout;

  @NonNull
  public final TextView lockedVideoTimeText;

  @NonNull
  public final TextView videoTimeText;

  @NonNull
  public final TextView dateText;

  /**
   * Camera widget MJPEGView found under the mjpeg_view id, like in the other camera bindings.
   */
  @NonNull
  public final MJPEGView mjpegView;

  /**
   * Takes the root first and the child views in the same order bind finds them, and stores each
   * without checks.
   */
  public ActivityDriveCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView batteryImage,
      @NonNull ImageView clickEffectBtn, @NonNull ImageView zoomInBtn,
      @NonNull ImageView lockFullscreenBtn, @NonNull ImageView mirrorBtn,
      @NonNull ImageView zoomOutBtn, @NonNull ImageView roundBtn, @NonNull ImageView takeVideoBtn,
      @NonNull LinearLayout topMenuLayout, @NonNull LinearLayout startVideoBtn,
      @NonNull LinearLayout bottomMenuLayout, @NonNull LinearLayout videoTimeLayout,
      @NonNull TextView lockedVideoTimeText, @NonNull TextView videoTimeText,
      @NonNull TextView dateText, @NonNull MJPEGView mjpegView) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.clickEffectBtn = clickEffectBtn;
    this.zoomInBtn = zoomInBtn;
    this.lockFullscreenBtn = lockFullscreenBtn;
    this.mirrorBtn = mirrorBtn;
    this.zoomOutBtn = zoomOutBtn;
    this.roundBtn = roundBtn;
    this.takeVideoBtn = takeVideoBtn;
    this.topMenuLayout = topMenuLayout;
    this.startVideoBtn = startVideoBtn;
    this.bottomMenuLayout = bottomMenuLayout;
    this.videoTimeLayout = videoTimeLayout;
    this.lockedVideoTimeText = lockedVideoTimeText;
    this.videoTimeText = videoTimeText;
    this.dateText = dateText;
    this.mjpegView = mjpegView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root stored at construction, the view to put on screen.
    return rootView;
  }

  @NonNull
  public static ActivityDriveCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated view itself is returned; passing true would
    // return parent, and bind would then look for the ids in the wrong tree.
    View root = inflater.inflate(R.layout.activity_drive_camera, parent, false);
    // Attaching needs a non-null parent; with null here addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityDriveCameraBinding bind(@NonNull View rootView) {
    // Updated before every lookup so it names the view that was absent when control leaves the
    // labeled block.
    int id;
    // Each break jumps past the return to the error code after the block.
    missingId: {
      id = R.id.battery_image;
      // The returned view is cast to ImageView at this assignment, so an id bound to a different
      // view type throws ClassCastException rather than the missing-id error.
      ImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.click_effect_btn;
      ImageView clickEffectBtn = ViewBindings.findChildViewById(rootView, id);
      if (clickEffectBtn == null) {
        break missingId;
      }

      id = R.id.zoom_in_btn;
      ImageView zoomInBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = R.id.lock_fullscreen_btn;
      ImageView lockFullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockFullscreenBtn == null) {
        break missingId;
      }

      id = R.id.mirror_btn;
      ImageView mirrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBtn == null) {
        break missingId;
      }

      id = R.id.zoom_out_btn;
      ImageView zoomOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      id = R.id.round_btn;
      ImageView roundBtn = ViewBindings.findChildViewById(rootView, id);
      if (roundBtn == null) {
        break missingId;
      }

      id = R.id.take_video_btn;
      ImageView takeVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeVideoBtn == null) {
        break missingId;
      }

      id = R.id.top_menu_layout;
      LinearLayout topMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMenuLayout == null) {
        break missingId;
      }

      id = R.id.start_video_btn;
      LinearLayout startVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (startVideoBtn == null) {
        break missingId;
      }

      id = R.id.bottom_menu_layout;
      LinearLayout bottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.video_time_layout;
      LinearLayout videoTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeLayout == null) {
        break missingId;
      }

      id = R.id.locked_video_time_text;
      TextView lockedVideoTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lockedVideoTimeText == null) {
        break missingId;
      }

      id = R.id.video_time_text;
      TextView videoTimeText = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.mjpeg_view;
      MJPEGView mjpegView = ViewBindings.findChildViewById(rootView, id);
      if (mjpegView == null) {
        break missingId;
      }

      // Only reached when all sixteen views were found; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ActivityDriveCameraBinding((FrameLayout) rootView, batteryImage, clickEffectBtn,
          zoomInBtn, lockFullscreenBtn, mirrorBtn, zoomOutBtn, roundBtn, takeVideoBtn,
          topMenuLayout, startVideoBtn, bottomMenuLayout, videoTimeLayout, lockedVideoTimeText,
          videoTimeText, dateText, mjpegView);
    }
    // Builds the message from the full resource name; for example, a layout without date_text
    // fails with a message ending in id/date_text once the fifteen earlier ids have been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
