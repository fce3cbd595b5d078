package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds references to the splash screen's root and its text.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textSplash;

  /**
   * Both arguments are stored as given and must not be null.
   */
  public ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull TextView textSplash) {
    this.rootView = rootView;
    this.textSplash = textSplash;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
