package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import ui.listener.GalleryVideoSelectListener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.activity.VideoActivity;
import com.quavidex.ceye.common.adapter.VideoAdapter;

/**
 * Click handler for one video cell; it toggles selection in edit mode and otherwise starts
 * playback. The position is captured at bind time.
 */
public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder itemHolder;
    public final int position;

    public VideoItemClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder itemHolder, int position) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        VideoAdapter videoAdapter = this.adapter;
        VideoAdapter.VideoViewHolder videoViewHolder = this.itemHolder;
        int i = this.position;
        if (videoAdapter.selectionMode) {
            ImageView selectView = videoViewHolder.binding.imageThumb;
            // The icon's selected state drives whether the count goes up or down.
            selectView.setSelected(!selectView.isSelected());
            if (!videoViewHolder.binding.imageThumb.isSelected()) {
                videoAdapter.selectedCount--;
                // Every matching entry is removed, so a position stored twice is cleared fully.
                for (int i2 = 0; i2 < videoAdapter.selectedPositions.size(); i2++) {
                    if (i == videoAdapter.selectedPositions.get(i2).intValue()) {
                        videoAdapter.selectedPositions.remove(i2--);
                    }
                }
            } else {
                videoAdapter.selectedPositions.add(Integer.valueOf(i));
                videoAdapter.selectedCount++;
                videoAdapter.mediaList.size();
            }
        }
        VideoAdapter.VideoSelectionListener listener = videoAdapter.listener;
        if (listener != null) {
            // The tag must be an Integer index into videoList, or the cast or the get throws.
            int tag = ((Integer) view.getTag()).intValue();
            GalleryVideoSelectListener selectListener = (GalleryVideoSelectListener) listener;
            GalleryAlbumActivity activity = selectListener.activity;
            // Outside edit mode a click plays the video
            if (!activity.videoAdapter.selectionMode) {
                String uri = activity.videos.get(tag).getUri();
                Activity videoActivity = selectListener.activity;
                Uri videoUri = Uri.parse(uri);
                Intent intent = new Intent(videoActivity, VideoActivity.class);
                intent.putExtra("EXTRA_VIDEO_URI", videoUri);
                videoActivity.startActivity(intent);
                // Zero animations make the player open without a transition.
                videoActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
