/*
 * Binds the activity_ear_camera layout: its FrameLayout root and fifteen child views become final
 * typed fields. inflate creates the tree, optionally adds it to a parent, and passes it to bind.
 * bind resolves every id in sequence and builds the object only if none is missing. Otherwise it
 * throws a NullPointerException naming the first absent id. Several ids carry a btn part that the
 * field names drop, so the constructor's argument order, not the names, decides which field
 * receives which view.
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
 * Holds references to the views of the ear camera screen. Each iv field is the control button
 * that shows the state.
 */
public final class ActivityEarCameraBinding implements ViewBinding {
  /**
   * Root of the tree; bind's cast requires the layout's top element to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivNarrowAngle;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRotation;

  @NonNull
  public final ImageView ivWideAngle;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final LinearLayout layoutLockedTime;

  @NonNull
  public final LinearLayout layoutLowBattery;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final LinearLayout layoutUnlock;

  /**
   * Camera widget MJPEGView under the mjpeg_view id shared with the other camera layouts.
   */
  @NonNull
  public final MJPEGView mjpegView;

  @NonNull
  public final TextView tvLockedTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Fields are filled purely by parameter position; any caller passing views directly must follow
   * this order, since nothing here checks them.
   */
  public ActivityEarCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivMirror, @NonNull ImageView ivNarrowAngle, @NonNull ImageView ivRecord,
      @NonNull ImageView ivRotation, @NonNull ImageView ivWideAngle,
      @NonNull LinearLayout layoutControls, @NonNull LinearLayout layoutLockedTime,
      @NonNull LinearLayout layoutLowBattery, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout layoutTools, @NonNull LinearLayout layoutUnlock,
      @NonNull MJPEGView mjpegView, @NonNull TextView tvLockedTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivMirror = ivMirror;
    this.ivNarrowAngle = ivNarrowAngle;
    this.ivRecord = ivRecord;
    this.ivRotation = ivRotation;
    this.ivWideAngle = ivWideAngle;
    this.layoutControls = layoutControls;
    this.layoutLockedTime = layoutLockedTime;
    this.layoutLowBattery = layoutLowBattery;
    this.layoutTime = layoutTime;
    this.layoutTools = layoutTools;
    this.layoutUnlock = layoutUnlock;
    this.mjpegView = mjpegView;
    this.tvLockedTime = tvLockedTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root kept at construction.
    return rootView;
  }

  @NonNull
  public static ActivityEarCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated layout itself rather than parent,
    // which is the tree bind must search.
    View root = inflater.inflate(R.layout.activity_ear_camera, parent, false);
    // parent cannot be null when attaching, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityEarCameraBinding bind(@NonNull View rootView) {
    // Always holds the id being searched, so the error path can name the one that failed.
    int id;
    // A null lookup breaks out of this block to the throw; the return inside runs only after a
    // full pass.
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_btn_mirror;
      // Local names follow the ids (iv_btn_mirror), while the matching fields drop the Btn part
      // (ivMirror).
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

      id = R.id.iv_btn_rotation;
      ImageView ivBtnRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnRotation == null) {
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

      id = R.id.layout_low_battery;
      LinearLayout layoutLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (layoutLowBattery == null) {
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

      id = R.id.layout_unlock;
      LinearLayout layoutUnlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnlock == null) {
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

      // Arguments map to constructor parameters by position, so each local lands in the field at
      // the same place in the parameter list; the root cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ActivityEarCameraBinding((FrameLayout) rootView, ivBattery, ivBtnMirror,
          ivBtnWideAngle, ivBtnRecord, ivBtnRotation, ivBtnNarrowAngle, layoutControls,
          layoutLockedTime, layoutLowBattery, layoutTime, layoutTools, layoutUnlock, mjpegView,
          tvLockedTime, tvTime);
    }
    // Only the first missing id is reported; if both layout_time and tv_time were absent,
    // layout_time would be named because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
