/*
 * Wraps the inflated activity_beauty_camera layout and keeps a typed, final reference to each of
 * its sixteen named views beside the FrameLayout root. An instance comes either from inflate,
 * which inflates the layout and hands the result to bind, or from bind called directly on a tree
 * that is already inflated. bind resolves every id before it constructs anything, so a returned
 * binding never holds a missing view. The first id that cannot be found ends the call with an
 * exception naming it. Instances keep no other state and do no work after construction.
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
 * Holds references to the views of the beauty camera screen. btnLock is the unlock button shown
 * while locked; btnStopRec, also shown only while locked, holds tvTime.
 */
public final class ActivityBeautyCameraBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it is given to FrameLayout, so the layout's
   * outermost element must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnLock;

  @NonNull
  public final ImageView btnMirror;

  @NonNull
  public final ImageView btnRec;

  @NonNull
  public final ImageView btnRotation;

  @NonNull
  public final LinearLayout btnStopRec;

  @NonNull
  public final ImageView btnUnlock;

  @NonNull
  public final ImageView btnZoom;

  @NonNull
  public final ImageView btnZoomOut;

  @NonNull
  public final FrameLayout flBottomMenu;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llRecordTime;

  /**
   * Custom MJPEGView from the app's camera widget package, found under the mjpeg_view id.
   */
  @NonNull
  public final MJPEGView mjpegView;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Only stores the references and does no lookups or checks of its own; bind is the path that
   * guarantees every view was found in the same tree.
   */
  public ActivityBeautyCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLock,
      @NonNull ImageView btnMirror, @NonNull ImageView btnRec, @NonNull ImageView btnRotation,
      @NonNull LinearLayout btnStopRec, @NonNull ImageView btnUnlock, @NonNull ImageView btnZoom,
      @NonNull ImageView btnZoomOut, @NonNull FrameLayout flBottomMenu, @NonNull FrameLayout flMenu,
      @NonNull ImageView ivBattery, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llRecordTime, @NonNull MJPEGView mjpegView,
      @NonNull TextView tvRecordTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.btnMirror = btnMirror;
    this.btnRec = btnRec;
    this.btnRotation = btnRotation;
    this.btnStopRec = btnStopRec;
    this.btnUnlock = btnUnlock;
    this.btnZoom = btnZoom;
    this.btnZoomOut = btnZoomOut;
    this.flBottomMenu = flBottomMenu;
    this.flMenu = flMenu;
    this.ivBattery = ivBattery;
    this.llMenu = llMenu;
    this.llRecordTime = llRecordTime;
    this.mjpegView = mjpegView;
    this.tvRecordTime = tvRecordTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root given to the constructor, which is the view to display or attach.
    return rootView;
  }

  @NonNull
  public static ActivityBeautyCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated view and bind would then search the wrong tree; parent is
    // still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.activity_beauty_camera, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityBeautyCameraBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each lookup breaks out of this block on null, which skips the constructor call and falls
    // through to the throw below.
    missingId: {
      id = R.id.btn_lock;
      // A view with this id but of another type fails with ClassCastException at this assignment,
      // not with the missing-id error.
      ImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_mirror;
      ImageView btnMirror = ViewBindings.findChildViewById(rootView, id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btn_rec;
      ImageView btnRec = ViewBindings.findChildViewById(rootView, id);
      if (btnRec == null) {
        break missingId;
      }

      id = R.id.btn_rotation;
      ImageView btnRotation = ViewBindings.findChildViewById(rootView, id);
      if (btnRotation == null) {
        break missingId;
      }

      id = R.id.btn_stop_rec;
      LinearLayout btnStopRec = ViewBindings.findChildViewById(rootView, id);
      if (btnStopRec == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      ImageView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btn_zoom;
      ImageView btnZoom = ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.btn_zoom_out;
      ImageView btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      id = R.id.fl_bottom_menu;
      FrameLayout flBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (flBottomMenu == null) {
        break missingId;
      }

      id = R.id.fl_menu;
      FrameLayout flMenu = ViewBindings.findChildViewById(rootView, id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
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

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityBeautyCameraBinding((FrameLayout) rootView, btnLock, btnMirror, btnRec,
          btnRotation, btnStopRec, btnUnlock, btnZoom, btnZoomOut, flBottomMenu, flMenu, ivBattery,
          llMenu, llRecordTime, mjpegView, tvRecordTime, tvTime);
    }
    // getResourceName gives the id's full package:type/name form, so a missing tv_time yields a
    // message ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
