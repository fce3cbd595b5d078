/*
 * Wraps the dialog_disconnected layout in a binding that holds only its FrameLayout root, since
 * bind looks up no child views. inflate passes the new root to bind, which checks it for null and
 * casts it.
 */
package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ceye.R;

public final class DialogDisconnectedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogDisconnectedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_disconnected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisconnectedBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is rootView. Without this
    // check the cast would accept null and the binding would hold a null root; a non-FrameLayout
    // root still throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DialogDisconnectedBinding((FrameLayout) rootView);
  }
}
