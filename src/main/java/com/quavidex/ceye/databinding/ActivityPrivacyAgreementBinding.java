package com.quavidex.ceye.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds references to the privacy agreement screen's root and its WebView.
 */
public final class ActivityPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Both LinearLayout parameters have the same type. The first one becomes rootView, so argument
   * order matters.
   */
  public ActivityPrivacyAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
