/*
 * Title-bar text action that toggles edit mode in the gallery. When the button's label equals the
 * localised "edit" string, it switches selection mode on for the adapter of the list being shown
 * and enters edit mode. Any other label makes the tap leave edit mode instead.
 */
package ui.listener;

import android.view.View;

import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.ceye.R;
import com.quavidex.ceye.common.activity.GalleryAlbumActivity;

public class GalleryEditAction extends TitleBar.TextAction {
    public final GalleryAlbumActivity activity;

    public GalleryEditAction(GalleryAlbumActivity activity, String title) {
        super(title);
        this.activity = activity;
    }

    @Override
    public void performAction(View target) {
        // The current label decides the direction of the toggle, so the two states are told apart
        // by text alone.
        if (this.activity.selectText.getText().toString().equals(this.activity.getString(R.string.edit))) {
            // A visible top layout selects the picture list. Otherwise the
            // video list enters edit mode.
            if (this.activity.binding.layoutTop.getVisibility() == View.VISIBLE) {
                this.activity.picAdapter.selectionMode = true;
                // Rebinds every item so that the new selection mode shows at once.
                this.activity.picAdapter.notifyDataSetChanged();
            } else {
                this.activity.videoAdapter.selectionMode = true;
                this.activity.videoAdapter.notifyDataSetChanged();
            }
            this.activity.enterEditMode();
            // Returning here keeps the exit call below from undoing the edit mode that was just
            // entered.
            return;
        }
        this.activity.exitEditMode();
    }
}
