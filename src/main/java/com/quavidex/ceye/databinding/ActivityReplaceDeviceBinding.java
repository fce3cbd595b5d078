/*
 * Binds the activity_replace_device layout, a LinearLayout root with an IndicatorView and a
 * ViewPager. inflate hands the root to bind, which looks up the indicator and then the pager and
 * stores both through the constructor. getRoot returns the root.
 */
package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quavidex.ceye.R;
import com.zhpan.indicator.IndicatorView;

public final class ActivityReplaceDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ViewPager viewPager;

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

  @NonNull
  public static ActivityReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root; addView then attaches it when
    // requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_replace_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityReplaceDeviceBinding bind(@NonNull View rootView) {
    // Holds the id being searched, and the exception names it after a break. With both views
    // absent, the message reports indicator, the first lookup.
    int id;
    missingId: {
      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a missing view is
      // reported before a wrong root type.
      return new ActivityReplaceDeviceBinding((LinearLayout) rootView, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
