/*
 * Holds a MediaModel, a native ad and a MediaSource tag together in one mutable object. A new item
 * starts with an empty MediaModel, no ad and the media category, so callers use the setters to
 * turn it into an ad entry or to attach real media.
 */
package com.privonex.tidy.swipe_to_dismiss.media;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.privonex.tidy.enums.MediaSource;
import com.privonex.tidy.models.MediaModel;

public class MediaItem {
    private MediaModel media = new MediaModel();
    private UnifiedNativeAd nativeAd;
    private MediaSource mediaCategory = MediaSource.media;

    public MediaModel getMedia() {
        return media;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setMediaCategory(MediaSource mediaCategory) {
        this.mediaCategory = mediaCategory;
    }

    public void setMedia(MediaModel media) {
        this.media = media;
    }

    public MediaSource getMediaCategory() {
        return mediaCategory;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
