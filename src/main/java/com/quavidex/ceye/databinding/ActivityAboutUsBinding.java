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
 * Holds references to the about screen: the version row, its update marks and the two
 * statement links.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aboutPrivateStatement;

  @NonNull
  public final TextView aboutServiceStatement;

  @NonNull
  public final LinearLayout aboutVersion;

  @NonNull
  public final TextView aboutVersionName;

  @NonNull
  public final ImageView imageNewVersion;

  @NonNull
  public final TextView newVersionText;

  @NonNull
  public final TextView updateHint;

  @NonNull
  public final TextView updateTag;

  public ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutPrivateStatement, @NonNull TextView aboutServiceStatement,
      @NonNull LinearLayout aboutVersion, @NonNull TextView aboutVersionName,
      @NonNull ImageView imageNewVersion, @NonNull TextView newVersionText,
      @NonNull TextView updateHint, @NonNull TextView updateTag) {
    this.rootView = rootView;
    this.aboutPrivateStatement = aboutPrivateStatement;
    this.aboutServiceStatement = aboutServiceStatement;
    this.aboutVersion = aboutVersion;
    this.aboutVersionName = aboutVersionName;
    this.imageNewVersion = imageNewVersion;
    this.newVersionText = newVersionText;
    this.updateHint = updateHint;
    this.updateTag = updateTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_private_statement;
      TextView aboutPrivateStatement = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivateStatement == null) {
        break missingId;
      }

      id = R.id.about_service_statement;
      TextView aboutServiceStatement = ViewBindings.findChildViewById(rootView, id);
      if (aboutServiceStatement == null) {
        break missingId;
      }

      id = R.id.about_version;
      LinearLayout aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.about_version_name;
      TextView aboutVersionName = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionName == null) {
        break missingId;
      }

      id = R.id.image_new_version;
      ImageView imageNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (imageNewVersion == null) {
        break missingId;
      }

      id = R.id.new_version_text;
      TextView newVersionText = ViewBindings.findChildViewById(rootView, id);
      if (newVersionText == null) {
        break missingId;
      }

      id = R.id.update_hint;
      TextView updateHint = ViewBindings.findChildViewById(rootView, id);
      if (updateHint == null) {
        break missingId;
      }

      id = R.id.update_tag;
      TextView updateTag = ViewBindings.findChildViewById(rootView, id);
      if (updateTag == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, aboutPrivateStatement,
          aboutServiceStatement, aboutVersion, aboutVersionName, imageNewVersion, newVersionText,
          updateHint, updateTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
