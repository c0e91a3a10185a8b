/*
 * Serialised and deserialised by field name. id has no setter, so it is set only when a server
 * answer is read into the object.
 */
package com.privonex.tidy.models;

/**
 * The app's user as stored in preferences and exchanged with api/user/. id comes from the server,
 * userId is the device id. Totals are counts and megabytes.
 */
public class User {
    /**
     * A boxed Long, so it stays null until a server answer supplies it.
     */
    private Long id;
    private String userId;
    private boolean gold;
    private String advId;
    /**
     * Has a setter but no getter, so its value is read only when the object is serialised.
     */
    private int totalMediaDeleted;
    private int totalPicsDeleted;
    private int totalVidDeleted;
    private float totalMediaSizeDeleted;
    private float totalPicsSizeDeleted;
    /**
     * The picture size is a float but the video size is a long, so fractional megabytes survive
     * only for pictures.
     */
    private long totalVidSizeDeleted;

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isGold() {
        return gold;
    }

    public void setGold(boolean gold) {
        this.gold = gold;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setTotalMediaDeleted(int totalMediaDeleted) {
        this.totalMediaDeleted = totalMediaDeleted;
    }

    public int getTotalPicsDeleted() {
        return totalPicsDeleted;
    }

    public void setTotalPicsDeleted(int totalPicsDeleted) {
        this.totalPicsDeleted = totalPicsDeleted;
    }

    public int getTotalVidDeleted() {
        return totalVidDeleted;
    }

    public void setTotalVidDeleted(int totalVidDeleted) {
        this.totalVidDeleted = totalVidDeleted;
    }

    public void setTotalMediaSizeDeleted(float totalMediaSizeDeleted) {
        this.totalMediaSizeDeleted = totalMediaSizeDeleted;
    }

    public float getTotalPicsSizeDeleted() {
        return totalPicsSizeDeleted;
    }

    public void setTotalPicsSizeDeleted(float totalPicsSizeDeleted) {
        this.totalPicsSizeDeleted = totalPicsSizeDeleted;
    }

    public long getTotalVidSizeDeleted() {
        return totalVidSizeDeleted;
    }

    public void setTotalVidSizeDeleted(long totalVidSizeDeleted) {
        this.totalVidSizeDeleted = totalVidSizeDeleted;
    }
}
