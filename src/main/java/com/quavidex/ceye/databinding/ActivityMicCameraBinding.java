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
 * Holds references to the views of the microscope camera screen. Each iv field is the control
 * button that shows the state; ivLock is the lock button (id tv_btn_lock).
 */
public final class ActivityMicCameraBinding implements ViewBinding {
  /**
   * Root of activity_mic_camera, returned by getRoot. bind requires it to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivNarrowAngle;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRound;

  @NonNull
  public final ImageView ivWideAngle;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final LinearLayout layoutLockedTime;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final MJPEGView mjpegView;

  @NonNull
  public final TextView tvLockedTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Puts each view in the field at the same position, unchecked. The annotations do not stop nulls
   * at run time.
   */
  public ActivityMicCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivEffect, @NonNull ImageView ivLock, @NonNull ImageView ivMirror,
      @NonNull ImageView ivNarrowAngle, @NonNull ImageView ivRecord, @NonNull ImageView ivRound,
      @NonNull ImageView ivWideAngle, @NonNull LinearLayout layoutControls,
      @NonNull LinearLayout layoutLockedTime, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout layoutTools, @NonNull MJPEGView mjpegView,
      @NonNull TextView tvLockedTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivEffect = ivEffect;
    this.ivLock = ivLock;
    this.ivMirror = ivMirror;
    this.ivNarrowAngle = ivNarrowAngle;
    this.ivRecord = ivRecord;
    this.ivRound = ivRound;
    this.ivWideAngle = ivWideAngle;
    this.layoutControls = layoutControls;
    this.layoutLockedTime = layoutLockedTime;
    this.layoutTime = layoutTime;
    this.layoutTools = layoutTools;
    this.mjpegView = mjpegView;
    this.tvLockedTime = tvLockedTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMicCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes of the root element are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMicCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. The attach happens below and fails on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mic_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after the attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityMicCameraBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Every break skips the return and falls through to the throw. The block completes only when
    // all views exist.
    missingId: {
      // The first missing view in this order ends the search and is the only one reported.
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_btn_effect;
      ImageView ivBtnEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnEffect == null) {
        break missingId;
      }

      // Typed as ImageView despite the tv prefix of its id. A view of another type under
      // tv_btn_lock throws ClassCastException here.
      id = R.id.tv_btn_lock;
      ImageView tvBtnLock = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLock == null) {
        break missingId;
      }

      id = R.id.iv_btn_mirror;
      ImageView ivBtnMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMirror == null) {
        break missingId;
      }

      // The button that sets a zoom level is the view marked for it: zoomOut (0) marks ivWideAngle,
      // resetZoom (2) ivNarrowAngle.
      id = R.id.iv_btn_wide_angle;
      ImageView ivBtnWideAngle = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnWideAngle == null) {
        break missingId;
      }

      id = R.id.iv_btn_record;
      ImageView ivBtnRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnRecord == null) {
        break missingId;
      }

      id = R.id.iv_btn_round;
      ImageView ivBtnRound = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnRound == null) {
        break missingId;
      }

      id = R.id.iv_btn_narrow_angle;
      ImageView ivBtnNarrowAngle = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnNarrowAngle == null) {
        break missingId;
      }

      id = R.id.layout_controls;
      LinearLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.layout_locked_time;
      LinearLayout layoutLockedTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockedTime == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layout_tools;
      LinearLayout layoutTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutTools == null) {
        break missingId;
      }

      id = R.id.mjpeg_view;
      MJPEGView mjpegView = ViewBindings.findChildViewById(rootView, id);
      if (mjpegView == null) {
        break missingId;
      }

      id = R.id.tv_locked_time;
      TextView tvLockedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLockedTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments land in fields by position, not by name. The cast throws if the root is not a
      // FrameLayout.
      return new ActivityMicCameraBinding((FrameLayout) rootView, ivBattery, ivBtnEffect,
          tvBtnLock, ivBtnMirror, ivBtnWideAngle, ivBtnRecord, ivBtnRound, ivBtnNarrowAngle,
          layoutControls, layoutLockedTime, layoutTime, layoutTools, mjpegView, tvLockedTime,
          tvTime);
    }
    // Reachable only after a break, with id still naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
