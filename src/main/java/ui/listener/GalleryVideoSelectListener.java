/*
 * Implements the video adapter's selection-listener interface for the gallery activity it was
 * constructed with.
 */
package ui.listener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.adapter.VideoAdapter;

public class GalleryVideoSelectListener implements VideoAdapter.VideoSelectionListener {
    public final GalleryAlbumActivity activity;

    public GalleryVideoSelectListener(GalleryAlbumActivity activity) {
        this.activity = activity;
    }
}
