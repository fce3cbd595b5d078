/*
 * Sorts MediaData by file time through one shared, stateless instance.
 */
package app.media;

import com.quavidex.ceye.common.bean.MediaData;

import java.util.Comparator;

/* Orders media newest first. */
public final class MediaDateComparator implements Comparator {
    public static final MediaDateComparator INSTANCE = new MediaDateComparator();

    @Override
    public final int compare(Object first, Object second) {
        // Swapping the arguments reverses the order: times 5 and 9 give Long.compare(9, 5) = 1, so
        // the newer item comes first.
        return Long.compare(((MediaData) second).getFileTime(), ((MediaData) first).getFileTime());
    }
}
