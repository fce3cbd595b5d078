/*
 * Binds the activity_main layout, whose root is a LinearLayout, to typed fields, including a
 * nested LayoutTitleBarBinding for the title bar. The inflate overloads produce a root and pass it
 * to bind. bind finds each child in order, delegates the title bar subtree to
 * LayoutTitleBarBinding.bind and hands the results to the constructor. getRoot gives back the
 * LinearLayout root.
 */
package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidex.ceye.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageHome;

  @NonNull
  public final ImageView imageLive;

  @NonNull
  public final ImageView imageMine;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * A nested binding rather than a View: its own rootView is the view with id title_bar here, and
   * its titleBar field is the TitleBar found inside that view.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final TextView textTip;

  /**
   * Only assigns fields. bind passes its lookups in this parameter order, so adding a view means
   * changing both in step.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageHome,
      @NonNull ImageView imageView, @NonNull ImageView imageLive, @NonNull ImageView imageMine,
      @NonNull LinearLayout layoutBottom, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout linearLayout, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull LinearLayout layoutMenu, @NonNull LinearLayout layoutTabs,
      @NonNull TextView textView, @NonNull TextView textTip) {
    this.rootView = rootView;
    this.imageHome = imageHome;
    this.imageLive = imageLive;
    this.imageMine = imageMine;
    this.layoutBottom = layoutBottom;
    this.contentFrame = contentFrame;
    this.titleBar = titleBar;
    this.layoutMenu = layoutMenu;
    this.layoutTabs = layoutTabs;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent, while parent
    // still supplies layout params. Attaching is done by the addView below when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so a break out of the labeled block reports the first missing
    // view; views later in the order are not searched.
    int id;
    missingId: {
      id = R.id.image_home;
      ImageView imageHome = ViewBindings.findChildViewById(rootView, id);
      if (imageHome == null) {
        break missingId;
      }

      id = R.id.image_device;
      ImageView imageDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageDevice == null) {
        break missingId;
      }

      id = R.id.image_live;
      ImageView imageLive = ViewBindings.findChildViewById(rootView, id);
      if (imageLive == null) {
        break missingId;
      }

      id = R.id.image_mine;
      ImageView imageMine = ViewBindings.findChildViewById(rootView, id);
      if (imageMine == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View because the nested bind checks its concrete type when it casts
      // it to LinearLayout.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Searches inside the title_bar view for a child that also has id title_bar. The nested
      // search skips the view it starts from, so it cannot return the same view. If that child is
      // missing, the nested bind throws its own NullPointerException directly and the outer
      // message is not used.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_tabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.text_device;
      TextView textDevice = ViewBindings.findChildViewById(rootView, id);
      if (textDevice == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type; this
      // happens only after all lookups succeed.
      return new ActivityMainBinding((LinearLayout) rootView, imageHome, imageDevice, imageLive,
          imageMine, layoutBottom, contentFrame, layoutName, binding_titleBar, layoutMenu,
          layoutTabs, textDevice, textTip);
    }
    // getResourceName renders the failed id as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
