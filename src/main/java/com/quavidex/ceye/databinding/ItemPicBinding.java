/*
 * Holds a FrameLayout root with two ImageViews, imageCheck and imageThumb. There is no inflate or
 * bind factory here, so whoever creates it must find the views and pass them to the constructor;
 * getRoot returns the root.
 */
package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageThumb;

  public ItemPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageCheck,
      @NonNull ImageView imageThumb) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.imageThumb = imageThumb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
