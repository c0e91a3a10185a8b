/*
 * A plain holder for a media row, read and written through MediaRepository and shown by
 * InfoMediaView and CardViewFactory.
 */
package com.privonex.tidy.models;

import com.privonex.tidy.enums.SwipeAction;

import java.util.Date;

/**
 * One row of the media table. albumName is the parent directory path, not a display name.
 * A new model starts unswiped (default action), since every list query shows only that action.
 */
public class MediaModel {
    /**
     * The full file path, which is also the key that updateAction and deleteMedia look rows up by.
     */
    private String originalLocationPath;
    private String oldLocationPath;
    /**
     * Compared with MediaKind.video.getType() to tell videos from pictures.
     */
    private int mediaType;
    /**
     * updateAction replaces this value, and resetActions puts every row back to the default.
     */
    private int action = SwipeAction.default_action.getAction();
    /**
     * Size in bytes; rows with equal sizes are grouped together by the duplicate filter.
     */
    private long size;
    /**
     * Left at 0.0 when unset, which cannot be told apart from a real position at 0.
     */
    private double latitude;
    private double longitude;
    /**
     * May be null, in which case InfoMediaView shows no date.
     */
    private Date date;
    private String albumName;

    public MediaModel() {
    }

    public String getOriginalLocationPath() {
        return originalLocationPath;
    }

    public void setOriginalLocationPath(String originalLocationPath) {
        this.originalLocationPath = originalLocationPath;
    }

    public String getOldLocationPath() {
        return oldLocationPath;
    }

    public void setOldLocationPath(String oldLocationPath) {
        this.oldLocationPath = oldLocationPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
