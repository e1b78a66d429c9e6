package com.fenrilio.helper.glide;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads an http URL or a local file path into an ImageView with Glide, showing the placeholder
 * (the one given to init unless a call names its own) while loading and on error.
 */
public class GlideLoader {
    private static final GlideLoader INSTANCE = new GlideLoader();

    private int placeholderResId;

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void init(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public void get(String url, ImageView imageView) {
        get(url, imageView, placeholderResId, null);
    }

    public void get(String url, ImageView imageView, int placeholderResId) {
        get(url, imageView, placeholderResId, null);
    }

    public void get(String url, ImageView imageView, BitmapTransformation transformation) {
        get(url, imageView, placeholderResId, transformation);
    }

    public void get(String url, ImageView imageView, int placeholderResId, BitmapTransformation transformation) {
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url)
                .placeholder(placeholderResId).error(placeholderResId);
        if (transformation != null) {
            request = request.bitmapTransform(transformation);
        }
        request.into(imageView);
    }
}
