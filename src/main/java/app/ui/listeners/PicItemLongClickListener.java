/*
 * Starts picture edit mode on a long press while not in selection mode. It first records the
 * pressed position as selected. If the adapter has a listener, it switches the activity's picture
 * adapter into selection mode, stores the view's tag as its selectedPosition and calls
 * enterEditMode. In selection mode a long press is only consumed.
 */
package app.ui.listeners;

import android.view.View;

import ui.listener.GalleryPicSelectListener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.adapter.PicAdapter;

public final class PicItemLongClickListener implements View.OnLongClickListener {
    public final PicAdapter adapter;
    public final int position;

    public PicItemLongClickListener(PicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        PicAdapter picAdapter = this.adapter;
        if (!picAdapter.selectionMode) {
            picAdapter.notifyDataSetChanged();
            // Starts the selection with this item and keeps the same count-and-list bookkeeping
            // the click listener keeps in step.
            picAdapter.selectedCount++;
            picAdapter.selectedPositions.add(Integer.valueOf(this.position));
            PicAdapter.PicSelectionListener listener = picAdapter.listener;
            if (listener != null) {
                // The view's tag must be an Integer, or this cast throws. The tag, not the
                // constructor position, becomes the selectedPosition.
                int tag = ((Integer) view.getTag()).intValue();
                GalleryPicSelectListener selectListener = (GalleryPicSelectListener) listener;
                // A long click switches the gallery into edit mode
                PicAdapter activityAdapter = selectListener.activity.picAdapter;
                activityAdapter.selectionMode = true;
                // This second redraw comes after selectionMode is set, so rows are rebound in edit
                // mode.
                activityAdapter.notifyDataSetChanged();
                GalleryAlbumActivity activity = selectListener.activity;
                activity.picAdapter.selectedPosition = tag;
                activity.enterEditMode();
            }
        }
        // The long click is consumed, so no click follows it in the new edit mode.
        return true;
    }
}
