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
 * Holds references to the views of the tooth camera screen. Each iv field is the control button
 * that shows the state; ivRecord is the record button (id tv_rec).
 */
public final class ActivityToothCameraBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRotation;

  @NonNull
  public final ImageView ivZoomFit;

  @NonNull
  public final ImageView ivZoomOriginal;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutLockedRecordTime;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutRecordTime;

  @NonNull
  public final MJPEGView mjpegView;

  @NonNull
  public final TextView tvLockedRecordTime;

  @NonNull
  public final TextView tvRecordTime;

  public ActivityToothCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivLock, @NonNull ImageView ivMirror, @NonNull ImageView ivRecord,
      @NonNull ImageView ivRotation, @NonNull ImageView ivZoomFit,
      @NonNull ImageView ivZoomOriginal, @NonNull LinearLayout layoutActions,
      @NonNull LinearLayout layoutLockedRecordTime, @NonNull LinearLayout layoutMenu,
      @NonNull LinearLayout layoutRecordTime, @NonNull MJPEGView mjpegView,
      @NonNull TextView tvLockedRecordTime, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivLock = ivLock;
    this.ivMirror = ivMirror;
    this.ivRecord = ivRecord;
    this.ivRotation = ivRotation;
    this.ivZoomFit = ivZoomFit;
    this.ivZoomOriginal = ivZoomOriginal;
    this.layoutActions = layoutActions;
    this.layoutLockedRecordTime = layoutLockedRecordTime;
    this.layoutMenu = layoutMenu;
    this.layoutRecordTime = layoutRecordTime;
    this.mjpegView = mjpegView;
    this.tvLockedRecordTime = tvLockedRecordTime;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToothCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToothCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand below. Attaching through the
    // inflater would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_tooth_camera, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityToothCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id that was not found. Lookups run in
    // this order, so the first missing view in it is the one named in the exception.
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_mirror;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      // The view with id tv_rec is read as an ImageView. If the layout declares another type, the
      // assignment throws ClassCastException rather than reaching the error path.
      id = R.id.tv_rec;
      ImageView tvRec = ViewBindings.findChildViewById(rootView, id);
      if (tvRec == null) {
        break missingId;
      }

      id = R.id.iv_rotation;
      ImageView ivRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivRotation == null) {
        break missingId;
      }

      // The button that sets a zoom level is the view marked for it: resetZoom (2) marks ivZoomFit,
      // zoomOut (0) ivZoomOriginal.
      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layout_locked_record_time;
      LinearLayout layoutLockedRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockedRecordTime == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_record_time;
      LinearLayout layoutRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordTime == null) {
        break missingId;
      }

      id = R.id.mjpeg_view;
      // The layout must declare this view as MJPEGView itself or a subclass, or the assignment
      // throws ClassCastException.
      MJPEGView mjpegView = ViewBindings.findChildViewById(rootView, id);
      if (mjpegView == null) {
        break missingId;
      }

      id = R.id.tv_locked_record_time;
      TextView tvLockedRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLockedRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // The constructor is positional and the field names do not follow the ids: tv_rec fills
      // ivRecord, iv_light fills ivZoomFit and iv_zoom fills ivZoomOriginal. Reordering these
      // arguments swaps views with no compile error where types match. The root must be a
      // FrameLayout, or the cast throws.
      return new ActivityToothCameraBinding((FrameLayout) rootView, ivBattery, ivLock, ivMirror,
          tvRec, ivRotation, ivLight, ivZoom, layoutActions, layoutLockedRecordTime, layoutMenu,
          layoutRecordTime, mjpegView, tvLockedRecordTime, tvRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
