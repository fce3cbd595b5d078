package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of the main screen, including the nested title bar binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageHome;

  @NonNull
  public final ImageView imageLive;

  @NonNull
  public final ImageView imageMine;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * This is a nested binding object, not a View. Its own getRoot gives the included layout's root
   * view.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final TextView textTip;

  /**
   * Callers must pass the image views in this parameter order. They all share one type, so a
   * reordering still compiles but binds the wrong view.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageHome,
      @NonNull ImageView imageView, @NonNull ImageView imageLive, @NonNull ImageView imageMine,
      @NonNull LinearLayout layoutBottom, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout linearLayout, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull LinearLayout layoutMenu, @NonNull LinearLayout layoutTabs,
      @NonNull TextView textView, @NonNull TextView textTip) {
    this.rootView = rootView;
    this.imageHome = imageHome;
    this.imageLive = imageLive;
    this.imageMine = imageMine;
    this.layoutBottom = layoutBottom;
    this.contentFrame = contentFrame;
    this.titleBar = titleBar;
    this.layoutMenu = layoutMenu;
    this.layoutTabs = layoutTabs;
    this.textTip = textTip;
  }

  /**
   * Returns the LinearLayout passed in as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
