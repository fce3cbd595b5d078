/*
 * Shows local pictures and videos as three-column grids under two tabs: pictures (layoutTop,
 * recyclerAlbums, picAdapter) and videos (layoutBottom, recyclerPhotos, videoAdapter). The
 * visibility of layoutTop is the only record of the active tab, and every bottom-bar action and
 * exitEditMode read it to pick the list and adapter. Lists come from MediaFileLoader and must stay
 * index-aligned with the adapters, because selected adapter positions index into them for sharing.
 * Deletion goes through DeleteDialogFragment with a per-type listener. Edit mode slides the
 * shadowLayout bar in and out.
 */
package com.quavidex.ceye.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import ui.listener.DeleteImagesListener;
import ui.listener.DeleteVideosListener;
import ui.listener.GalleryEditAction;
import ui.listener.GalleryPicSelectListener;
import ui.listener.GalleryVideoSelectListener;

import app.media.AppVersionHelper;
import app.media.MediaFileLoader;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.baselibrary.utils.ToastHelper;
import com.quavidex.ceye.R;
import com.quavidex.ceye.common.adapter.PicAdapter;
import com.quavidex.ceye.common.adapter.VideoAdapter;
import com.quavidex.ceye.common.bean.MediaData;
import com.quavidex.ceye.common.dialog.DeleteDialogFragment;
import com.quavidex.ceye.databinding.ActivityGalleryAlbumBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册
 */
public class GalleryAlbumActivity extends BaseActivity<ActivityGalleryAlbumBinding> {

    /**
     * The title bar action's text view, relabelled when edit mode starts and when it ends.
     */
    public TextView selectText;
    /**
     * Replaced wholesale by loadVideos and loadPictures. It must hold the same items in the same
     * order as the adapter data, since selected adapter positions are used as indices into it.
     */
    public List<MediaData> videos = new ArrayList<>();
    public List<MediaData> pictures = new ArrayList<>();

    public PicAdapter picAdapter;
    public VideoAdapter videoAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GalleryAlbumActivity.class));
    }

    @Override
    public ActivityGalleryAlbumBinding createBinding() {
        return ActivityGalleryAlbumBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        // The action is added to the title bar and its view is fetched back, so its text size,
        // color and background can be set directly.
        GalleryEditAction editAction = new GalleryEditAction(this, getString(2131689649));
        getTitleBar().addAction(editAction, AppVersionHelper.dpToPx(38f), AppVersionHelper.dpToPx(20f));
        selectText = (TextView) getTitleBar().getViewByAction(editAction);
        selectText.setTextSize(13f);
        selectText.setTextColor(getResources().getColor(2131099700));
        selectText.setBackgroundResource(2131230816);

        binding.textTitle.setSelected(true);

        binding.recyclerPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new VideoAdapter(this);
        binding.recyclerPhotos.setAdapter(videoAdapter);
        loadVideos();
        videoAdapter.listener = new GalleryVideoSelectListener(this);

        binding.recyclerAlbums.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new PicAdapter(this);
        binding.recyclerAlbums.setAdapter(picAdapter);
        loadPictures();
        picAdapter.listener = new GalleryPicSelectListener(this);

        binding.textTitle.setOnClickListener(this);
        binding.textCount.setOnClickListener(this);
        binding.imageCover.setOnClickListener(this);
        binding.imageCheck.setOnClickListener(this);
        binding.imageDelete.setOnClickListener(this);

        // Starts on the picture tab, which makes layoutTop visible, so later actions target
        // pictures until the tab changes.
        switchTab(true);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View view) {
        if (view.getId() == androidx.appcompat.R.id.home) finish();
        else if (view.getId() == R.id.text_count) {
            // switchTab runs first, so exitEditMode, which picks its adapter from layoutTop,
            // resets the tab just switched to. The other adapter keeps its selection state.
            switchTab(false);
            exitEditMode();
        } else if (view.getId() == R.id.text_title) {
            switchTab(true);
            exitEditMode();
        } else if (view.getId() == R.id.image_delete) { // 分享
            // Shares rather than deletes. Selected picture paths become content URIs through the
            // app's FileProvider. One selection goes out as ACTION_SEND with a single stream, and
            // two or more go out as ACTION_SEND_MULTIPLE with a URI list. An empty selection only
            // shows a toast.
            if (binding.layoutTop.getVisibility() == View.VISIBLE) {
                if (picAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(this, getString(2131689650));
                    return;
                }
                Intent it = new Intent();
                List<Integer> s = picAdapter.selectedPositions;
                if (s.size() > 1) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < s.size(); i++) {
                        String uri = pictures.get(s.get(i)).getUri();
                        File file = new File(uri);
                        // getUriForFile throws IllegalArgumentException for a path outside the
                        // provider's configured roots. Each selected position must be a valid
                        // index into pictures.
                        Uri contentUri = FileProvider.getUriForFile(GalleryAlbumActivity.this, getPackageName() + ".fileprovider", file);
                        uris.add(contentUri);
                    }
                    it.setAction(Intent.ACTION_SEND_MULTIPLE);
                    it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                } else {
                    String uri = pictures.get(s.get(0)).getUri();
                    File file = new File(uri);
                    Uri contentUri = FileProvider.getUriForFile(GalleryAlbumActivity.this, getPackageName() + ".fileprovider", file);
                    it.setAction(Intent.ACTION_SEND);
                    it.putExtra(Intent.EXTRA_STREAM, contentUri);
                }
                // The grant flags let the app picked in the chooser read the content URIs; without
                // them it could not open the streams.
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                it.setType("image/*");
                startActivity(Intent.createChooser(it, "分享到"));
            } else {
                if (videoAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(this, getString(2131689651));
                    return;
                }
                Intent it = new Intent();
                List<Integer> s = videoAdapter.selectedPositions;
                if (s.size() > 1) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < s.size(); i++) {
                        String uri = videos.get(s.get(i)).getUri();
                        File file = new File(uri);
                        Uri contentUri = FileProvider.getUriForFile(GalleryAlbumActivity.this, getPackageName() + ".fileprovider", file);
                        uris.add(contentUri);
                    }
                    it.setAction(Intent.ACTION_SEND_MULTIPLE);
                    it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                } else {
                    String uri = videos.get(s.get(0)).getUri();
                    File file = new File(uri);
                    Uri contentUri = FileProvider.getUriForFile(GalleryAlbumActivity.this, getPackageName() + ".fileprovider", file);
                    it.setAction(Intent.ACTION_SEND);
                    it.putExtra(Intent.EXTRA_STREAM, contentUri);
                }
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                it.setType("video/*");
                startActivity(Intent.createChooser(it, "分享到"));
            }
        } else if (view.getId() == R.id.image_cover) { // 全选
            // Selects every item in the active tab's adapter, then sets selectedPosition to -1 and
            // selectedCount to 0, the same values exitEditMode sets.
            if (binding.layoutTop.getVisibility() == View.VISIBLE) {
                picAdapter.selectAll(true);
                picAdapter.selectedPosition = -1;
                picAdapter.selectedCount = 0;
            } else {
                videoAdapter.selectAll(true);
                videoAdapter.selectedPosition = -1;
                videoAdapter.selectedCount = 0;
            }
        } else if (view.getId() == R.id.image_check) { // 删除
            // Removal happens only through the confirmation dialog's per-type listener. An empty
            // selection shows a toast and opens no dialog.
            if (binding.layoutTop.getVisibility() == View.VISIBLE) {
                if (picAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(this, getString(2131689650));
                    return;
                }
                DeleteDialogFragment deleteFragment = new DeleteDialogFragment();
                deleteFragment.messageResId = 2131689658;
                deleteFragment.deleteListener = new DeleteImagesListener(this);
                deleteFragment.showDialog(getSupportFragmentManager());
            } else {
                if (videoAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(this, getString(2131689651));
                    return;
                }
                DeleteDialogFragment deleteFragment = new DeleteDialogFragment();
                deleteFragment.messageResId = 2131689659;
                deleteFragment.deleteListener = new DeleteVideosListener(this);
                deleteFragment.showDialog(getSupportFragmentManager());
            }
        }
    }

    /**
     * 加载照片
     */
    public final void loadPictures() {
        // Replaces the list reference rather than its contents. The adapter receives data only for
        // a non-empty result; an empty result hides the grid and shows the layoutAlbum placeholder
        // instead.
        pictures = MediaFileLoader.Holder.INSTANCE.loadPictures();
        if (!pictures.isEmpty()) {
            picAdapter.setData(pictures);
            binding.recyclerAlbums.setVisibility(View.VISIBLE);
            binding.layoutAlbum.setVisibility(View.GONE);
        } else {
            binding.layoutAlbum.setVisibility(View.VISIBLE);
            binding.recyclerAlbums.setVisibility(View.GONE);
        }
    }

    /**
     * 加载视频
     */
    public final void loadVideos() {
        // Same as loadPictures, but for videos, using recyclerPhotos and the layoutEmpty
        // placeholder.
        videos = MediaFileLoader.Holder.INSTANCE.loadVideos();
        if (!videos.isEmpty()) {
            binding.recyclerPhotos.setVisibility(View.VISIBLE);
            videoAdapter.setData(videos);
            binding.layoutEmpty.setVisibility(View.GONE);
        } else {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.recyclerPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * 退出编辑状态
     */
    public void exitEditMode() {    // 退出编辑模式
        // The bar is hidden at once, and a 300 ms linear slide from 0 to 100 downward is started
        // on it. TranslateAnimation deltas are in pixels, not dp.
        binding.shadowLayout.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        binding.shadowLayout.startAnimation(animation);
        selectText.setText(2131689649);
        // Resets the adapter of the tab shown at call time: selection mode off, views redrawn, all
        // items deselected, and selectedPosition and selectedCount back to -1 and 0.
        if (binding.layoutTop.getVisibility() == View.VISIBLE) {
            picAdapter.selectionMode = false;
            picAdapter.notifyDataSetChanged();
            picAdapter.selectAll(false);
            picAdapter.selectedPosition = -1;
            picAdapter.selectedCount = 0;
        } else {
            videoAdapter.selectionMode = false;
            videoAdapter.notifyDataSetChanged();
            videoAdapter.selectAll(false);
            videoAdapter.selectedPosition = -1;
            videoAdapter.selectedCount = 0;
        }
    }

    /**
     * 进入编辑模式
     */
    public final void enterEditMode() {    // 进入编辑模式
        selectText.setText(2131689510);

        // The share button's icon depends only on whether the camera manager currently holds a
        // camera.
        boolean isRecord = APCameraManager.getInstance().camera != null;
        binding.imageDelete.setImageResource(isRecord ? 2131558587 : 2131558586);
        // Mirror of exitEditMode's slide: the bar is made visible and moves from 100 px below its
        // place up to 0 over 300 ms. Adapter selection mode is not switched on here.
        binding.shadowLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 100, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        binding.shadowLayout.startAnimation(animation);
    }

    /**
     * 切换Tab
     */
    public final void switchTab(boolean showPictures) {
        // Dividers use INVISIBLE, so the hidden one still takes up its space, while the two
        // content layouts use GONE and drop out of the layout.
        binding.dividerBottom.setVisibility(showPictures ? View.INVISIBLE : View.VISIBLE);
        binding.dividerTop.setVisibility(showPictures ? View.VISIBLE : View.INVISIBLE);
        binding.layoutBottom.setVisibility(showPictures ? View.GONE : View.VISIBLE);
        binding.layoutTop.setVisibility(showPictures ? View.VISIBLE : View.GONE);
        // The active tab's label is selected and set larger.
        binding.textCount.setSelected(!showPictures);
        binding.textCount.setTextSize(showPictures ? 13 : 17);
        binding.textTitle.setSelected(showPictures);
        binding.textTitle.setTextSize(showPictures ? 17 : 13);
    }

}
