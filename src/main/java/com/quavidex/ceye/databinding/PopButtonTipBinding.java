/*
 * Empty ViewBinding: no fields or factories, and getRoot gives back null rather than a view.
 */
package com.quavidex.ceye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopButtonTipBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
