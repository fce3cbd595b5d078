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
 * Holds references to the views of the AP camera screen. Each control button is also the view
 * that shows its state; ivLock is the lock button (id lock).
 */
public final class ActivityApCameraBinding implements ViewBinding {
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
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRotation;

  @NonNull
  public final ImageView ivRound;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final LinearLayout llCapture;

  @NonNull
  public final LinearLayout llLockedRecordTime;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final MJPEGView mjpegView;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvLockedRecordTime;

  @NonNull
  public final TextView tvRecordTime;

  public ActivityApCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivEffect, @NonNull ImageView ivLock, @NonNull ImageView ivMirror,
      @NonNull ImageView ivRecord, @NonNull ImageView ivRotation, @NonNull ImageView ivRound,
      @NonNull ImageView ivZoomIn, @NonNull ImageView ivZoomOut, @NonNull LinearLayout llCapture,
      @NonNull LinearLayout llLockedRecordTime, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llRecordTime, @NonNull MJPEGView mjpegView,
      @NonNull TextView tvDateTime, @NonNull TextView tvLockedRecordTime,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivEffect = ivEffect;
    this.ivLock = ivLock;
    this.ivMirror = ivMirror;
    this.ivRecord = ivRecord;
    this.ivRotation = ivRotation;
    this.ivRound = ivRound;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.llCapture = llCapture;
    this.llLockedRecordTime = llLockedRecordTime;
    this.llMenu = llMenu;
    this.llRecordTime = llRecordTime;
    this.mjpegView = mjpegView;
    this.tvDateTime = tvDateTime;
    this.tvLockedRecordTime = tvLockedRecordTime;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ap_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityApCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.iv_mirror;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_rotation;
      ImageView ivRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivRotation == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = ViewBindings.findChildViewById(rootView, id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.iv_zoom_in;
      ImageView ivZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomIn == null) {
        break missingId;
      }

      id = R.id.iv_zoom_out;
      ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.ll_capture;
      LinearLayout llCapture = ViewBindings.findChildViewById(rootView, id);
      if (llCapture == null) {
        break missingId;
      }

      id = R.id.ll_locked_record_time;
      LinearLayout llLockedRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (llLockedRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_record_time;
      LinearLayout llRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.mjpeg_view;
      MJPEGView mjpegView = ViewBindings.findChildViewById(rootView, id);
      if (mjpegView == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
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

      return new ActivityApCameraBinding((FrameLayout) rootView, ivBattery, ivEffect, lock,
          ivMirror, ivRecord, ivRotation, ivRound, ivZoomIn, ivZoomOut, llCapture,
          llLockedRecordTime, llMenu, llRecordTime, mjpegView, tvDateTime, tvLockedRecordTime,
          tvRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
