/*
 * Runs when the user confirms deletion in the picture view of the gallery. Each selected adapter
 * position is looked up in the activity's picture list, and the file at that entry's URI path is
 * deleted if one exists. The selection is then cleared, edit mode is left, and the pictures are
 * reloaded so the grid no longer lists the removed files.
 */
package ui.listener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.dialog.DeleteDialogFragment;

import java.io.File;

public final class DeleteImagesListener implements DeleteDialogFragment.DeleteConfirmListener {
    public final GalleryAlbumActivity activity;

    public DeleteImagesListener(GalleryAlbumActivity galleryAlbumActivity) {
        this.activity = galleryAlbumActivity;
    }

    @Override // com.quavidex.ceye.common.dialog.DeleteDialogFragment.DeleteConfirmListener
    public final void onConfirm() {
        GalleryAlbumActivity galleryAlbumActivity = this.activity;
        for (int i = 0; i < galleryAlbumActivity.picAdapter.selectedPositions.size(); i++) {
            int position = galleryAlbumActivity.picAdapter.selectedPositions.get(i).intValue();
            String uri = galleryAlbumActivity.pictures.get(position).getUri();
            // The URI string is used directly as a file path; when nothing exists at that path,
            // the entry is skipped without error.
            File file = new File(uri);
            if (file.exists()) {
                file.delete();
            }
        }
        // Clearing waits until after the loop, which reads these positions. The positions index
        // the picture list as it was before deletion, so the reload comes last.
        galleryAlbumActivity.picAdapter.selectedPositions.clear();
        galleryAlbumActivity.exitEditMode();
        galleryAlbumActivity.loadPictures();
    }
}
