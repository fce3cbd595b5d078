package com.quavidex.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidex.ceye.R;

/**
 * Holds references to the loading dialog: the progress image, the failure and success marks and
 * the message text.
 */
public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFailure;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvContent;

  public LayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFailure,
      @NonNull ImageView ivProgress, @NonNull ImageView ivSuccess, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivFailure = ivFailure;
    this.ivProgress = ivProgress;
    this.ivSuccess = ivSuccess;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block with id holding the missing view's id.
    missingId: {
      id = R.id.iv_failure;
      ImageView ivFailure = ViewBindings.findChildViewById(rootView, id);
      if (ivFailure == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutLoadingBinding((LinearLayout) rootView, ivFailure, ivProgress, ivSuccess,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
