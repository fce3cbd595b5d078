/*
 * Holds typed references to the views of the activity_gallery_album layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind resolves each required child in a fixed order and passes them to the constructor,
 * which only stores them. getRoot returns the FrameLayout root for the caller to display. All
 * fields are final and set once, so the binding reflects the view tree as it stood when bound.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidex.baselibrary.widget.RoundShadowLayout;
import com.quavidex.ceye.R;

public final class ActivityGalleryAlbumBinding implements ViewBinding {
  /**
   * The root, cast to FrameLayout in bind; getRoot returns it, and parent.addView attaches it when
   * asked.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final RoundShadowLayout shadowLayout;

  @NonNull
  public final LinearLayout layoutAlbum;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView recyclerAlbums;

  @NonNull
  public final RecyclerView recyclerPhotos;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  /**
   * Stores the views it is given without checking them or looking anything up. bind is the only
   * caller shown and passes every argument by position, so a new view needs a parameter here and a
   * lookup in bind in the same slot.
   */
  public ActivityGalleryAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageCheck, @NonNull ImageView imageCover, @NonNull ImageView imageDelete,
      @NonNull RoundShadowLayout shadowLayout, @NonNull LinearLayout layoutAlbum,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView recyclerAlbums, @NonNull RecyclerView recyclerPhotos,
      @NonNull TextView textCount, @NonNull TextView textTitle,
      @NonNull View dividerBottom, @NonNull View dividerTop) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.imageCover = imageCover;
    this.imageDelete = imageDelete;
    this.shadowLayout = shadowLayout;
    this.layoutAlbum = layoutAlbum;
    this.layoutBottom = layoutBottom;
    this.layoutEmpty = layoutEmpty;
    this.layoutTop = layoutTop;
    this.recyclerAlbums = recyclerAlbums;
    this.recyclerPhotos = recyclerPhotos;
    this.textCount = textCount;
    this.textTitle = textTitle;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent and
    // the caller must add it to a hierarchy, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return parent
    // instead of the layout root. parent is still passed so that the root's layout params are
    // generated for that parent type.
    View root = inflater.inflate(R.layout.activity_gallery_album, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivityGalleryAlbumBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress and is reassigned before every find, so a break out
    // of the labeled block reports the first missing view. For example, if image_cover is absent
    // the lookups stop there and layout_album is never searched.
    int id;
    missingId: {
      id = R.id.image_check;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null rather than throwing when nothing matches.
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_delete;
      ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      RoundShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.layout_album;
      LinearLayout layoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recycler_albums;
      RecyclerView recyclerAlbums = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlbums == null) {
        break missingId;
      }

      id = R.id.recycler_photos;
      RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhotos == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout; it runs only
      // after every lookup has succeeded.
      return new ActivityGalleryAlbumBinding((FrameLayout) rootView, imageCheck, imageCover,
          imageDelete, shadowLayout, layoutAlbum, layoutTab, layoutBottom, layoutEmpty, layoutTop,
          recyclerAlbums, recyclerPhotos, textCount, textTitle, dividerBottom, dividerTop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and itself throws Resources.NotFoundException for
    // an id unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
