/*
 * Handles a tap on a picture thumbnail. In selection mode it toggles the thumbnail's selected flag
 * and keeps the adapter's selectedCount and selectedPositions in step. Then, if the adapter has a
 * listener and the activity's picture adapter is not in selection mode, it opens MediaActivity.
 * The position for selection bookkeeping comes from the constructor, while the viewer index comes
 * from the view's Integer tag.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import ui.listener.GalleryPicSelectListener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.activity.MediaActivity;
import com.quavidex.ceye.common.adapter.PicAdapter;

public final class PicItemClickListener implements View.OnClickListener {
    public final PicAdapter adapter;
    public final PicAdapter.PicViewHolder itemHolder;
    public final int position;

    public PicItemClickListener(PicAdapter adapter, PicAdapter.PicViewHolder itemHolder, int position) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PicAdapter picAdapter = this.adapter;
        PicAdapter.PicViewHolder picViewHolder = this.itemHolder;
        if (picAdapter.selectionMode) {
            ImageView selectView = picViewHolder.binding.imageThumb;
            // The flag is flipped first, and its new value decides whether this position is added
            // or removed.
            selectView.setSelected(!selectView.isSelected());
            if (!picViewHolder.binding.imageThumb.isSelected()) {
                picAdapter.selectedCount--;
                // Every matching entry is removed, and index-- re-checks the element that shifts
                // into the freed slot. With [3, 5, 3] and position 3, it removes index 0, checks 5
                // at index 0, then removes the 3 at index 1, leaving [5]. remove takes an int
                // here, so it removes by index, not by value.
                for (int index = 0; index < picAdapter.selectedPositions.size(); index++) {
                    if (this.position == picAdapter.selectedPositions.get(index).intValue()) {
                        picAdapter.selectedPositions.remove(index--);
                    }
                }
            } else {
                picAdapter.selectedPositions.add(Integer.valueOf(this.position));
                picAdapter.selectedCount++;
                picAdapter.mediaList.size();
            }
        }
        PicAdapter.PicSelectionListener listener = picAdapter.listener;
        if (listener != null) {
            // The view's tag must be an Integer, or this cast throws.
            int tag = ((Integer) view.getTag()).intValue();
            // The listener is cast to GalleryPicSelectListener, so any other listener type throws
            // ClassCastException.
            GalleryAlbumActivity activity = ((GalleryPicSelectListener) listener).activity;
            // Outside edit mode a click opens the picture viewer
            if (!activity.picAdapter.selectionMode) {
                Intent intent = new Intent(activity, MediaActivity.class);
                intent.putExtra("EXTRA_POSITION", tag);
                activity.startActivity(intent);
            }
        }
    }
}
