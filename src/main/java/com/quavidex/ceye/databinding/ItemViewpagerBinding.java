/*
 * A ViewBinding whose only member, getRoot, returns null; it keeps no views and has no inflate or
 * bind.
 */
package com.quavidex.ceye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemViewpagerBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
