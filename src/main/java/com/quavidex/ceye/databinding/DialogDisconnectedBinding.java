package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the disconnected dialog. It exposes only the root view.
 */
public final class DialogDisconnectedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The single argument becomes the view returned by getRoot.
   */
  public DialogDisconnectedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
