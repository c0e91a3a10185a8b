package com.privonex.tidy.enums;

/**
 * Two-constant enum with the values media and facebookAd.
 */
public enum MediaSource {
    media, facebookAd
}
