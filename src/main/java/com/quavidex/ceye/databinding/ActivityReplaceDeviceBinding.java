package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.IndicatorView;

/**
 * Holds references to the replace device screen's pager and its page indicator.
 */
public final class ActivityReplaceDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Pass the indicator and the pager in this order; they are separate widgets.
   */
  public ActivityReplaceDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorView indicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
