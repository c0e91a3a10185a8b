/*
 * Carries the card-list selection that MediaRepository.getMediaByFilter branches on.
 */
package com.privonex.tidy.models;

import com.privonex.tidy.enums.FilterType;

import java.util.Date;
import java.util.List;

/**
 * What the card stack shows. The dates serve the period type, albumName the pick_album type and
 * selectedMedias (original paths) the pick_media type.
 */
public class Filter {
    /**
     * Defaults to all, so a fresh Filter makes getMediaByFilter fall through to getAllByDate.
     */
    private FilterType filterType = FilterType.all;
    /**
     * Null until set; getMediaByFilter calls getTime on both dates for the period type without a
     * null check.
     */
    private Date dateFrom;
    private Date dateTo;
    private String albumName;
    /**
     * Null until set; getMediaByFilter calls size and toArray on this list for pick_media.
     */
    private List<String> selectedMedias;

    public Filter() {
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<String> getSelectedMedias() {
        return selectedMedias;
    }

    public void setSelectedMedias(List<String> selectedMedias) {
        this.selectedMedias = selectedMedias;
    }
}
