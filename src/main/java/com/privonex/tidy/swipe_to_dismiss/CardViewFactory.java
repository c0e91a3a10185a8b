/*
 * Turns one MediaItem into a TinderCardView for the swipe stack. Ad entries go to
 * FacebookAdCardView, which also receives the remove listener. Every other entry, including a null
 * item, gets a black card with a TouchImageView that fills it and is registered as the card's
 * image view. The image is loaded at screen size from the original path, and for videos a centred
 * play icon is stacked above it. Overlays are enabled last, after every child is in place.
 */
package com.privonex.tidy.swipe_to_dismiss;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privonex.swipedismiss.TouchImageView;
import com.privonex.swipedismiss.ui.TinderCardView;
import com.privonex.tidy.enums.MediaKind;
import com.privonex.tidy.enums.MediaSource;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.swipe_to_dismiss.media.MediaItem;
import com.privonex.tidy.utils.ImageLoader;

/**
 * Builds the card for one list entry: an ad card for an ad entry, otherwise a card that shows the
 * media in a zoomable image (a video shows its first frame and a play mark).
 */
public class CardViewFactory {

    public TinderCardView createCardView(Context context, MediaItem item, FacebookAdCardView.AdRemoveListener removeListener) {

        // The null check comes first, so a null item skips the ad branch and yields an empty black
        // card.
        if (item != null && item.getMediaCategory() == MediaSource.facebookAd) {
            return new FacebookAdCardView(context, item.getNativeAd(), removeListener);
        }

        TinderCardView card = new TinderCardView(context);
        card.setBackgroundColor(Color.BLACK);

        TouchImageView imageView = new TouchImageView(context);
        card.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        card.setImageView(imageView);

        MediaModel media = item == null ? null : item.getMedia();
        // Without a path, no image is loaded and no play mark is added, leaving only the black
        // background.
        if (media != null && media.getOriginalLocationPath() != null) {
            ImageLoader.getInstance().loadScreenSized(context, media.getOriginalLocationPath(), imageView);

            if (media.getMediaType() == MediaKind.video.getType()) {
                // Added after the image view, so it draws above the frame; CENTER gravity keeps it
                // in the middle at its own size.
                ImageView playMark = new ImageView(context);
                playMark.setImageResource(android.R.drawable.ic_media_play);
                card.addView(playMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }

        // The drag overlays go on top of the image.
        card.setOverlayEnabled();

        return card;
    }
}
