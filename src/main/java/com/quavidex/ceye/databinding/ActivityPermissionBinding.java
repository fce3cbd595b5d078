package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidex.ceye.R;

/**
 * Holds references to the permission screen: the terms text and the agree and refuse buttons.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textAgree;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textRefuse;

  public ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView textAgree,
      @NonNull TextView textDesc, @NonNull TextView textRefuse) {
    this.rootView = rootView;
    this.textAgree = textAgree;
    this.textDesc = textDesc;
    this.textRefuse = textRefuse;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand below. Attaching through the
    // inflater would return the parent instead of this layout's root, and bind would then look up
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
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
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // The throw after the block names that id, so only the first missing view is reported.
    missingId: {
      id = R.id.text_agree;
      TextView textAgree = ViewBindings.findChildViewById(rootView, id);
      if (textAgree == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_refuse;
      TextView textRefuse = ViewBindings.findChildViewById(rootView, id);
      if (textRefuse == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityPermissionBinding((LinearLayout) rootView, textAgree, textDesc,
          textRefuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
