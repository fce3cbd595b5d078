/*
 * Scans the app's private Movies and Pictures folders into reusable lists of MediaData, each
 * sorted newest first by MediaDateComparator. Each load clears and refills its own list and
 * returns that same list object, so a caller holding an earlier result sees it change on the next
 * load. The context and the videos and pictures lists must be non-null before either load runs,
 * because nothing here assigns them.
 */
package app.media;

import android.content.Context;
import android.os.Environment;

import com.quavidex.ceye.common.bean.MediaData;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class MediaFileLoader {
    public Context context;
    public List<Object> selected;
    public List<MediaData> videos;
    public List<MediaData> pictures;

    /**
     * Holds the single shared loader, created when Holder is first touched.
     */
    public static class Holder {
        public static final MediaFileLoader INSTANCE = new MediaFileLoader();
    }

    public List<MediaData> loadVideos() {
        this.videos.clear();
        File file = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath());
        if (file.isDirectory()) {
            for (File video : file.listFiles()) {
                if (video.exists()) {
                    // Leftover temporary recordings are deleted instead of listed
                    if (!video.getName().contains("TEMP_")) {
                        this.videos.add(new MediaData(video.getAbsolutePath(), video.lastModified()));
                    } else {
                        video.delete();
                    }
                }
            }
        }
        // Files are added in directory-listing order, which has no set order, so this sort is what
        // puts the newest first.
        Collections.sort(this.videos, MediaDateComparator.INSTANCE);
        return this.videos;
    }

    public List<MediaData> loadPictures() {
        this.pictures.clear();
        File file = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                File picture = listFiles[i];
                // Unlike videos, every existing file is listed here, with no temporary-name check
                // or deletion.
                if (picture.exists()) {
                    this.pictures.add(new MediaData(picture.getAbsolutePath(), picture.lastModified()));
                }
            }
        }
        Collections.sort(this.pictures, MediaDateComparator.INSTANCE);
        return this.pictures;
    }
}
