package com.quavidex.ceye.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.RoundShadowLayout;

/**
 * Holds direct references to the views of the gallery album screen, so callers can reach them
 * without looking views up by id. Every field is final and assigned once, in the constructor.
 */
public final class ActivityGalleryAlbumBinding implements ViewBinding {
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
   * Receives every view of the layout in a fixed order. Callers must pass arguments in exactly
   * this order: several parameters share a type, so a swap still compiles but binds the wrong
   * view.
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

  /**
   * Returns the FrameLayout passed in as rootView. It is the view to attach to the window or
   * parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
