/*
 * Runs when the user confirms deletion in the video view of the gallery. Each selected position in
 * the video adapter is looked up in the activity's video list, and that entry's file is deleted if
 * it exists on disk. The video selection is then emptied, edit mode ends and the video list is
 * reloaded from storage.
 */
package ui.listener;

import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.dialog.DeleteDialogFragment;

import java.io.File;

public final class DeleteVideosListener implements DeleteDialogFragment.DeleteConfirmListener {
    public final GalleryAlbumActivity activity;

    public DeleteVideosListener(GalleryAlbumActivity galleryAlbumActivity) {
        this.activity = galleryAlbumActivity;
    }

    @Override // com.quavidex.ceye.common.dialog.DeleteDialogFragment.DeleteConfirmListener
    public final void onConfirm() {
        GalleryAlbumActivity galleryAlbumActivity = this.activity;
        for (int i = 0; i < galleryAlbumActivity.videoAdapter.selectedPositions.size(); i++) {
            Integer position = galleryAlbumActivity.videoAdapter.selectedPositions.get(i);
            String uri = galleryAlbumActivity.videos.get(position).getUri();
            // The URI string is taken as a plain file path, so an entry with no file at that path
            // is skipped silently.
            File file = new File(uri);
            if (file.exists()) {
                file.delete();
            }
        }
        // The positions are only valid against the list loaded before deletion. They are read in
        // the loop first, then cleared, and the reload runs last.
        galleryAlbumActivity.videoAdapter.selectedPositions.clear();
        galleryAlbumActivity.exitEditMode();
        galleryAlbumActivity.loadVideos();
    }
}
