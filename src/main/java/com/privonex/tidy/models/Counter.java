/*
 * Holds the deleted-media counts and byte sizes of one statistics period, with picture and video
 * totals added on read.
 */
package com.privonex.tidy.models;

/**
 * One row of the counter table, keyed by the StatsPeriod text. Sizes are in bytes. The media
 * totals are sums of the picture and video halves, not columns.
 */
public class Counter {
    private String type;
    private int count_deleted_pictures;
    private int count_deleted_videos;
    /**
     * A float holds whole numbers exactly only up to 16,777,216, so larger byte sums are rounded.
     */
    private float sum_deleted_pictures_size;
    private float sum_deleted_videos_size;

    public Counter() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount_deleted_pictures() {
        return count_deleted_pictures;
    }

    public void setCount_deleted_pictures(int count_deleted_pictures) {
        this.count_deleted_pictures = count_deleted_pictures;
    }

    public int getCount_deleted_videos() {
        return count_deleted_videos;
    }

    public void setCount_deleted_videos(int count_deleted_videos) {
        this.count_deleted_videos = count_deleted_videos;
    }

    public float getSum_deleted_pictures_size() {
        return sum_deleted_pictures_size;
    }

    public void setSum_deleted_pictures_size(float sum_deleted_pictures_size) {
        this.sum_deleted_pictures_size = sum_deleted_pictures_size;
    }

    public float getSum_deleted_videos_size() {
        return sum_deleted_videos_size;
    }

    public void setSum_deleted_videos_size(float sum_deleted_videos_size) {
        this.sum_deleted_videos_size = sum_deleted_videos_size;
    }

    public int getCount_deleted_media() {
        // For example, 3 pictures and 2 videos give 5; nothing stores this value, so it always
        // matches the two halves.
        return count_deleted_pictures + count_deleted_videos;
    }

    public float getSum_deleted_media_size() {
        return sum_deleted_pictures_size + sum_deleted_videos_size;
    }
}
