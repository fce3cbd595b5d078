/*
 * Binds the activity_menu layout, exposing a LinearLayout root and eight child views as final
 * fields. inflate creates the tree and passes it to bind, and bind can also take a tree that is
 * already inflated. bind finds each id in turn and builds the binding only once all eight are
 * present. It throws a NullPointerException naming the first missing id otherwise.
 */
package com.quavidex.ceye.databinding;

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
 * Holds references to the menu screen: its entry rows, the selected device icon, the version
 * text and the update badge.
 */
public final class ActivityMenuBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, unlike the camera bindings, and bind casts its argument to
   * that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageDevice;

  @NonNull
  public final LinearLayout layoutAboutUs;

  @NonNull
  public final LinearLayout layoutGallery;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutReplace;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView textVersion;

  /**
   * Stores each argument as passed, with no lookup or validation.
   */
  public ActivityMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBadge,
      @NonNull ImageView imageDevice, @NonNull LinearLayout layoutAboutUs,
      @NonNull LinearLayout layoutGallery, @NonNull LinearLayout layoutPrivacy,
      @NonNull LinearLayout layoutReplace, @NonNull LinearLayout layoutShare,
      @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.imageBadge = imageBadge;
    this.imageDevice = imageDevice;
    this.layoutAboutUs = layoutAboutUs;
    this.layoutGallery = layoutGallery;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutReplace = layoutReplace;
    this.layoutShare = layoutShare;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root from construction.
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated menu root is returned instead of parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can report it.
    int id;
    missingId: {
      id = R.id.image_badge;
      // A wrong view type for this id throws ClassCastException at the assignment instead of the
      // missing-id error.
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.image_device;
      ImageView imageDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageDevice == null) {
        break missingId;
      }

      id = R.id.layout_about_us;
      LinearLayout layoutAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutUs == null) {
        break missingId;
      }

      id = R.id.layout_gallery;
      LinearLayout layoutGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutGallery == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      LinearLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_replace;
      LinearLayout layoutReplace = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplace == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // Reached after all eight lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityMenuBinding((LinearLayout) rootView, imageBadge, imageDevice,
          layoutAboutUs, layoutGallery, layoutPrivacy, layoutReplace, layoutShare, textVersion);
    }
    // A missing text_version, for example, gives a message ending in id/text_version, but only if
    // the seven earlier ids were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
