/*
 * Holds one media item's uri string, which the adapters pass to Glide and the metadata retriever,
 * plus a file time.
 */
package com.quavidex.ceye.common.bean;

public class MediaData {
    private String uri;
    /**
     * Stays 0 unless setDuration is called.
     */
    private long duration;
    private long fileTime;

    public MediaData(String uri, long fileTime) {
        this.uri = uri;
        this.fileTime = fileTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileTime() {
        return fileTime;
    }

    public String getUri() {
        return uri;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
