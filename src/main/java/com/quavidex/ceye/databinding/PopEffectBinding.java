/*
 * Bare ViewBinding implementation with nothing bound; its getRoot method simply returns null.
 */
package com.quavidex.ceye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopEffectBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
