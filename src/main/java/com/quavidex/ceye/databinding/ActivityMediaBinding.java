package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ceye.common.widget.PicViewPager;

/**
 * Holds references to the media screen's back button and its pager.
 */
public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final PicViewPager viewPager;

  /**
   * The first two parameters are both FrameLayouts. Pass the outer root first, because that is the
   * one getRoot returns.
   */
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
}
