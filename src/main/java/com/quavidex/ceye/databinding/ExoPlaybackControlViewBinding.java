/*
 * ViewBinding stub holding no views and offering no factory; its getRoot always returns null.
 */
package com.quavidex.ceye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
