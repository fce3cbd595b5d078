package app.base.common.util;

import java.io.File;

public final class FileUtil {

    /**
     * Bytes of all files below the folder, counted recursively; a plain file gives its own length.
     */
    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file and for an unreadable folder; both use length().
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
