/*
 * Singleton wrapper over Glide that loads images into an ImageView. Every request uses the same
 * transparent placeholder, the same error drawable and high priority. The three methods differ in
 * their source and requested size: a drawable resource id at its natural size, a string model
 * sized to the full display, or a string model sized to a quarter of the display in each
 * dimension.
 */
package com.privonex.tidy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.privonex.tidy.R;

public class ImageLoader {


    /**
     * Created eagerly. The class holds no state, so one shared instance serves all callers.
     */
    private static final ImageLoader instance = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadResource(Context context, int resource, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_transparent)
                .error(R.drawable.place_holder)
                .priority(Priority.HIGH);
        // Glide.with(context) ties the request to that context's lifecycle, so the load is
        // cancelled when the owning screen is destroyed.
        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(imageView);

    }

    public void loadScreenSized(Context context, String resource, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_transparent)
                .error(R.drawable.place_holder)
                .override(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(imageView);

    }

    public void loadThumbnail(Context context, String resource, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_transparent)
                .error(R.drawable.place_holder)
                .override(context.getResources().getDisplayMetrics().widthPixels / 4,
                        context.getResources().getDisplayMetrics().heightPixels / 4)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(imageView);

    }
}
