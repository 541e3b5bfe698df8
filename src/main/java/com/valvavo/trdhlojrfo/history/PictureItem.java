/*
 * Mutable row model read by PictureAdapter.
 */
package com.valvavo.trdhlojrfo.history;

public class PictureItem {
    private String title;
    private long size;
    /**
     * Holds a length in milliseconds, or an epoch-millisecond timestamp when showDate is true.
     */
    private long duration;
    private String coverUrl;
    /**
     * Selects how the adapter reads duration.
     */
    private boolean showDate;

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
