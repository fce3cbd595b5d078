/*
 * Holds a FrameLayout root with the imagePlay and imageThumb ImageViews and the textDuration
 * TextView. With no inflate or bind factory here, the caller must locate the views and pass them
 * to the constructor, which stores them; getRoot returns the root.
 */
package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final TextView textDuration;

  public ItemVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imagePlay,
      @NonNull ImageView imageView, @NonNull ImageView imageThumb,
      @NonNull TextView textDuration) {
    this.rootView = rootView;
    this.imagePlay = imagePlay;
    this.imageThumb = imageThumb;
    this.textDuration = textDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
