/*
 * Loads images into ImageViews through GlideLoader, always prefixing the given url with one fixed
 * host string, so callers pass server-relative paths. Variants add a placeholder, a circle crop or
 * rounded corners.
 */
package com.lc.ltoursj.util;

import android.content.Context;
import android.widget.ImageView;

import com.lc.ltoursj.R;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.glide.transformations.RoundedCornersTransformation;

public class ImageUtils {

    /**
     * Example: a url of img/a.png is fetched from the host prefix followed by img/a.png; a full
     * URL would end up appended after the prefix.
     */
    public static void glideLoader(String url, ImageView iv) {
        GlideLoader.getInstance().get("http://www.shop-host.example/"+url, iv);
    }
    public static void glideLoader(String url, ImageView iv,int placeholder_id) {
        GlideLoader.getInstance().get("http://www.shop-host.example/"+url, iv,placeholder_id);
    }

    /**
     * Defaults the placeholder to R.mipmap.tx.
     */
    public static void glideLoaderCropCircle(Context context, String url, ImageView iv) {
        ImageUtils.glideLoaderCropCircle(context,url,iv, R.mipmap.tx);
    }

    public static void glideLoaderCropCircle(Context context, String url, ImageView iv, int placeholder_id) {
        GlideLoader.getInstance().get("http://www.shop-host.example/"+url, iv, placeholder_id, new CropCircleTransformation(context));
    }

    /**
     * Both rounded-corner variants use the same transformation arguments, so keep them in step.
     */
    public static void glideLoaderRoundedCorners(Context context, String url, ImageView iv) {
        GlideLoader.getInstance().get("http://www.shop-host.example/"+url, iv , new RoundedCornersTransformation(context, 30, 2));
    }

    public static void glideLoaderRoundedCorners(Context context, String url, ImageView iv, int placeholder_id) {
        GlideLoader.getInstance().get("http://www.shop-host.example/"+url, iv, placeholder_id ,new RoundedCornersTransformation(context, 30, 2));
    }


}
