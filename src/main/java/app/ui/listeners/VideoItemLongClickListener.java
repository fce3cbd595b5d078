/*
 * Starts video edit mode on a long press while not in selection mode. It first records the pressed
 * position as selected. If the adapter has a listener, it switches the activity's video adapter
 * into selection mode, stores the view's tag as its selectedPosition and calls enterEditMode. In
 * selection mode a long press is only consumed.
 */
package app.ui.listeners;

import android.view.View;

import ui.listener.GalleryVideoSelectListener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.adapter.VideoAdapter;

public final class VideoItemLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoItemLongClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        VideoAdapter videoAdapter = this.adapter;
        if (!videoAdapter.selectionMode) {
            videoAdapter.notifyDataSetChanged();
            // Starts the selection with this item and keeps the same count-and-list bookkeeping
            // the click listener keeps in step.
            videoAdapter.selectedCount++;
            videoAdapter.selectedPositions.add(Integer.valueOf(this.position));
            VideoAdapter.VideoSelectionListener listener = videoAdapter.listener;
            if (listener != null) {
                // The view's tag must be an Integer, or this cast throws. The tag, not the
                // constructor position, becomes the selectedPosition.
                int tag = ((Integer) view.getTag()).intValue();
                GalleryVideoSelectListener selectListener = (GalleryVideoSelectListener) listener;
                // A long click switches the gallery into edit mode
                VideoAdapter activityAdapter = selectListener.activity.videoAdapter;
                activityAdapter.selectionMode = true;
                // This second redraw comes after selectionMode is set, so rows are rebound in edit
                // mode.
                activityAdapter.notifyDataSetChanged();
                GalleryAlbumActivity activity = selectListener.activity;
                activity.videoAdapter.selectedPosition = tag;
                activity.enterEditMode();
            }
        }
        // The long click is consumed, so no click follows it in the new edit mode.
        return true;
    }
}
