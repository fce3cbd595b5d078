/*
 * Binds the activity_media layout, a FrameLayout root holding a back ImageView and a PicViewPager.
 * inflate creates the root and passes it to bind, which finds both children and gives them to the
 * constructor to store. getRoot returns the root.
 */
package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidex.ceye.R;
import com.quavidex.ceye.common.widget.PicViewPager;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final PicViewPager viewPager;

  public ActivityMediaBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBack,
      @NonNull FrameLayout layoutRoot, @NonNull PicViewPager viewPager) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception after the labeled block names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups. A root that is not a FrameLayout therefore
      // fails with ClassCastException before view_pager is searched, so no missing-id message for
      // view_pager is produced.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.view_pager;
      PicViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMediaBinding((FrameLayout) rootView, imageBack, layoutRoot, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
