/*
 * Implements the picture adapter's selection-listener interface for the gallery activity passed in
 * at construction.
 */
package ui.listener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.adapter.PicAdapter;

public class GalleryPicSelectListener implements PicAdapter.PicSelectionListener {
    public final GalleryAlbumActivity activity;

    public GalleryPicSelectListener(GalleryAlbumActivity activity) {
        this.activity = activity;
    }
}
