package com.privonex.tidy.enums;

/**
 * db.MediaRepository.getMediaByFilter handles every constant except all, which falls through to
 * getAllByDate.
 */
public enum FilterType {
    all, duplicate, bySize, videos, screenshots, period, pick_media, pick_album;
}
