/*
 * Minimal ViewBinding with no fields, constructor, inflate or bind; getRoot returns null instead
 * of a view.
 */
package com.quavidex.ceye.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogNewVersionBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
