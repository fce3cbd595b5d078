/*
 * Handles a tap on a video thumbnail. In selection mode it toggles the thumbnail's selected flag
 * and keeps the adapter's selectedCount and selectedPositions in step. Then, if the adapter has a
 * listener and the activity's video adapter is not in selection mode, it plays the tapped video.
 * The video is found by using the view's Integer tag as an index into the activity's videos list,
 * while selection bookkeeping uses the constructor's position.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import ui.listener.GalleryVideoSelectListener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.activity.VideoActivity;
import com.quavidex.ceye.common.adapter.VideoAdapter;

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
        if (videoAdapter.selectionMode) {
            ImageView selectView = videoViewHolder.binding.imageThumb;
            // The flag is flipped first, and its new value decides whether this position is added
            // or removed.
            selectView.setSelected(!selectView.isSelected());
            if (!videoViewHolder.binding.imageThumb.isSelected()) {
                videoAdapter.selectedCount--;
                // Every matching entry is removed, and index-- re-checks the element that shifts
                // into the freed slot. With [2, 2, 7] and position 2, it removes index 0, revisits
                // index 0 and removes the second 2, leaving [7]. remove takes an int, so it
                // removes by index.
                for (int index = 0; index < videoAdapter.selectedPositions.size(); index++) {
                    if (this.position == videoAdapter.selectedPositions.get(index).intValue()) {
                        videoAdapter.selectedPositions.remove(index--);
                    }
                }
            } else {
                videoAdapter.selectedPositions.add(Integer.valueOf(this.position));
                videoAdapter.selectedCount++;
                videoAdapter.mediaList.size();
            }
        }
        VideoAdapter.VideoSelectionListener listener = videoAdapter.listener;
        if (listener != null) {
            // The view's tag must be an Integer, or this cast throws.
            int tag = ((Integer) view.getTag()).intValue();
            GalleryVideoSelectListener selectListener = (GalleryVideoSelectListener) listener;
            GalleryAlbumActivity activity = selectListener.activity;
            // Outside edit mode a click plays the video
            if (!activity.videoAdapter.selectionMode) {
                // The tag must be a valid index into activity.videos, or get throws
                // IndexOutOfBoundsException.
                String uri = activity.videos.get(tag).getUri();
                Uri videoUri = Uri.parse(uri);
                Intent intent = new Intent(activity, VideoActivity.class);
                // The URI goes in as a Parcelable extra under EXTRA_VIDEO_URI.
                intent.putExtra("EXTRA_VIDEO_URI", videoUri);
                activity.startActivity(intent);
                // Passing 0 for both animations turns off the transition into the player.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
